/*
 * Follows the optimizer opened from MainActivity's start control: it estimates battery time from
 * the level, lists installed apps' caches through the bound ServiceClean, and clears them while a
 * fan spins and a sound plays. It then starts FinishDoctor, which adds time by level band and
 * stores it in the shared preferences, where the next estimate reads it.
 */
package gears.devapps.powersaverpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class OptimizeTest extends ScreenTest {
    /** Doctor at 50%, then its start control: the intent that opens the optimizer. */
    private Intent startFromDoctor() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        battery(main, 50, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 300, 4000);
        main.findViewById(R.id.tv_start).performClick();
        assertTrue(main.isFinishing());
        Intent intent = nextStarted(main);
        assertEquals(ToiUuHoa_Activity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void scansListsClearsAndAddsBatteryTime() throws Exception {
        installApp("com.example.maps", "Maps", 1024);
        installApp("com.example.chat", "Chat", 2048);
        // Bound before the optimizer is built, so its bindService gets this instance, whose cache
        // total the test later reads.
        ServiceClean service = bindCleaner();
        ToiUuHoa_Activity optimize = Robolectric.buildActivity(ToiUuHoa_Activity.class, startFromDoctor()).setup().get();
        // 261000 s at 50% is 130500 s: 36 h 15 min.
        assertEquals("36", text(optimize, R.id.tv_gio));
        assertEquals("15", text(optimize, R.id.tv_phut));

        // The scan runs in the background; waitFor keeps sleeping and idling until the list panel
        // shows.
        waitFor(() -> optimize.findViewById(R.id.list_item_ln).getVisibility() == View.VISIBLE);
        // A further idle lets the RecyclerView lay out, so getChildAt(0) returns a row.
        idle(100);
        RecyclerView list = optimize.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Maps", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // 1024 bytes reads as 1.0 kB with a lower-case k, not the KB that StorageUtilTest expects
        // of convertContain.
        assertEquals("1.0 kB", ((TextView) row.findViewById(R.id.tv_size)).getText().toString());
        // 1024 + 2048: the service totals both apps' caches.
        assertEquals(3072, service.getCacheSize());

        // Gives any source a 1000 ms duration, ready after 0 ms, so the sound the clear button
        // plays can prepare under ShadowMediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        optimize.findViewById(R.id.clear_button).performClick();
        assertEquals(View.VISIBLE, optimize.findViewById(R.id.fanning).getVisibility());
        assertTrue(MainActivity.player.isPlaying());
        waitFor(() -> service.getCacheSize() == 0);
        // Frames and delayed messages run only as the clock moves; 5.5 s of it lets the fan's run
        // end, which releases the player and starts FinishDoctor.
        idle(5500);
        assertNull(MainActivity.player);
        Intent finish = nextStarted(optimize);
        assertEquals(FinishDoctor.class.getName(), finish.getComponent().getClassName());

        // 50% falls in the 50–59 band: 5918 to 6837 s added, shown and saved.
        FinishDoctor doctor = Robolectric.buildActivity(FinishDoctor.class, finish).setup().get();
        // The added seconds vary inside the band, so the test reads back what FinishDoctor stored.
        int added = prefs.getInt(BienChung.BATTERYDOCTOR_THOIGIANTANGTHEM, 0);
        assertTrue(added >= 5918 && added <= 6837);
        // Fields are unpadded: added = 6000 must show 1, 40 and 0.
        assertEquals(added / 3600 + ":" + added % 3600 / 60 + ":" + added % 60, text(doctor, R.id.gio) + ":"
                + text(doctor, R.id.phut) + ":" + text(doctor, R.id.giay));
        doctor.findViewById(R.id.img_share).performClick();
        Intent share = nextStarted(doctor).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=gears.devapps.powersaverpro",
                share.getStringExtra(Intent.EXTRA_TEXT));
        doctor.findViewById(R.id.img_back).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(doctor).getComponent().getClassName());

        // The next estimate counts the added time at the stored level.
        ToiUuHoa_Activity again = Robolectric.buildActivity(ToiUuHoa_Activity.class, startFromDoctor()).setup().get();
        // With added = 6000: (261000 + 6000) * 50 / 100 = 133500 s, shown as 37 and 5.
        int estimate = (261000 + added) * 50 / 100;
        assertEquals(estimate / 3600 + ":" + estimate % 3600 / 60, text(again, R.id.tv_gio) + ":" + text(again, R.id.tv_phut));
    }

    @Test
    public void leavingWhileTheFanSpinsOpensNoResult() throws Exception {
        installApp("com.example.maps", "Maps", 1024);
        bindCleaner();
        ActivityController<ToiUuHoa_Activity> controller = Robolectric.buildActivity(ToiUuHoa_Activity.class, startFromDoctor()).setup();
        ToiUuHoa_Activity optimize = controller.get();
        waitFor(() -> optimize.findViewById(R.id.list_item_ln).getVisibility() == View.VISIBLE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        optimize.findViewById(R.id.clear_button).performClick();
        optimize.findViewById(R.id.btn_back).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(optimize).getComponent().getClassName());
        controller.pause().stop().destroy();
        // The fan's rotation is sampled after destroy; with frames paused, only moving the clock
        // could turn it further.
        View fan = optimize.findViewById(R.id.centerImage);
        float rotation = fan.getRotation();
        idle(5500);
        assertNull(MainActivity.player);
        // The earlier nextStarted took the MainActivity intent off the queue, so null here means
        // the destroyed screen opened no FinishDoctor.
        assertNull(nextStarted(optimize));
        assertEquals(rotation, fan.getRotation(), 0);
    }

    @Test
    public void emptyScanGoesStraightToTheResult() throws Exception {
        bindCleaner();
        ToiUuHoa_Activity optimize = Robolectric.buildActivity(ToiUuHoa_Activity.class, startFromDoctor()).setup().get();
        // With no apps installed the list is empty, and the screen finishes on its own.
        waitFor(optimize::isFinishing);
        assertEquals(FinishDoctor.class.getName(), nextStarted(optimize).getComponent().getClassName());
    }

    @Test
    public void batteryTimeBandsFollowTheStoredLevel() {
        // Each row is a stored level, then the least and most seconds the band may add.
        int[][] levelAndBand = {{85, 8842, 9921}, {20, 3318, 4437}, {10, 2418, 3037}};
        for (int[] band : levelAndBand) {
            prefs.edit().putInt(BienChung.MUCPINHIENTAI, band[0]).commit();
            FinishDoctor doctor = Robolectric.setupActivity(FinishDoctor.class);
            int added = prefs.getInt(BienChung.BATTERYDOCTOR_THOIGIANTANGTHEM, 0);
            assertTrue(added >= band[1] && added <= band[2]);
            // Hours hide below level 20: level 10 adds at most 3037 s, under an hour, while levels
            // 20 and 85 keep the view.
            assertEquals(band[0] < 20 ? View.GONE : View.VISIBLE, doctor.findViewById(R.id.gio).getVisibility());
        }
    }
}
