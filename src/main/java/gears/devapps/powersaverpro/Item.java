/*
 * Read-only holder filled by ServiceClean's scan, one per app with a nonzero cache. The size is in
 * bytes, ready for StorageUtil.convertContain.
 */
package gears.devapps.powersaverpro;

import android.graphics.drawable.Drawable;

/**
 * One app found by the cache scan: its icon, its name and its cache size in bytes.
 */
public class Item {
    private Drawable mIcon;
    private String mName;
    private long mCacheSize;

    public Item(Drawable icon, String name, long cacheSize) {
        mIcon = icon;
        mName = name;
        mCacheSize = cacheSize;
    }

    public Drawable getApplicationIcon() {
        return mIcon;
    }

    public String getApplicationName() {
        return mName;
    }

    public long getCacheSize() {
        return mCacheSize;
    }
}
