/*
 * Runs MainActivity under Robolectric: checks that its first screen shows a broadcast battery
 * level, that its buttons swap in screens which read later broadcasts, and that the cooler button
 * starts PhoneCooler_Activity.
 */
package gears.devapps.powersaverpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.BatteryManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends ScreenTest {
    @Test
    public void startsOnDoctorAndSwitchesScreens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        battery(activity, 57, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 300, 4000);
        // text() reads a non-TextView's content description, which the wave view sets to its
        // centre title.
        assertEquals("57%", text(activity, R.id.waveLoadingView));

        activity.findViewById(R.id.btn_fastcharger).performClick();
        idle(100);
        // 58 differs from the earlier 57, so the arc can only show it by reading this broadcast.
        battery(activity, 58, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 300, 4000);
        assertEquals("58%", text(activity, R.id.arcProgress));

        activity.findViewById(R.id.btn_settings).performClick();
        idle(100);
        assertNotNull(activity.findViewById(R.id.ln_baotrom));

        activity.findViewById(R.id.btn_cooler).performClick();
        assertEquals(PhoneCooler_Activity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
