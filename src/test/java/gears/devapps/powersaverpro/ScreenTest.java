/*
 * Tests set up platform state first (packages, storage stats, service binding, preferences), then
 * build a screen, push broadcasts and clicks, and advance the paused clock with idle or waitFor
 * before reading results. Started intents pile up in a queue that nextStarted drains in order.
 */
package gears.devapps.powersaverpro;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the screen tests share: paused frames, the preferences, a screen of MainActivity, a battery broadcast, the main looper, installed
 * apps with their caches, the cleaning service bound, a view's text and image.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    /**
     * Robolectric makes a new application for each test, so these preferences start empty and
     * defaults apply.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Same file as the screens use, so tests read what they wrote and seed what they read.
     */
    final SharedPreferences prefs = app.getSharedPreferences(BienChung.MyPREFERENCES, Context.MODE_PRIVATE);

    @Before
    public void pauseFrames() {
        // The screens' fans restart themselves forever; frames run only when a test moves the clock.
        ShadowChoreographer.setPaused(true);
    }

    /** MainActivity with the screen that this button of its shows. */
    static MainActivity open(int button) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(button).performClick();
        // Lets the screen switch that the click queued run before the caller looks.
        idle(100);
        return main;
    }

    /** Detaches and attaches the screen that MainActivity shows, which rebuilds its view, and counts the receivers of this type. */
    static long rebuildScreen(MainActivity main, Class<?> receiver) {
        FragmentManager manager = main.getSupportFragmentManager();
        Fragment screen = manager.findFragmentById(R.id.container);
        // commitNow runs each step at once; detach drops the view and attach builds it again.
        manager.beginTransaction().detach(screen).commitNow();
        manager.beginTransaction().attach(screen).commitNow();
        // The count takes every registered receiver of the type, including subclasses; a caller
        // can compare it with one to see whether rebuilding stacked another.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> receiver.isInstance(wrapper.broadcastReceiver)).count();
    }

    static void battery(Activity activity, int level, int status, int plugged, int temperature, int voltage) {
        // Scale 100 makes level a percent; per BatteryManager, temperature is in tenths of °C (300
        // is 30.0) and voltage in millivolts, and plugged 0 means on battery.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature).putExtra(BatteryManager.EXTRA_VOLTAGE, voltage));
        // The broadcast reaches receivers through the main looper, so it has no effect until this
        // idle.
        idle(100);
    }

    /**
     * Runs the main looper for this many milliseconds. Frames, and the messages that wait for
     * them, run only as the clock moves.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A view without a description gives "null"; an id that is not found throws
        // NullPointerException.
        return view instanceof TextView ? ((TextView) view).getText().toString() : String.valueOf(view.getContentDescription());
    }

    /** The drawable resource an ImageView shows. */
    static int image(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static Intent nextStarted(Activity activity) {
        // Each call takes the oldest started intent off the shadow's queue; null when none is
        // left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lets background work finish, running the main looper meanwhile, until the condition holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms sleep, for background threads, and 10 ms of looper clock,
        // for what they post: about 5 s of each before giving up.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static void installApp(String packageName, String label, long cacheBytes) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        StorageStats stats = new StorageStats();
        stats.cacheBytes = cacheBytes;
        // A query for this package on the default volume and the current user then reports these
        // cache bytes.
        shadowOf(app.getSystemService(StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle(), stats);
    }

    /** Robolectric binds no service by itself: this one answers the screens' bindService. */
    static ServiceClean bindCleaner() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceClean service = Robolectric.setupService(ServiceClean.class);
        // Any bindService to this component gets the service's binder, so screen and test share
        // one instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ServiceClean.class), service.onBind(null));
        return service;
    }
}
