/*
 * Scans and clears app caches for clients bound through CleanerServiceBinder. scanCache runs
 * TaskScan, which totals the cache bytes of apps that report any and hands the list to the
 * listener. cleanCache then runs TaskClean with that total. The two flags and mCacheSize are
 * written by the start methods and the tasks' main-thread callbacks, so clients can poll them. The
 * listener must be set before a task starts to receive that task's first callback.
 */
package gears.devapps.powersaverpro;

import android.app.Service;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.os.Process;
import android.os.storage.StorageManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Bound service that reads every installed app's cache size from the platform and asks the
 * platform to free that much cache beyond the space already free. Both run off the main thread;
 * the listener is called on the main thread.
 */
public class ServiceClean extends Service {

    public interface OnActionListener {
        void onScanStarted(Context context);

        void onScanProgressUpdated(Context context, int current, int max);

        void onScanCompleted(Context context, ArrayList<Item> apps);

        void onCleanStarted(Context context);

        void onCleanCompleted(Context context, long cacheSize);
    }

    /**
     * Returned by onBind; getService hands back this instance, so a client bound in the same
     * process calls the service's methods directly.
     */
    public class CleanerServiceBinder extends Binder {
        public ServiceClean getService() {
            return ServiceClean.this;
        }
    }

    private final CleanerServiceBinder mBinder = new CleanerServiceBinder();
    /**
     * A single listener: setting another replaces the first, and null silences the callbacks.
     */
    private OnActionListener mOnActionListener;
    private boolean mIsScanning = false;
    private boolean mIsCleaning = false;
    /**
     * Bytes found by the last finished scan; it is reset to 0 when a clean finishes.
     */
    private long mCacheSize = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void setOnActionListener(OnActionListener listener) {
        mOnActionListener = listener;
    }

    public boolean isScanning() {
        return mIsScanning;
    }

    public boolean isCleaning() {
        return mIsCleaning;
    }

    public long getCacheSize() {
        return mCacheSize;
    }

    public void scanCache() {
        mIsScanning = true;
        // AsyncTask.execute runs tasks one after another on the shared serial executor, so a clean
        // started during a scan waits for that scan.
        new TaskScan().execute();
    }

    public void cleanCache() {
        mIsCleaning = true;
        // The size passed is the total at this moment; a clean started before any scan has
        // finished passes 0.
        new TaskClean().execute(mCacheSize);
    }

    private class TaskScan extends AsyncTask<Void, Integer, ArrayList<Item>> {
        /**
         * Running sum for this task only; it reaches mCacheSize in onPostExecute on the main
         * thread.
         */
        private long mTotal = 0;

        @Override
        protected void onPreExecute() {
            if (mOnActionListener != null) {
                mOnActionListener.onScanStarted(ServiceClean.this);
            }
        }

        @Override
        protected ArrayList<Item> doInBackground(Void... params) {
            PackageManager pm = getPackageManager();
            StorageStatsManager stats = (StorageStatsManager) getSystemService(Context.STORAGE_STATS_SERVICE);
            // Flag 0 lists the installed apps without extra metadata.
            List<ApplicationInfo> packages = pm.getInstalledApplications(0);
            ArrayList<Item> apps = new ArrayList<>();
            for (int i = 0; i < packages.size(); i++) {
                ApplicationInfo info = packages.get(i);
                try {
                    // Stats are read for the default internal volume and the calling user only.
                    long cache = stats.queryStatsForPackage(StorageManager.UUID_DEFAULT, info.packageName,
                            Process.myUserHandle()).getCacheBytes();
                    // Apps with a zero cache are left out of both the list and the total.
                    if (cache > 0) {
                        apps.add(new Item(info.loadIcon(pm), info.loadLabel(pm).toString(), cache));
                        mTotal += cache;
                    }
                } catch (PackageManager.NameNotFoundException | IOException e) {
                    // An app whose stats can't be read is skipped.
                }
                // Progress is reported after every app, skipped or not, so the last update for n
                // installed apps is (n, n).
                publishProgress(i + 1, packages.size());
            }
            return apps;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (mOnActionListener != null) {
                // values[0] is the number of apps handled so far, and values[1] is the total
                // count.
                mOnActionListener.onScanProgressUpdated(ServiceClean.this, values[0], values[1]);
            }
        }

        @Override
        protected void onPostExecute(ArrayList<Item> apps) {
            // Caches of 1024 and 512 bytes, for example, leave mCacheSize at 1536.
            mCacheSize = mTotal;
            mIsScanning = false;
            if (mOnActionListener != null) {
                mOnActionListener.onScanCompleted(ServiceClean.this, apps);
            }
        }
    }

    private class TaskClean extends AsyncTask<Long, Void, Long> {
        @Override
        protected void onPreExecute() {
            if (mOnActionListener != null) {
                mOnActionListener.onCleanStarted(ServiceClean.this);
            }
        }

        @Override
        protected Long doInBackground(Long... size) {
            // Asking for the space free now plus the scanned cache size makes the system drop that
            // much of other apps' caches.
            StorageManager storageManager = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
            try {
                // The request is the usable space on the data partition plus size[0]; if it throws
                // IOException, 0 is reported as freed.
                storageManager.allocateBytes(StorageManager.UUID_DEFAULT,
                        Environment.getDataDirectory().getUsableSpace() + size[0]);
                // The reported amount is the scanned size, not a measured difference in free
                // space.
                return size[0];
            } catch (IOException e) {
                return 0L;
            }
        }

        @Override
        protected void onPostExecute(Long freed) {
            // Callers read the size right after cleanCache(), so it is cleared only here.
            mCacheSize = 0;
            mIsCleaning = false;
            if (mOnActionListener != null) {
                // freed is the scanned size on success and 0 on failure.
                mOnActionListener.onCleanCompleted(ServiceClean.this, freed);
            }
        }
    }
}
