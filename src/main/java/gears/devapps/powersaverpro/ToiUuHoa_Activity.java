/*
 * Runs the cache-clean screen. It shows an estimated remaining time from stored battery settings
 * and binds to ServiceClean, which scans for cache items and reports back through the
 * OnActionListener callbacks. The connection starts one scan per activity instance.
 * onScanCompleted fills the list and stores the converted total as mContain, or opens FinishDoctor
 * at once when nothing was found. The clear button asks an idle service to clean, plays a
 * spinning-fan and ripple animation with a looping sound held in MainActivity.player, and opens
 * FinishDoctor after 5500 ms; onDestroy unbinds and stops the spin.
 */
package gears.devapps.powersaverpro;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;
import com.skyfishjy.library.RippleBackground;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives swipe-dismiss events, left empty here, and ServiceClean's scan and clean events, which
 * arrive once onServiceConnected registers this activity.
 */
public class ToiUuHoa_Activity extends AppCompatActivity implements
        OnDismissCallback, ServiceClean.OnActionListener {

    TextView dangquetcpu_;
    Typeface type;
    TextView tv_gio,tv_phut;
    SharedPreferences sharedPreferences;
    ImageView btn_back;
    /**
     * The cache size read from the service after a non-empty scan; mContain holds its converted
     * value and suffix for FinishDoctor.
     */
    long medMemory;
    RecyclerView recyclerView;
    LinearLayout scanning,fanning;
    Button clearButton;
    Resources res;
    LinearLayout list_item_ln;
    RippleBackground rippleBackground;
    BienChung mContain;
    private ShimmerFrameLayout shimmer_scanning;
    AdapterClean cleanAdapter;
    private ServiceClean mCleanerService;
    /**
     * mAlreadyScanned blocks a second scan if the service reconnects. mCurrentPreset starts at -1
     * so the first scanning(0) call is not skipped.
     */
    private boolean mAlreadyScanned = false;
    private boolean mAlreadyCleaned = false;
    private int mCurrentPreset = -1;
    /**
     * A copy of the last scan result; it is cleared again when cleaning completes.
     */
    List<Item> mCacheListItem=new ArrayList<>();
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Casts the local binder to reach the service object directly. The listener is
            // registered before scanning so the scan callbacks reach this activity.
            mCleanerService = ((ServiceClean.CleanerServiceBinder) service).getService();
            mCleanerService.setOnActionListener(ToiUuHoa_Activity.this);
            // Skips the scan if one is already running or if this activity has already received
            // results.
            if (!mCleanerService.isScanning() && !mAlreadyScanned) {
                mCleanerService.scanCache();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears the listener so the service stops calling into this activity.
            mCleanerService.setOnActionListener(null);
            mCleanerService = null;
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

    }

    /**
     * Reconfigures the shimmer only when the preset differs from the current one. The playing
     * state is read before useDefaults, and the animation is restarted if it had been running.
     */
    private void scanning(int preset)
    {
        if (mCurrentPreset == preset) {
            return;
        }
        mCurrentPreset = preset;

        boolean isPlaying = shimmer_scanning.isAnimationStarted();
        shimmer_scanning.useDefaults();

        shimmer_scanning.setDuration(3000);
        shimmer_scanning.setDropoff(0.1f);
        shimmer_scanning.setTilt(0);
        shimmer_scanning.setIntensity(0.75f);
        shimmer_scanning.setAngle(ShimmerFrameLayout.MaskAngle.CW_270);

        if (isPlaying) {
            shimmer_scanning.startShimmerAnimation();
        }

    }

    public void init()
    {
        setContentView(R.layout.toiuuhoa);


        sharedPreferences = getSharedPreferences(BienChung.MyPREFERENCES, MODE_PRIVATE);
        list_item_ln=(LinearLayout)findViewById(R.id.list_item_ln);
        fanning=(LinearLayout)findViewById(R.id.fanning);
        shimmer_scanning = (ShimmerFrameLayout) findViewById(R.id.shimmer_scanning);
        // Preset 0 is applied once here, and the shimmer is then started explicitly, because
        // scanning only restarts an animation that was already running.
        scanning(0);
        shimmer_scanning.startShimmerAnimation();
        rippleBackground=(RippleBackground)findViewById(R.id.backgound);
        type = Typeface.createFromAsset(getAssets(), "fonts/Tabitha.ttf");
        btn_back=(ImageView)findViewById(R.id.btn_back);
        scanning=(LinearLayout)findViewById(R.id.scanning);

        recyclerView=(RecyclerView)findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(cleanAdapter);

        dangquetcpu_=(TextView)findViewById(R.id.dangquetcpu_);
        dangquetcpu_.setTypeface(type);
        tv_gio = (TextView)findViewById(R.id.tv_gio);
        tv_gio.setTypeface(type);
        tv_phut = (TextView)findViewById(R.id.tv_phut);
        tv_phut.setTypeface(type);

        // When CHOPHEPTANGTHOIGIAN equals chophep in any letter case, the stored extra time is
        // added before scaling by the level; a missing string gives "" and takes the else branch.
        if (sharedPreferences.getString(BienChung.CHOPHEPTANGTHOIGIAN,"").equalsIgnoreCase("chophep"))
        {
            // Seconds = (TOTAL_TIME + extra) * MUCPINHIENTAI / 100 in integer math. With the
            // defaults 261000 and 0 and level 50 this is 130500, shown as 36 h 15 min; a missing
            // level of 0 gives 0 h 0 min.
            int tongthoigion = ((sharedPreferences.getInt(BienChung.TOTAL_TIME, 261000)
            + sharedPreferences.getInt(BienChung.BATTERYDOCTOR_THOIGIANTANGTHEM, 0)) * sharedPreferences.getInt("MUCPINHIENTAI", 0))
                    / 100;
            Log.i("powerlog", "service     " + sharedPreferences.getInt(BienChung.BATTERYDOCTOR_THOIGIANTANGTHEM, 0));


            int gio = (tongthoigion ) / 3600;
            int phut = ((tongthoigion % 3600) )/60;

            tv_gio.setText(gio + "");
            tv_phut.setText(phut + "");

        }
        else
        {
            // Same scaling without the extra time; for example, level 20 gives 261000 * 20 / 100 =
            // 52200 s, shown as 14 h 30 min.
            int tongthoigion = (sharedPreferences.getInt(BienChung.TOTAL_TIME, 261000) * sharedPreferences.getInt("MUCPINHIENTAI", 0))/100;
            int gio = tongthoigion / 3600;
            int phut = (tongthoigion % 3600) / 60;

            tv_gio.setText(gio + "");
            tv_phut.setText(phut + "");

        }


        clearButton=(Button) findViewById(R.id.clear_button);
        clearButton.setTypeface(type);

        res = getResources();
        
        // onScanCompleted later fills this adapter and attaches it to the RecyclerView.
        cleanAdapter = new AdapterClean(getApplicationContext());

        Intent serviceIntent = new Intent(getApplicationContext(), ServiceClean.class);
        // BIND_AUTO_CREATE creates the service if it is not running; the scan begins in
        // onServiceConnected, not here.
        bindService(serviceIntent, mServiceConnection, BIND_AUTO_CREATE);


        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleaning is requested only when the service is connected, idle and holds a cache
                // size above zero. The animation and the delayed hand-off below run in every case.
                if (mCleanerService != null
                        && (!mCleanerService.isScanning())
                        && (!mCleanerService.isCleaning())
                        && mCleanerService.getCacheSize() > 0) {
                    mAlreadyCleaned = false;
                    mCleanerService.cleanCache();
                }
                // Swaps the scan and list panels for the fan panel.
                scanning.setVisibility(View.GONE);
                fanning.setVisibility(View.VISIBLE);
                list_item_ln.setVisibility(View.GONE);
                final ImageView imageView = (ImageView) findViewById(R.id.centerImage);
                // Re-posts itself as end action so the fan keeps spinning
                final Runnable runnable =  new Runnable() {
                    @Override
                    public void run() {
                        imageView.animate().rotationBy(360).withEndAction(this).setDuration(200)
                                .setInterpolator(new LinearInterpolator()).start();
                    }
                };
                rippleBackground.startRippleAnimation();
                // The first 200 ms turn; its end action is the runnable above, so the turns chain
                // until they are cancelled.
                imageView.animate().rotationBy(360).withEndAction(runnable).setDuration(200)
                        .setInterpolator(new LinearInterpolator()).start();

                // The player is a static field on MainActivity, shared across screens. A new one
                // is created only when none exists, so a sound already playing is not started
                // twice.
                if (MainActivity.player == null) {
                    MainActivity.player = MediaPlayer.create(ToiUuHoa_Activity.this.getApplicationContext(), R.raw.quatquay);
                    MainActivity.player.setVolume(0.31f, 0.31f);
                    MainActivity.player.setLooping(true);
                    MainActivity.player.start();
                }

                // After 5500 ms the ripple stops, the looped sound is released and, unless the
                // user has left this screen, FinishDoctor opens with mContain's value and suffix.
                // Any exception here is printed and the screen stays open.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rippleBackground.stopRippleAnimation();
                        try {
                            if (MainActivity.player != null && MainActivity.player.isPlaying()) {
                                MainActivity.player.stop();
                                MainActivity.player.release();
                                MainActivity.player = null;
                            }
                            if (isFinishing()) return;
                            Intent intent=new Intent(getApplicationContext(), FinishDoctor.class);
                            intent.putExtra("process", mContain.value);
                            intent.putExtra("suffix", mContain.suffix);
                            startActivity(intent);
                            finish();

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, 5500);
            }

        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Opens MainActivity and finishes, leaving the bound service to be released in
                // onDestroy.
                Intent intent=new Intent(ToiUuHoa_Activity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }


    @Override
    public void onBackPressed() {
        // Releases the shared looping sound if it is playing so it stops on leaving, and nulls the
        // field so the next clear creates a fresh player.
        if (MainActivity.player != null && MainActivity.player.isPlaying()) {
            MainActivity.player.stop();
            MainActivity.player.release();
            MainActivity.player = null;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onResume(){
        super.onResume();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The toolbar home item finishes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onDismiss(@NonNull ViewGroup listView, @NonNull int[] reverseSortedPositions) {

    }

    @Override
    public void onScanStarted(Context context) {
    }

    @Override
    public void onScanProgressUpdated(Context context, int current, int max) {
    }

    @Override
    public void onScanCompleted(Context context, ArrayList<Item> apps) {

        // Keeps a copy in mCacheListItem, hands the items to the adapter through addData and then
        // attaches the adapter to the list again.
        mCacheListItem.clear();
        mCacheListItem.addAll(apps);
        cleanAdapter.notifyDataSetChanged();
        cleanAdapter.addData(apps);

        recyclerView.setAdapter(cleanAdapter);
        // A non-empty result shows the list and converts the service's cache size for later
        // display. An empty result opens FinishDoctor without extras and finishes.
        if(apps.size()>0)
        {
            Log.i("cleanlog", "-----" + apps.size());
            list_item_ln.setVisibility(View.VISIBLE);
            scanning.setVisibility(View.GONE);
            // Falls back to 0 if the service has disconnected in the meantime.
            medMemory = mCleanerService != null ? mCleanerService.getCacheSize() : 0;
            mContain=StorageUtil.convertContain(medMemory);
        }
        else {
            Intent intent=new Intent(ToiUuHoa_Activity.this,FinishDoctor.class);
            startActivity(intent);
            finish();
        }
        // Marks the scan as done so that a later reconnect in onServiceConnected does not scan
        // again.
        if (!mAlreadyScanned) {
            mAlreadyScanned = true;
        }
    }

    @Override
    public void onCleanStarted(Context context) {
        if (!isFinishing()) {
            Log.i("=========", "============");
        }
    }

    @Override
    public void onCleanCompleted(Context context, long cacheSize) {
        // Empties the local copy once the service reports that cleaning is finished.
        mCacheListItem.clear();
        cleanAdapter.notifyDataSetChanged();
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        // Sets or clears only the FLAG_TRANSLUCENT_STATUS bit, leaving the other window flags as
        // they were.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    @Override
    public void onDestroy() {
        // Matches the bindService call in init. Cancelling the fan ends its self-restarting turns.
        unbindService(mServiceConnection);
        findViewById(R.id.centerImage).animate().cancel();
        super.onDestroy();
    }

}
