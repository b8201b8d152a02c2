/*
 * Shows two spinning fan images while a bound ServiceClean scans, then opens Finish_Cooler with
 * the result and finishes. init binds the service. onServiceConnected registers this activity as
 * the service's listener and calls scanCache, unless a scan is running or one has already
 * completed here. onScanCompleted may start a clean, converts getCacheSize() through
 * StorageUtil.convertContain, and passes the app count, value and suffix as extras. onDestroy
 * unbinds the service and stops the fans.
 */
package gears.devapps.powersaverpro;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;

import java.util.ArrayList;

public class PhoneCooler_Activity extends AppCompatActivity implements OnDismissCallback, ServiceClean.OnActionListener {

	Typeface type;
	SharedPreferences sharedPreferences;
	ImageView img_quay1, img_quay2;
	private ServiceClean mCleanerService;
	/**
	 * Set true after the first completed scan, so a later reconnect does not start another scan.
	 */
	private boolean mAlreadyScanned = false;
	private boolean mAlreadyCleaned = false;
	/**
	 * Holds the last current value from onScanProgressUpdated.
	 */
	int killed = 0;
	BienChung mContain;
	long medMemory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public void init() {
		setContentView(R.layout.activity_phone_cooler);
		sharedPreferences = getSharedPreferences(BienChung.MyPREFERENCES, MODE_PRIVATE);
		type = Typeface.createFromAsset(getAssets(), "fonts/Tabitha.ttf");
		img_quay1 = (ImageView) findViewById(R.id.img_quay1);
		// Keeps spinning: each finished turn starts the next one
		final Runnable rotateQuay1 = new Runnable() {
			@Override
			public void run() {
				img_quay1.animate().rotationBy(360).withEndAction(this).setDuration(1000)
						.setInterpolator(new LinearInterpolator()).start();
			}
		};
		// rotationBy adds 360 to the current angle, so the rotation value keeps growing by a full
		// turn each second instead of resetting.
		img_quay1.animate().rotationBy(360).withEndAction(rotateQuay1).setDuration(1000)
				.setInterpolator(new LinearInterpolator()).start();

		img_quay2 = (ImageView) findViewById(R.id.img_quay2);
		final Runnable rotateQuay2 = new Runnable() {
			@Override
			public void run() {
				img_quay2.animate().rotationBy(360).withEndAction(this).setDuration(200)
						.setInterpolator(new LinearInterpolator()).start();
			}
		};
		// The second fan turns every 200 ms, five times as fast as the first.
		img_quay2.animate().rotationBy(360).withEndAction(rotateQuay2).setDuration(200)
				.setInterpolator(new LinearInterpolator()).start();
		Intent intent = new Intent(getApplicationContext(), ServiceClean.class);
		// BIND_AUTO_CREATE creates the service if it is not running. The binder arrives later
		// through mServiceConnection, so mCleanerService stays null until then.
		bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	/*
	 * ==============================================
	 * ==================ON START====================
	 * ==============================================
	 */
	protected void onStart() {
		super.onStart();

	}
	/*
	 * =============================================
	 * ==================ON RESUME==================
	 * =============================================
	 */

	public void onResume() {
		super.onResume();
	}

	/**
	 * Método chamado ao selecionar uma opção da action bar.
	 *
	 * @param item Item do menu (action bar) que foi selecionado.
	 *
	 * @return boolean
	 *          True, se a opção foi selecionada.
	 *          False, se a opção não foi selecionada.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}



	@Override
	public void onDismiss(@NonNull ViewGroup viewGroup, @NonNull int[] ints) {

	}

	private ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
			// The cast requires the service's onBind to return a
			// ServiceClean.CleanerServiceBinder.
			mCleanerService = ((ServiceClean.CleanerServiceBinder) iBinder).getService();
			mCleanerService.setOnActionListener(PhoneCooler_Activity.this);

			if (!mCleanerService.isScanning() && !mAlreadyScanned) {
				mCleanerService.scanCache();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			// Detaches the listener before dropping the reference, so the service stops calling
			// back into this activity.
			mCleanerService.setOnActionListener(null);
			mCleanerService = null;
		}
	};

	@Override
	public void onScanStarted(Context context) {

	}

	@Override
	public void onScanProgressUpdated(Context context, int current, int max) {
		killed = current;
	}

	@Override
	public void onScanCompleted(Context context, ArrayList<Item> apps) {
		Intent intent = null;
		if (apps.size() > 0) {
			// A clean starts only when the service is connected, is neither scanning nor cleaning,
			// and reports a cache size above zero.
			if (mCleanerService != null && !(mCleanerService.isScanning() || mCleanerService.isCleaning())
					&& mCleanerService.getCacheSize() > 0) {
				mAlreadyCleaned = false;
				mCleanerService.cleanCache();
			}
			// The size is read just after cleanCache is called, so the reported figure is whatever
			// the service returns at that moment; it is 0 when disconnected.
			medMemory = (mCleanerService != null) ? mCleanerService.getCacheSize() : 0;
			mContain = StorageUtil.convertContain(medMemory);
			intent = new Intent(getApplicationContext(), Finish_Cooler.class);
			// "killed" carries apps.size(), not the progress counter in the killed field.
			intent.putExtra("killed", apps.size());
			intent.putExtra("dungluong", mContain.value);
			intent.putExtra("kieudulieu", mContain.suffix);
			startActivity(intent);
			this.finish();
		} else {
			// With an empty scan result Finish_Cooler is started with no extras.
			intent = new Intent(this, Finish_Cooler.class);
			startActivity(intent);
			this.finish();
		}
		// Recorded even though the activity is already finishing.
		if (!mAlreadyScanned) {
			mAlreadyScanned = true;
		}
	}

	@Override
	public void onCleanStarted(Context context) {
		if (!isFinishing())
			Log.i("=========","============");
	}

	@Override
	public void onCleanCompleted(Context context, long cacheSize) {

	}

	@Override
	public void onDestroy() {
		// Pairs with bindService in init; the activity always binds there before it can be
		// destroyed. Cancelling the fans ends their self-restarting turns.
		unbindService(mServiceConnection);
		img_quay1.animate().cancel();
		img_quay2.animate().cancel();
		super.onDestroy();
	}
	}
