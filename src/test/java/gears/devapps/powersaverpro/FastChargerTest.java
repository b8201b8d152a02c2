/*
 * Checks the Fast charger screen opened from MainActivity. It covers the arc, temperature, voltage
 * and time-left figures, and what a tap on the start control does in each charging state. It also
 * covers the boost path, which scans and cleans caches, stores a saved time and shortens the shown
 * estimate. Battery state goes in as level, status, plug, temperature in tenths and voltage in
 * millivolts.
 */
package gears.devapps.powersaverpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FastChargerTest extends ScreenTest {

    @Test
    public void showsTheChargingFigures() {
        MainActivity main = open(R.id.btn_fastcharger);
        battery(main, 40, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, 312, 4180);
        // ArcProgress puts its percentage in the content description, which is the text read here.
        assertEquals("40%", text(main, R.id.arcProgress));
        // The empty banner above it takes no height, so the arc lies inside the window.
        assertTrue(main.findViewById(R.id.arcProgress).getGlobalVisibleRect(new Rect()));
        assertEquals("31.2\u2103", text(main, R.id.template));
        // 4180 mV shows as 4.2V, rounded to one decimal.
        assertEquals("4.2V", text(main, R.id.textVol));
        assertEquals(R.drawable.charging1, image(main, R.id.img_status));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ln_plugin).getVisibility());
        // 16200 s scaled by the missing 60% is 9720 s: 2 h 42 min.
        assertEquals("2", text(main, R.id.tv_gio));
        assertEquals("42", text(main, R.id.tv_phut));
        // The current level is also saved to the shared preferences.
        assertEquals(40, prefs.getInt(BienChung.MUCPINHIENTAI, 0));
        // A rebuilt view keeps one battery receiver.
        assertEquals(1, rebuildScreen(main, Fragment_FastCharger.BatteryBroadcastReceiver.class));
    }

    @Test
    public void aTapFollowsTheChargingState() {
        MainActivity main = open(R.id.btn_fastcharger);
        battery(main, 40, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, 300, 4000);
        // While charging and not yet boosted, a tap starts the boost activity and closes this
        // screen.
        main.findViewById(R.id.img_start_fastcharger).performClick();
        assertTrue(main.isFinishing());
        assertEquals(SacPinDuocCam_Activity.class.getName(), nextStarted(main).getComponent().getClassName());

        // Once boosted, a tap stops it.
        prefs.edit().putBoolean(BienChung.SACNHANH_FASTCHARGER, false).commit();
        main = open(R.id.btn_fastcharger);
        assertEquals(main.getString(R.string.stop), text(main, R.id.tv_start));
        battery(main, 40, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, 300, 4000);
        main.findViewById(R.id.img_start_fastcharger).performClick();
        // Stopping stays on this screen, sets the flag back to true and restores the start label.
        assertFalse(main.isFinishing());
        assertTrue(prefs.getBoolean(BienChung.SACNHANH_FASTCHARGER, false));
        assertEquals(main.getString(R.string.start), text(main, R.id.tv_start));
        assertEquals(main.getString(R.string.tatsacnhanh), ShadowToast.getTextOfLatestToast());

        battery(main, 40, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 300, 4000);
        // With no charger, a tap only warns; the plug row hides and the discharging icon shows.
        main.findViewById(R.id.img_start_fastcharger).performClick();
        assertEquals(main.getString(R.string.khongcamsac), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.ln_plugin).getVisibility());
        assertEquals(R.drawable.dis_charging1, image(main, R.id.img_status));

        battery(main, 100, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC, 300, 4000);
        // At full charge a tap warns that the battery is full, and the full icon shows.
        main.findViewById(R.id.img_start_fastcharger).performClick();
        assertEquals(main.getString(R.string.pinday), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.full_ic, image(main, R.id.img_status));
    }

    @Test
    public void aTapAfterUnpluggingAndPluggingInOpensTheBoost() {
        MainActivity main = open(R.id.btn_fastcharger);
        battery(main, 88, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 300, 4000);
        // The level stays at 88 while the plug goes from out to in, and the tap that follows still
        // opens the boost.
        battery(main, 88, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, 300, 4000);
        main.findViewById(R.id.img_start_fastcharger).performClick();
        assertEquals(SacPinDuocCam_Activity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void boostCleansAndShortensTheChargeTime() throws Exception {
        // Caches of 1024 and 512 bytes total 1536 bytes, shown as 1.5 KB for 2 apps.
        installApp("com.example.maps", "Maps", 1024);
        installApp("com.example.chat", "Chat", 512);
        bindCleaner();
        MainActivity main = open(R.id.btn_fastcharger);
        battery(main, 40, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, 300, 4000);
        main.findViewById(R.id.img_start_fastcharger).performClick();

        SacPinDuocCam_Activity boost = Robolectric.buildActivity(SacPinDuocCam_Activity.class, nextStarted(main)).setup().get();
        // The boost activity runs the scan and the clean by itself and finishes when they are
        // done.
        waitFor(boost::isFinishing);
        int apps = app.getPackageManager().getInstalledApplications(0).size();
        // After the scan, the progress text shows the number of installed apps both as the count
        // done and as the total.
        assertEquals(boost.getString(R.string.scanning, apps, apps), text(boost, R.id.tv_scanning));

        TangTocSacThanhCong done = Robolectric.buildActivity(TangTocSacThanhCong.class, nextStarted(boost)).setup().get();
        assertEquals("2", text(done, R.id.tv_killed));
        assertEquals("1.5", text(done, R.id.tv_total));
        assertEquals("KB", text(done, R.id.tv_sufix));
        // 40% falls in the band over 35 up to 50: 2011 to 2912 s saved.
        int saved = prefs.getInt(BienChung.SOPHUTGIAMDUOC_FASTCHARGER, 0);
        assertTrue(saved >= 2011 && saved <= 2912);
        // The saved seconds are shown as minutes and seconds: 2400 gives 40 and 0.
        assertEquals(saved / 60 + ":" + saved % 60, text(done, R.id.phut) + ":" + text(done, R.id.giay));

        main = open(R.id.btn_fastcharger);
        battery(main, 40, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, 300, 4000);
        // The remaining time is the 9720 s estimate minus the saved seconds; with 2400 saved, 7320
        // s shows as 2 h 2 min.
        int remaining = 9720 - saved;
        assertEquals(remaining / 3600 + ":" + remaining % 3600 / 60, text(main, R.id.tv_gio) + ":" + text(main, R.id.tv_phut));
        // The boost is still marked as running, so the control offers stop.
        assertEquals(main.getString(R.string.stop), text(main, R.id.tv_start));
    }

    @Test
    public void pluggingTheChargerInOpensTheBoost() {
        // The broadcast goes to the application rather than to an open screen, so the receiver
        // acts with no activity running.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle(100);
        Intent boost = shadowOf(app).getNextStartedActivity();
        assertEquals(SacPinDuocCam_Activity.class.getName(), boost.getComponent().getClassName());
        // Starting an activity from outside an activity context needs FLAG_ACTIVITY_NEW_TASK, so
        // the test checks that the flag is present.
        assertTrue((boost.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
