/*
 * Shows live battery readings and an estimated remaining charge time, and handles taps on the
 * start image. A BatteryBroadcastReceiver registered in onCreateView turns each
 * ACTION_BATTERY_CHANGED intent into a percentage, a temperature and a voltage, stores the
 * percentage in preferences and passes the status code to setStatus. setStatus records a status
 * word in BatteryStatus, swaps the icon and updates the SACNHANH flag. While charging it also
 * calls capnhatgio, which scales a stored total charge time by the missing percentage and lets
 * tinhgio split it into hours and minutes. onClick reads BatteryStatus and SACNHANH, so what a tap
 * does depends on the last broadcast received, while banner and interstitial ads load alongside
 * and the banner follows the fragment's pause, resume and view-destruction callbacks.
 */
package gears.devapps.powersaverpro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.skyfishjy.library.RippleBackground;

import java.text.DecimalFormat;

/**
 * Acts as its own click listener; onClick does not check which view was tapped, and
 * img_start_fastcharger is the only view given this listener here.
 */
public class Fragment_FastCharger extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView and null-checked in onPause, onResume and onDestroyView, which pause,
     * resume and destroy it.
     */
    private AdView mAdView;
    /**
     * Shown from its own onAdLoaded callback, so it appears as soon as loading finishes.
     */
    InterstitialAd mInterstitialAd;
    RippleBackground rippleBackground;
    ArcProgress arcProgress;
    ImageView img_status;
    /**
     * Holds "dangsac", "khongcamsac" or "pinday" once setStatus has seen a charging, discharging
     * or full status; it stays empty until then, and NOT_CHARGING or UNKNOWN statuses leave the
     * previous word in place. onClick chooses its branch from this value.
     */
    String BatteryStatus = "";
    /**
     * All reads and writes in this fragment go through this file and the single editor below;
     * writes use commit, which is synchronous, so later getBoolean or getInt calls here see them
     * at once.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private TextView template;
    private TextView textVol;
    private TextView tv_gio;
    private TextView tv_phut;
    private TextView tv_start;
    /**
     * Last battery percentage computed by the receiver; setStatus reads it for capnhatgio, so
     * onReceive must assign it before calling setStatus.
     */
    private int mCurrentPower;
    LinearLayout ln_plugin;
    ImageView img_start_fastcharger;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fastcharger, container, false);

        // Banner Ad
        mAdView = (AdView) view.findViewById(R.id.adView);
        // One request object is built and passed to both the banner load and the interstitial
        // load.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Interstitial Ad
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // showInterstitial re-checks isLoaded before calling show, so the call does
                // nothing if the ad is not ready.
                showInterstitial();
            }
        });

        rippleBackground = (RippleBackground) view.findViewById(R.id.content);
        arcProgress = (ArcProgress) view.findViewById(R.id.arcProgress);
        img_status = (ImageView) view.findViewById(R.id.img_status);
        // editor
        sharedPreferences = getActivity().getSharedPreferences(BienChung.MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        template = (TextView)view.findViewById(R.id.template);
        textVol = (TextView)view.findViewById(R.id.textVol);
        tv_start = (TextView)view.findViewById(R.id.tv_start);
        tv_gio = (TextView)view.findViewById(R.id.tv_gio);
        tv_phut = (TextView)view.findViewById(R.id.tv_phut);

        ln_plugin =(LinearLayout) view.findViewById(R.id.ln_plugin);
        img_start_fastcharger = (ImageView) view.findViewById(R.id.img_start_fastcharger);
        // Taps on the start image are handled by onClick below.
        img_start_fastcharger.setOnClickListener(this);

        batteryBroadcastReceiver = new BatteryBroadcastReceiver();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state as soon as it is registered. It must therefore be registered after every view it
        // updates has been looked up above. It is unregistered in onDestroyView through the same
        // activity.
        getActivity().registerReceiver(batteryBroadcastReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));


        // SACNHANH defaults to true when it has never been written, so a first run shows the start
        // label, while a stored false shows the stop label.
        if(sharedPreferences.getBoolean("SACNHANH",true)){
            Log.i("powersaver1",""+sharedPreferences.getBoolean("SACNHANH",true));
           tv_start.setText(getString(R.string.start));
        }else {
             tv_start.setText(getString(R.string.stop));
            Log.i("powersaver1",""+sharedPreferences.getBoolean("SACNHANH",false));
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, which follows onCreateView, so rippleBackground has already been
        // looked up.
        rippleBackground.startRippleAnimation();

    }

    /**
     * Guards show with isLoaded so an early call is a no-op.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onClick(View view) {
            Log.i("powersaver1",""+BatteryStatus);
            // Three outcomes come from BatteryStatus: while charging with SACNHANH true it opens
            // SacPinDuocCam_Activity, while charging with SACNHANH false it writes true back and
            // restores the start label, and while unplugged it shows the khongcamsac toast. Any
            // other value, including the empty string before the first broadcast, shows the pinday
            // toast.
            if (BatteryStatus.equalsIgnoreCase("dangsac")) {
            if (sharedPreferences.getBoolean("SACNHANH",true)){
                Intent i = new Intent(getActivity(), SacPinDuocCam_Activity.class);
                startActivity(i);
                // Finishing the host activity after starting the new one removes it from the back
                // stack, so pressing back does not return to this screen.
                getActivity().finish();
            }else {
                // Reached while charging after SACNHANH was set false, for example by setStatus on
                // a full status; writing true makes the next tap take the first branch.
                editor.putBoolean("SACNHANH",true);
                editor.commit();
                tv_start.setText(getString(R.string.start));
                Toast.makeText(getActivity(), getString(R.string.tatsacnhanh), Toast.LENGTH_SHORT).show();
            }

        } else if (BatteryStatus.equalsIgnoreCase("khongcamsac")) {
            Toast.makeText(getActivity(), getString(R.string.khongcamsac), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), getString(R.string.pinday), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A non-static inner class, so it writes the fragment's views and preferences directly; it is
     * registered in onCreateView and removed in onDestroyView.
     */
    public class BatteryBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // Defaults apply when an extra is absent: level 0 with scale 100 gives 0%, and a
                // missing scale falls back to 100, so the division below has a nonzero divisor in
                // that case.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                int vol = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

                // Integer percentage with truncation: level 57 of scale 100 gives 57, and level 3
                // of scale 4 gives 300 / 4 = 75.
                mCurrentPower = level * 100 / scale;
                // Stored under BienChung.MUCPINHIENTAI before any view is updated.
                editor.putInt(BienChung.MUCPINHIENTAI, mCurrentPower);
                editor.commit();
                arcProgress.setProgress(mCurrentPower);

                // The temperature extra is in tenths of a degree Celsius and the voltage extra in
                // millivolts, so both are scaled and printed with one decimal: temp 315 shows
                // 31.5℃ and vol 4123 shows 4.1V.
                DecimalFormat df = new DecimalFormat("0.0");
                // A non-empty PHONE_COOLER_COOL_DOWN string selects the adjusted reading, which
                // subtracts PHONE_COOLER_RANDOM from the raw tenths before scaling: 315 minus 20
                // shows 29.5℃. An absent key reads as empty and gives the raw value.
                if (sharedPreferences.getString("PHONE_COOLER_COOL_DOWN", "").equalsIgnoreCase("")) {
                    template.setText(df.format(temp * 0.1) + "\u2103");
                } else {
                    template.setText(df.format((temp - sharedPreferences.getInt("PHONE_COOLER_RANDOM", 0)) * 0.1) + "\u2103");
                }


                textVol.setText(df.format(vol * 0.001) + "V");

                // Called last so that capnhatgio, reached from setStatus while charging, sees the
                // mCurrentPower assigned above.
                setStatus(status);
            }
        }
    }

    /**
     * Assigned once per onCreateView and read by onDestroyView to unregister.
     */
    private BatteryBroadcastReceiver batteryBroadcastReceiver;

    /**
     * Maps a BatteryManager status code to the icon, the plugin layout, the SACNHANH flag and
     * BatteryStatus; a code not listed in the switch changes nothing.
     */
    public void setStatus(int status) {
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                // While charging, the plugin layout is shown and the remaining time is recomputed
                // from mCurrentPower on every broadcast.
                ln_plugin.setVisibility(View.VISIBLE);
                BatteryStatus = "dangsac";

                capnhatgio(mCurrentPower);
                img_status.setImageResource(R.drawable.charging1);

                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                // The time labels are not recomputed here and keep their last text while hidden.
                ln_plugin.setVisibility(View.GONE);
                // neu khong cam cap
                tv_start.setText(getString(R.string.start));
                // Unplugging sets SACNHANH back to true, matching the start label, so the next tap
                // while charging opens the boost.
                editor.putBoolean("SACNHANH",true);
                editor.commit();

                img_status.setImageResource(R.drawable.dis_charging1);
                BatteryStatus = "khongcamsac";
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                // A full battery clears SACNHANH, but the label and the plugin layout keep
                // their current state.
                editor.putBoolean("SACNHANH",false);
                editor.commit();

                img_status.setImageResource(R.drawable.full_ic);
                BatteryStatus = "pinday";
                break;
            // NOT_CHARGING only swaps the icon; BatteryStatus, the layout and SACNHANH keep their
            // last values, so onClick reacts as it did for the previous status.
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                img_status.setImageResource(R.drawable.dis_charging1);
                break;
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
                // UNKNOWN sets the R.drawable.emtry icon and, like NOT_CHARGING, leaves
                // BatteryStatus unchanged.
                img_status.setImageResource(R.drawable.emtry);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Battery broadcasts are stopped first, so onReceive no longer writes to views once this
        // view is torn down.
        getActivity().unregisterReceiver(batteryBroadcastReceiver);
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume, following
        // the fragment's own state order.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Splits a second count into whole hours for tv_gio and leftover minutes for tv_phut, dropping
     * the seconds: 9720 gives 2 and 42. With SACNHANH false it first subtracts the stored
     * SOPHUTGIAMDUOC value from the count, and with SACNHANH true or unset it shows the count as
     * given.
     */
    void tinhgio(int tongthoigion) {

        int gio = tongthoigion / 3600;
        int phut = (tongthoigion % 3600) / (60);
        if (!sharedPreferences.getBoolean("SACNHANH", true)) {
            // neu an nut stop
            int tongthoigion1 = tongthoigion-sharedPreferences.getInt("SOPHUTGIAMDUOC", 0);
            int gio1 = tongthoigion1 / 3600;
            int phut1 = (tongthoigion1 % 3600) / (60);
            tv_gio.setText(String.valueOf(gio1));
            tv_phut.setText(String.valueOf(phut1));
        } else {
            tv_gio.setText(String.valueOf(gio));
            tv_phut.setText(String.valueOf(phut));
        }

    }

    // Remaining charge time: total charge time (seconds) scaled by the missing percentage
    void capnhatgio(int phantrampin) {

        // Each case p from 0 to 99 multiplies the stored total by 100 - p before dividing by 100.
        // Multiplying first keeps precision under integer division: a total of 150 at case 1 gives
        // 14850 / 100 = 148, whereas dividing first would give 1 * 99 = 99. A percentage outside 0
        // to 100 matches no case and leaves the labels as they were.
        switch (phantrampin) {

            case 0: {
                // TONG_THOIGIANSAC falls back to 16200 when unset; at 0% the whole total is passed
                // on, and 16200 splits into 4 and 30.
                int time100 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200);
                tinhgio(time100);
                break;
            }
            case 1: {
                // With the default total, 16200 * 99 / 100 = 16038, which tinhgio shows as 4 and
                // 27 after dropping the 18 leftover seconds.
                int time99 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 99 / 100;
                tinhgio(time99);
                break;
            }
            case 2: {
                int time98 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 98 / 100;
                tinhgio(time98);
                break;
            }
            case 3: {
                int time97 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 97 / 100;
                tinhgio(time97);
                break;
            }
            case 4: {

                int time96 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 96 / 100;
                tinhgio(time96);
                break;
            }
            case 5: {
                int time95 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 95 / 100;
                tinhgio(time95);
                break;
            }
            case 6: {
                int time94 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 94 / 100;
                tinhgio(time94);
                break;
            }
            case 7: {
                int time93 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 93 / 100;
                tinhgio(time93);
                break;
            }
            case 8: {
                int time92 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 92 / 100;
                tinhgio(time92);
                break;
            }
            case 9: {

                int time91 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 91 / 100;
                tinhgio(time91);
                break;
            }
            case 10: {
                // With the default total, 16200 * 90 / 100 = 14580, shown as 4 and 3.
                int time90 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 90 / 100;
                tinhgio(time90);
                break;
            }
            case 11: {
                int time89 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 89 / 100;
                tinhgio(time89);
                break;
            }
            case 12: {
                int time88 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 88 / 100;
                tinhgio(time88);
                break;
            }
            case 13: {
                int time87 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 87 / 100;
                tinhgio(time87);
                break;
            }
            case 14: {

                int time86 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 86 / 100;
                tinhgio(time86);
                break;
            }
            case 15: {
                int time85 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 85 / 100;
                tinhgio(time85);

                break;
            }
            case 16: {
                int time84 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 84 / 100;
                tinhgio(time84);

                break;
            }
            case 17: {
                int time83 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 83 / 100;
                tinhgio(time83);
                break;
            }
            case 18: {
                int time82 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 82 / 100;
                tinhgio(time82);

                break;
            }
            case 19: {
                int time81 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 81 / 100;

                tinhgio(time81);


                break;
            }
            case 20: {
                int time80 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 80 / 100;
                tinhgio(time80);

                break;
            }
            case 21: {
                int time79 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 79 / 100;
                tinhgio(time79);

                break;
            }
            case 22: {
                int time78 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 78 / 100;
                tinhgio(time78);

                break;
            }
            case 23: {
                int time77 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 77 / 100;
                tinhgio(time77);

                break;
            }
            case 24: {
                int time76 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 76 / 100;
                tinhgio(time76);

                break;
            }
            case 25: {
                int time75 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 75 / 100;
                tinhgio(time75);

                break;
            }
            case 26: {
                int time74 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 74 / 100;
                tinhgio(time74);

                break;
            }
            case 27: {
                int time73 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 73 / 100;
                tinhgio(time73);

                break;
            }
            case 28: {
                int time72 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 72 / 100;
                tinhgio(time72);

                break;
            }
            case 29: {
                int time71 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 71 / 100;
                tinhgio(time71);

                break;
            }
            case 30: {
                int time70 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 70 / 100;
                tinhgio(time70);

                break;
            }
            case 31: {
                int time69 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 69 / 100;
                tinhgio(time69);

                break;
            }
            case 32: {
                int time68 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 68 / 100;
                tinhgio(time68);

                break;
            }
            case 33: {
                int time67 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 67 / 100;
                tinhgio(time67);

                break;
            }
            case 34: {
                int time66 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 66 / 100;
                tinhgio(time66);

                break;
            }
            case 35: {
                int time65 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 65 / 100;
                tinhgio(time65);

                break;
            }
            case 36: {
                int time64 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 64 / 100;
                tinhgio(time64);
                break;
            }
            case 37: {
                int time63 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 63 / 100;
                tinhgio(time63);

                break;
            }
            case 38: {
                int time62 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 62 / 100;

                tinhgio(time62);
                break;
            }
            case 39: {
                int time61 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 61 / 100;
                tinhgio(time61);

                break;
            }
            case 40: {
                // With the default total, 16200 * 60 / 100 = 9720, shown as 2 and 42.
                int time60 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 60 / 100;
                tinhgio(time60);
                break;
            }
            case 41: {
                int time59 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 59 / 100;
                tinhgio(time59);
                break;
            }
            case 42: {
                int time58 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 58 / 100;
                tinhgio(time58);

                break;
            }
            case 43: {
                int time57 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 57 / 100;
                tinhgio(time57);

                break;
            }
            case 44: {
                int time56 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 56 / 100;
                tinhgio(time56);

                break;
            }
            case 45: {
                int time55 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 55 / 100;
                tinhgio(time55);

                break;
            }
            case 46: {
                int time54 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 54 / 100;
                tinhgio(time54);

                break;
            }
            case 47: {
                int time53 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 53 / 100;
                tinhgio(time53);

                break;
            }
            case 48: {
                int time52 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 52 / 100;
                tinhgio(time52);

                break;
            }
            case 49: {
                int time51 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 51 / 100;
                tinhgio(time51);

                break;
            }
            case 50: {
                // With the default total, 16200 * 50 / 100 = 8100, shown as 2 and 15.
                int time50 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 50 / 100;
                tinhgio(time50);
                break;
            }
            case 51: {
                int time49 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 49 / 100;
                tinhgio(time49);

                break;
            }
            case 52: {
                int time48 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 48 / 100;
                tinhgio(time48);

                break;
            }
            case 53: {
                int time47 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 47 / 100;
                tinhgio(time47);

                break;
            }
            case 54: {
                int time46 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 46 / 100;
                tinhgio(time46);

                break;
            }
            case 55: {
                int time45 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 45 / 100;
                tinhgio(time45);

                break;
            }
            case 56: {

                int time44 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 44 / 100;
                tinhgio(time44);

                break;
            }
            case 57: {
                int time43 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 43 / 100;

                tinhgio(time43);

                break;
            }
            case 58: {
                int time42 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 42 / 100;

                tinhgio(time42);

                break;
            }
            case 59: {
                int time41 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 41 / 100;

                tinhgio(time41);

                break;
            }
            case 60: {
                int time40 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 40 / 100;

                tinhgio(time40);

                break;
            }
            case 61: {
                int time39 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 39 / 100;

                tinhgio(time39);
                break;
            }
            case 62: {
                int time38 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 38 / 100;
                tinhgio(time38);

                break;
            }
            case 63: {

                int time37 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 37 / 100;
                tinhgio(time37);

                break;
            }
            case 64: {

                int time36 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 36 / 100;
                tinhgio(time36);

                break;
            }
            case 65: {

                int time35 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 35 / 100;
                tinhgio(time35);
                break;
            }
            case 66: {
                int time34 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 34 / 100;
                tinhgio(time34);

                break;
            }
            case 67: {
                int time33 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 33 / 100;
                tinhgio(time33);

                break;
            }
            case 68: {
                int time32 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 32 / 100;
                tinhgio(time32);

                break;
            }
            case 69: {

                int time31 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 31 / 100;
                tinhgio(time31);

                break;
            }
            case 70: {
                int time30 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 30 / 100;
                tinhgio(time30);

                break;
            }
            case 71: {
                int time29 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 29 / 100;
                tinhgio(time29);

                break;
            }
            case 72: {
                int time28 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 28 / 100;
                tinhgio(time28);
                break;
            }
            case 73: {
                int time27 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 27 / 100;
                tinhgio(time27);

                break;
            }
            case 74: {
                int time26 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 26 / 100;
                tinhgio(time26);

                break;

            }
            case 75: {
                // With the default total, 16200 * 25 / 100 = 4050, shown as 1 and 7.
                int time25 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 25 / 100;
                tinhgio(time25);

                break;
            }
            case 76: {

                int time24 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 24 / 100;
                tinhgio(time24);

                break;
            }
            case 77: {
                int time23 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 23 / 100;
                tinhgio(time23);

                break;
            }
            case 78: {
                int time22 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 22 / 100;
                tinhgio(time22);

                break;
            }
            case 79: {
                int time21 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 21 / 100;

                tinhgio(time21);

                break;
            }
            case 80: {
                int time20 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 20 / 100;

                tinhgio(time20);
                break;
            }
            case 81: {
                int time19 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 19 / 100;

                tinhgio(time19);
                break;
            }
            case 82: {
                int time18 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 18 / 100;
                tinhgio(time18);
                break;
            }
            case 83: {
                int time17 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 17 / 100;
                tinhgio(time17);
                break;
            }
            case 84: {
                int time16 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 16 / 100;

                tinhgio(time16);
                break;
            }
            case 85: {


                int time15 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 15 / 100;
                tinhgio(time15);

                break;
            }
            case 86: {
                int time14 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 14 / 100;
                tinhgio(time14);

                break;
            }
            case 87: {

                int time13 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 13 / 100;
                tinhgio(time13);
                break;
            }
            case 88: {

                int time12 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 12 / 100;
                tinhgio(time12);

                break;
            }
            case 89: {
                int time11 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 11 / 100;
                tinhgio(time11);

                break;
            }
            case 90: {
                // With the default total, 16200 * 10 / 100 = 1620, shown as 0 and 27.
                int time10 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 10 / 100;
                tinhgio(time10);

                break;
            }
            case 91: {
                int time9 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 9 / 100;
                tinhgio(time9);

                break;
            }
            case 92: {
                int time8 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 8 / 100;
                tinhgio(time8);

                break;
            }
            case 93: {
                int time7 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 7 / 100;
                tinhgio(time7);

                break;
            }
            case 94: {
                int time6 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 6 / 100;
                tinhgio(time6);

                break;
            }
            case 95: {
                int time5 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 5 / 100;
                tinhgio(time5);

                break;
            }
            case 96: {
                int time4 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 4 / 100;
                tinhgio(time4);

                break;
            }
            case 97: {

                int time3 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 3 / 100;
                tinhgio(time3);

                break;
            }
            case 98: {

                int time2 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 2 / 100;
                tinhgio(time2);

                break;
            }
            case 99: {

                // With the default total, 16200 * 1 / 100 = 162, shown as 0 and 2.
                int time1 = sharedPreferences.getInt("TONG_THOIGIANSAC", 16200) * 1 / 100;
                tinhgio(time1);
                break;
            }
            // neu bang 0 --> ket thuc giai thuat


            case 100: {
                // At 100% the count passed is zero, so with SACNHANH true or unset both labels
                // show 0; no case follows this one.
                tinhgio(0);


            }

        }

    }
}
