/*
 * Reads the device's memory figures from the activity manager. Each public getter fills a fresh
 * MemoryInfo, so the available and total values come from two separate snapshots.
 */
package gears.devapps.powersaverpro;

import android.app.ActivityManager;
import android.content.Context;

public class AppUtil {
    /**
     * Available memory in bytes.
     */
    public static long getAvailMemory(Context context) {
        return getMemoryInfo(context).availMem;
    }

    /**
     * Total memory in bytes.
     */
    public static long getTotalMemory(Context context) {
        return getMemoryInfo(context).totalMem;
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi;
    }
}
