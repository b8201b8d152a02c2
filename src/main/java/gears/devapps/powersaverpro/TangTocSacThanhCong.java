/*
 * Shows the result screen after a charge boost. It reads a killed-process count, a size and its
 * unit from the launching Intent. It then picks a random number of seconds, with the range set by
 * the stored battery level, and shows it as hours, minutes and seconds. The stored SACNHANH flag
 * gates this: while it is true, one of seven level bands is used, the value is saved under
 * SOPHUTGIAMDUOC and the flag is set to false. Later visits fall to a small 118–237 range that is
 * only displayed, until the flag is true again. A banner ad and an interstitial ad load in
 * onCreate, and the back arrow, the back key and a share icon leave the screen.
 */
package gears.devapps.powersaverpro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

/**
 * Implements OnClickListener itself, so both image buttons share one onClick that switches on the
 * view id.
 */
public class TangTocSacThanhCong extends AppCompatActivity implements View.OnClickListener
{

    /**
     * tv_gio, tv_phut and tv_giay receive the hour, minute and second parts of the drawn value.
     * tv_gio and tv_gio_des are hidden in every band whose range stays under 3600 s.
     */
    TextView tv_killed, tv_total, tv_sufix, tv_gio, tv_phut, tv_giay,tv_gio_des;
    ImageView img_back, img_share;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    InterstitialAd mInterstitialAd;
    private AdView mAdView;

    /**
     * The bounds of the chosen band and the value drawn from it; they are fields only so that
     * every branch can set them.
     */
    int min = 0, max = 0, random = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tang_toc_sac_thanh_cong);

        mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The same request object is reused below for the interstitial.
        mAdView.loadAd(adRequest);

        //create interstitial
        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = new InterstitialAd(TangTocSacThanhCong.this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        mInterstitialAd.loadAd(adRequest);

        // Show the interstitial as soon as it has loaded
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                // showInterstitial checks isLoaded again before calling show.
                showInterstitial();
            }
        });

        // The editor is kept so each branch can write SOPHUTGIAMDUOC and, after the bands, clear
        // SACNHANH; commit writes synchronously.
        sharedPreferences = getSharedPreferences(BienChung.MyPREFERENCES, MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Missing extras give null for the unit, which concatenation shows as the text null, 0.0
        // for the size and 0 for the count.
        String kieudulieu = getIntent().getStringExtra("kieudulieu");
        float dungluong = getIntent().getFloatExtra("dungluong", 0);
        int killed = getIntent().getIntExtra("killed", 0);

        tv_killed = (TextView) findViewById(R.id.tv_killed);
        tv_killed.setText(killed + "");
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_total.setText(dungluong + "");
        tv_sufix = (TextView) findViewById(R.id.tv_sufix);
        tv_sufix.setText(kieudulieu + "");

        tv_gio = (TextView) findViewById(R.id.gio);
        tv_phut = (TextView) findViewById(R.id.phut);
        tv_giay = (TextView) findViewById(R.id.giay);
        tv_gio_des = (TextView) findViewById(R.id.tv_gio_des);

        // SACNHANH defaults to true, so a first run with no stored flag takes the banded path.
        if (sharedPreferences.getBoolean("SACNHANH", true))
        {

            // MUCPINHIENTAI defaults to 0 when absent, which lands in this lowest band. The bands
            // are up to 15, 16–35, 36–50, 51–60, 61–70, 71–85 and above 85, and lower levels get
            // larger ranges.
            if (sharedPreferences.getInt("MUCPINHIENTAI", 0) <= 15)
            {
                min = 2842;
                max = 3921;

                Random r = new Random();
                // nextInt(max - min + 1) yields 0..1079, so random is 2842..3921 inclusive; for
                // example, 3700 gives 1 h, 1 min, 40 s.
                random = r.nextInt(max - min + 1) + min;
                editor.putInt("SOPHUTGIAMDUOC", random);
                editor.commit();

                // Taking the remainder mod 3600 before dividing by 60 keeps minutes below 60 once
                // the value passes an hour.
                int gio = random / 3600;
                int phut = (random  % 3600) / 60;
                int giay = (random % 3600) % 60;

                tv_gio.setText(gio + "");
                tv_phut.setText(phut + "");
                tv_giay.setText(giay + "");

            }
            else if (sharedPreferences.getInt("MUCPINHIENTAI", 0) > 15 && sharedPreferences.getInt("MUCPINHIENTAI", 0) <= 35)
            {
                min = 2694;
                max = 3610;

                Random r = new Random();
                // The range 2694..3610 can still reach an hour, so this band also shows hours; for
                // example, 3605 gives 1 h, 0 min, 5 s.
                random = r.nextInt(max - min + 1) + min;
            editor.putInt("SOPHUTGIAMDUOC", random);
            editor.commit();

                int gio = random / 3600;
                int phut = (random  % 3600) / 60;
                int giay = (random % 3600) % 60;

                tv_gio.setText(gio + "");
                tv_phut.setText(phut + "");
                tv_giay.setText(giay + "");


            }
            else if (sharedPreferences.getInt("MUCPINHIENTAI", 0) > 35 && sharedPreferences.getInt("MUCPINHIENTAI", 0) <= 50)
            {
                min = 2011;
                max = 2912;

                Random r = new Random();
                random = r.nextInt(max - min + 1) + min;
                editor.putInt("SOPHUTGIAMDUOC", random);

                editor.commit();


                // Every range from here down stays under 3600, so minutes are simply random / 60
                // and the hour views are hidden; for example, 2912 gives 48 min 32 s.
                int phut = random / 60;
                int giay = random % 60;

                tv_gio.setVisibility(View.GONE);
                tv_gio_des.setVisibility(View.GONE);
                tv_phut.setText(phut + "");
                tv_giay.setText(giay + "");

            }
            else if (sharedPreferences.getInt("MUCPINHIENTAI", 0) > 50 && sharedPreferences.getInt("MUCPINHIENTAI", 0) <= 60)
            {
                min = 1518;
                max = 2137;

                Random r = new Random();
                random = r.nextInt(max - min + 1) + min;
                Log.i("powerlog", random + "");
                editor.putInt("SOPHUTGIAMDUOC", random);
                editor.commit();

                int phut = random / 60;
                int giay = random % 60;

                tv_gio.setVisibility(View.GONE);
                tv_gio_des.setVisibility(View.GONE);
                tv_phut.setText(phut + "");
                tv_giay.setText(giay + "");

            }
            else if (sharedPreferences.getInt("MUCPINHIENTAI", 0) > 60 && sharedPreferences.getInt("MUCPINHIENTAI", 0) <= 70)
            {
                min = 1218;
                max = 1837;

                Random r = new Random();
                random = r.nextInt(max - min + 1) + min;
                Log.i("powerlog", random + "");
                editor.putInt("SOPHUTGIAMDUOC", random);
                editor.commit();

                int phut = random / 60;
                int giay = random % 60;

                tv_gio.setVisibility(View.GONE);
                tv_gio_des.setVisibility(View.GONE);
                tv_phut.setText(phut + "");
                tv_giay.setText(giay + "");

            }


            else if (sharedPreferences.getInt("MUCPINHIENTAI", 0) > 70 && sharedPreferences.getInt("MUCPINHIENTAI", 0) <= 85)
            {
                min = 918;
                max = 1437;

                Random r = new Random();
                random = r.nextInt(max - min + 1) + min;
                Log.i("powerlog", random + "");
                editor.putInt("SOPHUTGIAMDUOC", random);
                editor.commit();

                int phut = random / 60;
                int giay = random % 60;

                tv_gio.setVisibility(View.GONE);
                tv_gio_des.setVisibility(View.GONE);
                tv_phut.setText(phut + "");
                tv_giay.setText(giay + "");

            }


            else
            {
                // Levels above 85 fall here, with the smallest banded range, 418..1037; for
                // example, 418 gives 6 min 58 s.
                min = 418;
                max = 1037;

                Random r = new Random();
                random = r.nextInt(max - min + 1) + min;
                Log.i("powerlog", random + "");
                editor.putInt("SOPHUTGIAMDUOC", random);
                editor.commit();

                int phut = random / 60;
                int giay = random % 60;

                tv_gio.setVisibility(View.GONE);
                tv_gio_des.setVisibility(View.GONE);
                tv_phut.setText(phut + "");
                tv_giay.setText(giay + "");

            }

            // This runs after whichever band was taken, so the banded path runs once until
            // SACNHANH is true again.
            editor.putBoolean("SACNHANH", false);
            editor.commit();

        }
        else
        {
            // Here the value 118..237 is only shown and never saved, so SOPHUTGIAMDUOC keeps the
            // last banded value; for example, 237 gives 3 min 57 s.
            min = 118;
            max = 237;

            Random r = new Random();
            random = r.nextInt(max - min + 1) + min;
            Log.i("powerlog", random + "");

            int phut = random / 60;
            int giay = random % 60;

            tv_gio.setVisibility(View.GONE);
            tv_gio_des.setVisibility(View.GONE);
            tv_phut.setText(phut + "");
            tv_giay.setText(giay + "");
        }

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_share = (ImageView) findViewById(R.id.img_share);
        img_share.setOnClickListener(this);

    }


    /**
     * Called from onAdLoaded; the isLoaded check makes a call made before loading finishes do
     * nothing.
     */
    private void showInterstitial()
    {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.img_back:
                // Opens MainActivity and finishes this screen rather than returning to whatever
                // launched it.
                Intent intent = new Intent(TangTocSacThanhCong.this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.img_share:

                // Sends plain text, with the app name as subject, through a system chooser.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "https://play.google.com/store/apps/details?id=gears.devapps.powersaverpro";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getApplication().getResources().getString(R.string.app_name));
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed()
    {
        // Same as the back arrow: opens MainActivity and finishes, then lets the default back
        // handling run.
        Intent intent = new Intent(TangTocSacThanhCong.this, MainActivity.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The banner is paused, resumed and destroyed along with the activity lifecycle.
        if(mAdView!=null) mAdView.destroy();
        super.onDestroy();
    }
    @Override
    public void onPause() {
        if(mAdView!=null) mAdView.pause();
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if(mAdView!=null) mAdView.resume();
    }
}
