/*
 * Hosts the tab screens in R.id.container and starts the cooler as its own activity. Each button
 * swaps in a new fragment instance, so a screen's state is not kept when the user switches away
 * and back.
 */
package gears.devapps.powersaverpro;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher: the Doctor, Fast charger and Settings screens in one container, and the phone
 * cooler. The statics hold the vibration and the looping sound that the screens share.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static so that every screen reaches the same vibrator and player without passing references
     * around.
     */
    public static Vibrator v;
    public static MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_doctor).setOnClickListener(this);
        findViewById(R.id.btn_fastcharger).setOnClickListener(this);
        findViewById(R.id.btn_settings).setOnClickListener(this);
        findViewById(R.id.btn_cooler).setOnClickListener(this);
        // On recreation the fragment manager restores the last shown screen itself; adding Doctor
        // again would replace it.
        if (savedInstanceState == null) {
            showFragment(new FragMent_Doctor());
        }
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever the container held, so only one screen is attached at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_doctor:
                showFragment(new FragMent_Doctor());
                break;
            case R.id.btn_fastcharger:
                showFragment(new Fragment_FastCharger());
                break;
            case R.id.btn_settings:
                showFragment(new Fragment_Settings());
                break;
            case R.id.btn_cooler:
                // The cooler is a separate activity, not a fragment, so it gets its own back stack
                // entry.
                startActivity(new Intent(this, PhoneCooler_Activity.class));
                break;
        }
    }
}
