/*
 * Checks the Doctor screen, MainActivity's first screen. It covers the memory and battery figures,
 * the radio and mode toggles, the torch, the brightness and screen-timeout cycles, and the GPS and
 * data shortcuts. Each test sets device state through the platform or Robolectric shadows before
 * building MainActivity. It then clicks a control and checks both the system setting that changed
 * and the icon shown.
 */
package gears.devapps.powersaverpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class DoctorTest extends ScreenTest {
    /**
     * The application's content resolver; the Settings values the screen writes are read back
     * through it.
     */
    private final ContentResolver resolver = app.getContentResolver();

    @Test
    public void showsBatteryAndMemory() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1024 MB available out of 4096 MB total.
        memory.availMem = 1024L * 1048576;
        memory.totalMem = 4096L * 1048576;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The shown percentage is the used share: (4096 − 1024) / 4096 = 75.0; the two counts that
        // follow are in MB.
        assertEquals("75.0", text(main, R.id.tv_ram));
        assertEquals("1024", text(main, R.id.tc_phantram_ram1));
        assertEquals("4096", text(main, R.id.tc_phantram_ram2));

        // After the level come the status, the plug type, the temperature in tenths of a degree
        // and the voltage in millivolts; 312 shows as 31.2℃.
        battery(main, 80, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB, 312, 4000);
        assertEquals("80%", text(main, R.id.waveLoadingView));
        assertEquals("31.2\u2103", text(main, R.id.template_battery));
        assertEquals(main.getString(R.string.charging), text(main, R.id.tv_status));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_status).getVisibility());
        // A USB plug selects the USB icon.
        assertEquals(R.drawable.ic_usb, image(main, R.id.img_status));
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_start_sac1).getVisibility());

        // A full battery hides the charging text and the start icon and shows the full-charge fan
        // instead.
        battery(main, 100, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC, 312, 4000);
        assertEquals(View.GONE, main.findViewById(R.id.tv_status).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.img_start_sac1).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_sacday_quay2).getVisibility());

        // Discharging with no plug hides both the plug icon and the full-charge fan.
        battery(main, 30, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 312, 4000);
        assertEquals(View.GONE, main.findViewById(R.id.img_status).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.img_sacday_quay2).getVisibility());

        // A rebuilt view keeps one battery receiver, and the old view's fans stop turning.
        View fan = main.findViewById(R.id.img_nhogiot_quay2);
        assertEquals(1, rebuildScreen(main, FragMent_Doctor.BatteryBroadcastReceiver.class));
        float rotation = fan.getRotation();
        idle(500);
        assertEquals(rotation, fan.getRotation(), 0);
    }

    @Test
    public void radiosAndModesFollowTheirToggles() {
        WifiManager wifi = app.getSystemService(WifiManager.class);
        // Wi-Fi starts off, the ringer normal and sync on, so each first click has a known
        // direction.
        wifi.setWifiEnabled(false);
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        ContentResolver.setMasterSyncAutomatically(true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);

        main.findViewById(R.id.img_wifi).performClick();
        assertTrue(wifi.isWifiEnabled());
        assertEquals(R.drawable.wifi_on, image(main, R.id.img_wifi));

        // Bluetooth starts in whatever state the adapter reports, so the expected result is
        // derived from it.
        boolean bluetooth = BluetoothAdapter.getDefaultAdapter().isEnabled();
        main.findViewById(R.id.img_bluetooth).performClick();
        assertEquals(!bluetooth, BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(bluetooth ? R.drawable.bluetooth_off : R.drawable.bluetooth_on, image(main, R.id.img_bluetooth));

        main.findViewById(R.id.img_airplane).performClick();
        // Airplane mode is a system setting flipped to 1, and the Wi-Fi icon turns off with it.
        assertEquals(1, Settings.System.getInt(resolver, Settings.System.AIRPLANE_MODE_ON, 0));
        assertEquals(R.drawable.airplane_on, image(main, R.id.img_airplane));
        assertEquals(R.drawable.wifi_off, image(main, R.id.img_wifi));
        main.findViewById(R.id.img_airplane).performClick();
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.AIRPLANE_MODE_ON, 1));
        assertEquals(R.drawable.airplane_off, image(main, R.id.img_airplane));

        main.findViewById(R.id.img_syn).performClick();
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertEquals(R.drawable.synchronize_off, image(main, R.id.img_syn));

        // Successive clicks move the ringer from normal to vibrate, then silent, then back to
        // normal, and the icon follows each step.
        int[][] ringer = {{AudioManager.RINGER_MODE_VIBRATE, R.drawable.vibrate},
                {AudioManager.RINGER_MODE_SILENT, R.drawable.silent}, {AudioManager.RINGER_MODE_NORMAL, R.drawable.nomarl}};
        for (int[] step : ringer) {
            main.findViewById(R.id.img_ringtone).performClick();
            assertEquals(step[0], audio.getRingerMode());
            assertEquals(step[1], image(main, R.id.img_ringtone));
        }
    }

    @Test
    public void flashlightTurnsTheTorchOnAndOff() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.img_flash).performClick();
        // The torch counts as on when the shared camera is previewing with flash mode "torch".
        assertTrue(shadowOf(FragMent_Doctor.camera).isPreviewing());
        assertEquals("torch", FragMent_Doctor.camera.getParameters().getFlashMode());
        assertEquals(R.drawable.flash_on, image(main, R.id.img_flash));
        // The camera is kept in a local, so the release is checked on the instance that was
        // opened, whatever the static field holds afterward.
        android.hardware.Camera camera = FragMent_Doctor.camera;
        main.findViewById(R.id.img_flash).performClick();
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(R.drawable.flash_off, image(main, R.id.img_flash));
    }

    @Test
    public void brightnessAndTimeoutCycle() throws Exception {
        // Starts in automatic mode with a 10 minute timeout.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 600000);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(R.drawable.sang_auto, image(main, R.id.img_brightness));
        // Each row holds the percent, the stored 0–255 level and the icon; 255 × percent / 100 is
        // rounded, so 10% stores 26 and 50% stores 128.
        int[][] brightness = {{10, 26, R.drawable.sang10}, {50, 128, R.drawable.sang50}, {100, 255, R.drawable.sang100}};
        for (int[] step : brightness) {
            main.findViewById(R.id.img_brightness).performClick();
            assertFalse(BrightnessTools.isAutoBrightness(resolver));
            // The window level is the percent as a fraction; the tolerance absorbs float rounding.
            assertEquals(step[0] / 100f, main.getWindow().getAttributes().screenBrightness, 0.001);
            assertEquals(step[1], Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
            assertEquals(step[2], image(main, R.id.img_brightness));
        }
        // A fourth click returns to automatic mode.
        main.findViewById(R.id.img_brightness).performClick();
        assertTrue(BrightnessTools.isAutoBrightness(resolver));
        assertEquals(R.drawable.sang_auto, image(main, R.id.img_brightness));

        // 10 min, 30 min, then a click that only wraps, then 15 s.
        assertEquals(R.drawable.lock_10m, image(main, R.id.img_lockscreen));
        main.findViewById(R.id.img_lockscreen).performClick();
        assertEquals(1800000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(R.drawable.lock_30m, image(main, R.id.img_lockscreen));
        main.findViewById(R.id.img_lockscreen).performClick();
        assertEquals(1800000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        main.findViewById(R.id.img_lockscreen).performClick();
        assertEquals(15000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(R.drawable.lock_15s, image(main, R.id.img_lockscreen));
    }

    @Test
    public void gpsAndMobileDataOpenTheirSettings() {
        // GPS starts off, so the click asks the user to turn it on instead of toggling it.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(R.drawable.gps_off, image(main, R.id.img_gps));
        main.findViewById(R.id.img_gps).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.Please_turn_on_GPS), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted(main).getAction());

        main.findViewById(R.id.img_data).performClick();
        // Mobile data has no direct toggle; the click opens the general settings screen.
        assertEquals(Settings.ACTION_SETTINGS, nextStarted(main).getAction());
    }
}
