/*
 * Drives the phone cooler from MainActivity's button to its result screen and back. It checks the
 * figures from the cleaner scan, and that the drop stored by Finish_Cooler lowers the temperature
 * shown on the Doctor and Fast charger screens. coolFromMain is the shared path: it opens the
 * cooler and waits for it to finish on its own. It then tears the cooler down and builds
 * Finish_Cooler from the intent the cooler started.
 */
package gears.devapps.powersaverpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.DecimalFormat;

public class CoolerTest extends ScreenTest {
    private Finish_Cooler coolFromMain() throws Exception {
        MainActivity main = open(R.id.btn_cooler);
        // The cooler is built from the intent that main actually started, so its extras are the
        // ones the button sends.
        ActivityController<PhoneCooler_Activity> controller = Robolectric.buildActivity(PhoneCooler_Activity.class, nextStarted(main)).setup();
        PhoneCooler_Activity cooler = controller.get();
        waitFor(cooler::isFinishing);
        // The fans stop turning once the finished screen is destroyed.
        View fan = cooler.findViewById(R.id.img_quay2);
        // Teardown goes through the controller, so the cooler's pause, stop and destroy all run
        // before the rotation is sampled.
        controller.pause().stop().destroy();
        float rotation = fan.getRotation();
        idle(500);
        assertEquals(rotation, fan.getRotation(), 0);
        Intent result = nextStarted(cooler);
        assertEquals(Finish_Cooler.class.getName(), result.getComponent().getClassName());
        return Robolectric.buildActivity(Finish_Cooler.class, result).setup().get();
    }

    @Test
    public void coolsAndLowersTheShownTemperature() throws Exception {
        installApp("com.example.maps", "Maps", 2048);
        bindCleaner();
        Finish_Cooler done = coolFromMain();
        assertEquals("1", text(done, R.id.tv_killed));
        // One 2048-byte cache converts to 2.0 KB, and one app counts as one killed.
        assertEquals("2.0", text(done, R.id.tv_total));
        assertEquals("KB", text(done, R.id.tv_sufix));
        int drop = prefs.getInt(BienChung.PHONE_COOLER_RANDOM, 0);
        assertTrue(drop >= 20 && drop <= 30);
        DecimalFormat df = new DecimalFormat("0.0");
        assertEquals(df.format(drop * 0.1) + "\u2103", text(done, R.id.tv_nhietdo));
        done.findViewById(R.id.img_back).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(done).getComponent().getClassName());

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        battery(main, 50, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 350, 4000);
        // The battery reports 350 tenths; with a drop of 25 the screen shows 32.5℃.
        assertEquals(df.format((350 - drop) * 0.1) + "\u2103", text(main, R.id.template_battery));
        main = open(R.id.btn_fastcharger);
        battery(main, 50, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 350, 4000);
        assertEquals(df.format((350 - drop) * 0.1) + "\u2103", text(main, R.id.template));
    }

    @Test
    public void anEmptyScanShowsZeros() throws Exception {
        bindCleaner();
        Finish_Cooler done = coolFromMain();
        // With no app holding cache, the count is 0, the total 0.0 and the suffix blank.
        assertEquals("0", text(done, R.id.tv_killed));
        assertEquals("0.0", text(done, R.id.tv_total));
        assertEquals("", text(done, R.id.tv_sufix));
    }
}
