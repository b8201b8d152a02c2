/*
 * Shows what the cooler run reported and records a random temperature drop. onCreate reads the
 * three intent extras into labels, picks a drop between 20 and 30, and commits it with the
 * cooled-down marker to the shared preferences. It then shows the drop in degrees. Back, by the
 * image or the key, returns to MainActivity.
 */
package gears.devapps.powersaverpro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * Result screen of the phone cooler: the "killed", "dungluong" and "kieudulieu" extras (zeros
 * when absent) and a random cool-down, stored for the screens that show the temperature.
 */
public class Finish_Cooler extends AppCompatActivity implements View.OnClickListener {
    TextView tv_killed, tv_total, tv_sufix, tv_nhietdo;
    ImageView img_back;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * min and max bound the drop inclusively; random holds the last value picked.
     */
    int min = 20, max = 30, random = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_cooler);

        sharedPreferences = getSharedPreferences(BienChung.MyPREFERENCES, MODE_PRIVATE);
        editor = sharedPreferences.edit();

        String kieudulieu = getIntent().getStringExtra("kieudulieu");
        // Missing extras fall back to 0 and a blank suffix, so an empty scan shows "0", "0.0" and
        // nothing.
        float dungluong = getIntent().getFloatExtra("dungluong", 0);
        int killed = getIntent().getIntExtra("killed", 0);

        tv_killed = (TextView) findViewById(R.id.tv_killed);
        tv_killed.setText(killed + "");
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_total.setText(dungluong + "");
        tv_sufix = (TextView) findViewById(R.id.tv_sufix);
        tv_sufix.setText(kieudulieu == null ? "" : kieudulieu);

        // The drop is in tenths of a degree, like the battery temperature it is taken from: 20
        // to 30 lowers it by 2.0 to 3.0℃.
        Random r = new Random();
        // nextInt(11) gives 0 to 10; adding 20 gives 20 to 30 inclusive.
        random = r.nextInt(max - min + 1) + min;
        editor.putInt(BienChung.PHONE_COOLER_RANDOM, random);
        editor.putString(BienChung.PHONE_COOLER_COOL_DOWN, BienChung.DA_GIAM_NHIET_ROI);
        // commit writes synchronously, so the drop is stored before this activity hands over to
        // the screens that read it.
        editor.commit();
        tv_nhietdo = (TextView) findViewById(R.id.tv_nhietdo);
        // A drop of 25 becomes 2.5 and is shown followed by the degree Celsius sign.
        tv_nhietdo.setText(new DecimalFormat("0.0").format(random * 0.1) + "\u2103");

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The back image behaves exactly like the back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // MainActivity is started explicitly rather than left to whatever lies beneath in the back
        // stack.
        Intent intent = new Intent(Finish_Cooler.this, MainActivity.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }
}
