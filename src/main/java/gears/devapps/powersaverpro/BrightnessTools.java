/*
 * Static helpers over Settings.System and the window attributes. The mode helpers and
 * saveBrightness write system-wide values. setBrightness touches only the given activity's window,
 * so a caller wanting both must set each one.
 */
package gears.devapps.powersaverpro;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen brightness: the system's automatic mode and its stored level (0–255), and the level of
 * one activity's window as a percentage.
 */
public class BrightnessTools {
    public static boolean isAutoBrightness(ContentResolver resolver) {
        // A missing mode setting counts as manual, so true is returned only for an explicit
        // automatic value.
        return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    public static int getScreenBrightness(Activity activity) {
        // Returns the stored 0–255 level, or 0 when the setting is absent.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    public static void startAutoBrightness(Activity activity) {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    public static void stopAutoBrightness(Activity activity) {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /**
     * Sets this activity's window to the given percentage of full brightness.
     */
    public static void setBrightness(Activity activity, int percent) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The window takes a fraction from 0 to 1, so 50 gives 0.5.
        lp.screenBrightness = percent / 100f;
        activity.getWindow().setAttributes(lp);
    }

    public static void saveBrightness(ContentResolver resolver, int brightness) {
        // Takes the raw 0–255 level, not a percentage; the caller does the conversion, for example
        // 50% stored as 128.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
    }
}
