/*
 * Formats byte counts for the result screens by dividing by 1024 until the value is below 1024 or
 * the unit is GB.
 */
package gears.devapps.powersaverpro;

public class StorageUtil {
    /**
     * A byte count as a value with one decimal and its suffix, e.g. 1536 gives 1.5 KB.
     */
    public static BienChung convertContain(long size) {
        String[] suffixes = {"B", "KB", "MB", "GB"};
        float value = size;
        int i = 0;
        while (value >= 1024 && i < suffixes.length - 1) {
            value /= 1024;
            i++;
        }
        BienChung contain = new BienChung();
        // The value is multiplied by 10, rounded and divided by 10: 2048 gives 2.0 KB, and
        // anything from 1024 GB up stays in GB.
        contain.value = Math.round(value * 10) / 10f;
        contain.suffix = suffixes[i];
        return contain;
    }
}
