/*
 * Checks StorageUtil.convertContain, which returns a BienChung holding value and suffix: 1536
 * bytes gives 1.5 KB, and GB is the largest suffix, so 2048 × 1024³ bytes stays 2048.0 GB.
 */
package gears.devapps.powersaverpro;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StorageUtilTest {
    @Test
    public void sizesTakeTheLargestFittingSuffix() {
        long[] sizes = {512, 1536, 5L * 1024 * 1024, 3L * 1024 * 1024 * 1024, 2048L * 1024 * 1024 * 1024};
        String[] shown = {"512.0 B", "1.5 KB", "5.0 MB", "3.0 GB", "2048.0 GB"};
        for (int i = 0; i < sizes.length; i++) {
            BienChung contain = StorageUtil.convertContain(sizes[i]);
            assertEquals(shown[i], contain.value + " " + contain.suffix);
        }
    }
}
