/*
 * Shows a results screen with a randomly drawn time gain in seconds, where the range of the draw
 * depends on the battery level stored under MUCPINHIENTAI in the shared preferences file. onCreate
 * loads a banner ad and an interstitial ad, then picks one of seven level bands and draws a number
 * inside that band's range. It saves the number under BATTERYDOCTOR_THOIGIANTANGTHEM, displays it
 * as hours, minutes and seconds, and finally sets CHOPHEPTANGTHOIGIAN. The back arrow and the
 * system back button both return to MainActivity, the share icon opens a chooser for a plain-text
 * link, and the banner follows the activity's pause, resume and destroy callbacks.
 */
package gears.devapps.powersaverpro;

import android.content.Context;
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

public class FinishDoctor extends AppCompatActivity implements View.OnClickListener {
    Intent intent;
    ImageView img_back, img_share;
    private AdView mAdView;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    TextView tv_gio, tv_phut, tv_giay, tv_gio_des;
    InterstitialAd mInterstitialAd;

    /**
     * min and max bound the current band's range in seconds, both inclusive, and random holds the
     * value drawn from it.
     */
    int min = 0;
    int max = 0;
    int random = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_doctor);
        mAdView = (AdView) findViewById(R.id.adView);
        // One request object serves both the banner and the interstitial.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);
        //interstitial
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(adRequest);
        // The interstitial is shown as soon as it finishes loading, so it can appear over this
        // screen at any moment while the screen is open.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_share = (ImageView) findViewById(R.id.img_share);
        img_share.setOnClickListener(this);

        sharedPreferences = getSharedPreferences(BienChung.MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        tv_gio = (TextView) findViewById(R.id.gio);
        tv_phut = (TextView) findViewById(R.id.phut);
        tv_giay = (TextView) findViewById(R.id.giay);
        tv_gio_des = (TextView) findViewById(R.id.tv_gio_des);

        // A missing level reads as 0 and falls through to the last branch. In this band,
        // nextInt(9921 - 8842 + 1) yields 0 to 1079, which places random between 8842 and 9921.
        // For random = 8842, hours are 8842 / 3600 = 2, and the remainder of 1642 gives 1642 / 60
        // = 27 minutes and 1642 % 60 = 22 seconds.
        if (sharedPreferences.getInt(BienChung.MUCPINHIENTAI, 0) >= 80) {
            min = 8842;
            max = 9921;
            Random r = new Random();
            random = r.nextInt(max - min + 1) + min;
            editor.putInt(BienChung.BATTERYDOCTOR_THOIGIANTANGTHEM, random);
            // commit writes synchronously on the calling thread and returns once the value has
            // been stored.
            editor.commit();
            int gio = random / 3600;
            int phut = ((random % 3600) / 60);
            int giay = ((random % 3600) % 60);
            tv_gio.setText("" + gio);
            tv_phut.setText("" + phut);
            tv_giay.setText("" + giay);
        } else if (sharedPreferences.getInt(BienChung.MUCPINHIENTAI, 0) < 80 && sharedPreferences.getInt(BienChung.MUCPINHIENTAI, 0) >= 70) {
            min = 7694;
            max = 8710;
            Random r = new Random();
            random = r.nextInt(max - min + 1) + min;
            editor.putInt(BienChung.BATTERYDOCTOR_THOIGIANTANGTHEM, random);
            editor.commit();

            int gio = random / 3600;
            int phut = ((random % 3600) / 60);
            int giay = ((random % 3600) % 60);
            tv_gio.setText("" + gio);
            tv_phut.setText("" + phut);
            tv_giay.setText("" + giay);

        } else if (sharedPreferences.getInt(BienChung.MUCPINHIENTAI, 0) < 70 && sharedPreferences.getInt(BienChung.MUCPINHIENTAI, 0) >= 60) {
            min = 6511;
            max = 7912;
            Random r = new Random();
            random = r.nextInt(max - min + 1) + min;
            editor.putInt(BienChung.BATTERYDOCTOR_THOIGIANTANGTHEM, random);
            editor.commit();
            int gio = random / 3600;
            int phut = ((random % 3600) / 60);
            int giay = ((random % 3600) % 60);
            tv_gio.setText("" + gio);
            tv_phut.setText("" + phut);
            tv_giay.setText("" + giay);
        } else if (sharedPreferences.getInt(BienChung.MUCPINHIENTAI, 0) < 60 && sharedPreferences.getInt(BienChung.MUCPINHIENTAI, 0) >= 50) {
            min = 5918;
            max = 6837;
            Random r = new Random();
            random = r.nextInt(max - min + 1) + min;
            Log.i("doctorlog", "" + random);
            editor.putInt(BienChung.BATTERYDOCTOR_THOIGIANTANGTHEM, random);
            editor.commit();
            int gio = random / 3600;
            int phut = ((random % 3600) / 60);
            int giay = ((random % 3600) % 60);
            tv_gio.setText("" + gio);
            tv_phut.setText("" + phut);
            tv_giay.setText("" + giay);
        } else if (sharedPreferences.getInt(BienChung.MUCPINHIENTAI, 0) < 50 && sharedPreferences.getInt(BienChung.MUCPINHIENTAI, 0) >= 35) {
            min = 4218;
            max = 5837;
            Random r = new Random();
            random = r.nextInt(max - min + 1) + min;
            Log.i("doctorlog", "" + random);
            editor.putInt(BienChung.BATTERYDOCTOR_THOIGIANTANGTHEM, random);
            editor.commit();
            int gio = random / 3600;
            int phut = ((random % 3600) / 60);
            int giay = ((random % 3600) % 60);
            tv_gio.setText("" + gio);
            tv_phut.setText("" + phut);
            tv_giay.setText("" + giay);
        } else if (sharedPreferences.getInt(BienChung.MUCPINHIENTAI, 0) < 35 && sharedPreferences.getInt(BienChung.MUCPINHIENTAI, 0) >= 20) {
            min = 3318;
            max = 4437;
            Random r = new Random();
            random = r.nextInt(max - min + 1) + min;
            Log.i("doctorlog", "" + random);
            editor.putInt(BienChung.BATTERYDOCTOR_THOIGIANTANGTHEM, random);
            editor.commit();
            int gio = random / 3600;
            int phut = ((random % 3600) / 60);
            int giay = ((random % 3600) % 60);
            tv_gio.setText("" + gio);
            tv_phut.setText("" + phut);
            tv_giay.setText("" + giay);
        } else {
            min = 2418;
            max = 3037;
            Random r = new Random();
            random = r.nextInt(max - min + 1) + min;
            Log.i("doctorlog", "" + random);
            editor.putInt(BienChung.BATTERYDOCTOR_THOIGIANTANGTHEM, random);
            editor.commit();
            int phut = (random / 60);
            int giay = random % 60;

            tv_gio.setVisibility(View.GONE);
            tv_gio_des.setVisibility(View.GONE);
            tv_phut.setText("" + phut);
            tv_giay.setText("" + giay);
        }
        // Set after the chain, so this flag is saved together with the new time whichever branch
        // ran.
        editor.putString(BienChung.CHOPHEPTANGTHOIGIAN, "chophep");
        editor.commit();
    }

    /**
     * Prevents show from being called before an ad is ready.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                intent = new Intent(FinishDoctor.this, MainActivity.class);
                startActivity(intent);
                finish();
                break;

            case R.id.img_share:
                // Sends the app name as the subject and a store link as the body through the
                // system share chooser.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "https://play.google.com/store/apps/details?id=gears.devapps.powersaverpro";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getApplication().getResources().getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Opens MainActivity and finishes this activity, so pressing back does not return to this
        // screen.
        Intent intent = new Intent(FinishDoctor.this, MainActivity.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Releases the banner's resources before the activity goes away.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing stops the banner while the screen is hidden, and onResume restarts it after
        // super.onResume.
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
}
