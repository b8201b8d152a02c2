/*
 * Opens the settings screen through MainActivity and checks that each row's tap writes its flag to
 * the shared preferences and swaps its box image, that the temperature row stores a string flag,
 * and that the anti-theft row sends the user to SettupPassword until a password is saved.
 */
package gears.devapps.powersaverpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends ScreenTest {
    @Test
    public void rowsToggleTheirFlagsAndBoxes() {
        MainActivity main = open(R.id.btn_settings);
        // Each row: the tapped layout, its box image, the preference key, and the flag's value
        // before the tap.
        Object[][] rows = {
                {R.id.ln_canhbaokhipinday, R.id.cb_canhbaokhipinday, "BAOPINDAY", false},
                {R.id.ln_chophephienthithoigiansac, R.id.cb_chophephienthithoigiansac, "CHOPHEPHIENTHITHOIGIANSAC", true},
                {R.id.ln_hienthithoigianpin, R.id.cb_hienthithoigianpin, "SETTING_CHOPHEPHIENTHITHONGTINPIN", true},
                {R.id.ln_tudongtatwifi, R.id.cb_tudongtatwifi, "SETTING_BAT_TAT_WIFI", false}};
        for (Object[] row : rows) {
            boolean before = (Boolean) row[3];
            // checked1 shows a set flag and uncheck a clear one.
            assertEquals(before ? R.drawable.checked1 : R.drawable.uncheck, image(main, (Integer) row[1]));
            main.findViewById((Integer) row[0]).performClick();
            // The fallback is the old value, so this passes only if the tap wrote the key.
            assertEquals(!before, prefs.getBoolean((String) row[2], before));
            assertEquals(before ? R.drawable.uncheck : R.drawable.checked1, image(main, (Integer) row[1]));
        }
    }

    @Test
    public void temperatureWarningTurnsOffAndOn() {
        MainActivity main = open(R.id.btn_settings);
        assertEquals(R.drawable.checked1, image(main, R.id.cb_canhbaonhietdo));
        main.findViewById(R.id.ln_canhbaonhietdo).performClick();
        // This flag is a string: khongchophep marks it off.
        assertEquals("khongchophep", prefs.getString(BienChung.PHONE_COOLER_NOTI_ENABLE, ""));
        assertEquals(R.drawable.uncheck, image(main, R.id.cb_canhbaonhietdo));
        main.findViewById(R.id.ln_canhbaonhietdo).performClick();
        // The fallback differs from the expected value, so the key must hold it, not be missing.
        assertEquals("", prefs.getString(BienChung.PHONE_COOLER_NOTI_ENABLE, "x"));
        assertEquals(R.drawable.checked1, image(main, R.id.cb_canhbaonhietdo));
        // The box starts from the stored flag.
        prefs.edit().putString(BienChung.PHONE_COOLER_NOTI_ENABLE, "khongchophep").commit();
        assertEquals(R.drawable.uncheck, image(open(R.id.btn_settings), R.id.cb_canhbaonhietdo));
    }

    @Test
    public void antiTheftAsksForAPasswordFirst() {
        MainActivity main = open(R.id.btn_settings);
        main.findViewById(R.id.ln_baotrom).performClick();
        // With no password stored, the tap leaves MainActivity and starts SettupPassword.
        assertTrue(main.isFinishing());
        Intent setup = nextStarted(main);
        assertEquals(SettupPassword.class.getName(), setup.getComponent().getClassName());

        SettupPassword password = Robolectric.buildActivity(SettupPassword.class, setup).setup().get();
        password.findViewById(R.id.btn_save).performClick();
        // An empty field shows the password_empty toast and keeps the screen open.
        assertEquals(password.getString(R.string.password_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(password.isFinishing());
        ((EditText) password.findViewById(R.id.edt_password)).setText("2468");
        password.findViewById(R.id.btn_save).performClick();
        // The saved password lands in the same preferences, so the next tap sees it.
        assertEquals("2468", prefs.getString(BienChung.PASSWORD_BAOTROM, ""));
        assertEquals(MainActivity.class.getName(), nextStarted(password).getComponent().getClassName());

        MainActivity again = open(R.id.btn_settings);
        again.findViewById(R.id.ln_baotrom).performClick();
        // Once a password exists, the tap stays on this screen and turns the flag on.
        assertFalse(again.isFinishing());
        assertTrue(prefs.getBoolean(BienChung.SETTING_BAOTROM, false));
        assertEquals(R.drawable.checked1, image(again, R.id.cb_baotrom));
    }
}
