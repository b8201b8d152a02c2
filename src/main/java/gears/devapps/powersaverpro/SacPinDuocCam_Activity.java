/*
 * Binds ServiceClean when created, starts a cache scan once connected, and shows scan progress in
 * tv_scanning using the R.string.scanning format with current and max. When the scan completes it
 * may start a clean if the service is idle and reports a non-zero cache size. It then passes the
 * app count and the converted cache size to TangTocSacThanhCong as extras and finishes.
 * mAlreadyScanned stops a reconnect from scanning again, and onDestroy releases the binding made
 * in init.
 */
package gears.devapps.powersaverpro;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;

import java.util.ArrayList;

public class SacPinDuocCam_Activity extends AppCompatActivity implements OnDismissCallback, ServiceClean.OnActionListener {

	Typeface type;
	SharedPreferences sharedPreferences;
	TextView tv_scanning;
	LinearLayout scanning;
	private ServiceClean mCleanerService;
	private boolean mAlreadyScanned = false;
	private boolean mAlreadyCleaned = false;
	int killed = 0;
	BienChung mContain;
	long medMemory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public void init() {
		setContentView(R.layout.sacpinduoccam);
		sharedPreferences = getSharedPreferences(BienChung.MyPREFERENCES, MODE_PRIVATE);
		type = Typeface.createFromAsset(getAssets(),"fonts/Tabitha.ttf");

		scanning = (LinearLayout)findViewById(R.id.scanning);
		tv_scanning = (TextView) findViewById(R.id.tv_scanning);
		Intent intent = new Intent(getApplicationContext(), ServiceClean.class);
		// The binding is asynchronous; mCleanerService stays null until onServiceConnected runs.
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
			// Requires the binder returned by ServiceClean to be a CleanerServiceBinder.
			mCleanerService = ((ServiceClean.CleanerServiceBinder) iBinder).getService();
			mCleanerService.setOnActionListener(SacPinDuocCam_Activity.this);

			if (!mCleanerService.isScanning() && !mAlreadyScanned) {
				mCleanerService.scanCache();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			// The listener is cleared before the reference is dropped, so no further callbacks
			// reach this activity.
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
		// The string resource is formatted with current and max as its two arguments, for example
		// 3 and 10.
		tv_scanning.setText(getString(R.string.scanning,current,max));
	}

	@Override
	public void onScanCompleted(Context context, ArrayList<Item> apps) {
		Intent intent = null;
		if (apps.size() > 0) {
			// cleanCache is called only when the service is connected, idle (neither scanning nor
			// cleaning), and holds a cache size above zero.
			if (mCleanerService != null && !(mCleanerService.isScanning() || mCleanerService.isCleaning())
					&& mCleanerService.getCacheSize() > 0) {
				mAlreadyCleaned = false;
				mCleanerService.cleanCache();
			}
			// Falls back to 0 when the service is gone; StorageUtil.convertContain turns the byte
			// count into a value and suffix pair for the extras.
			medMemory = (mCleanerService != null) ? mCleanerService.getCacheSize() : 0;
			mContain = StorageUtil.convertContain(medMemory);
			intent = new Intent(getApplicationContext(), TangTocSacThanhCong.class);
			intent.putExtra("killed", apps.size());
			intent.putExtra("dungluong", mContain.value);
			intent.putExtra("kieudulieu", mContain.suffix);
			startActivity(intent);
			this.finish();
		} else {
			// An empty result opens the next screen without extras.
			intent = new Intent(this, TangTocSacThanhCong.class);
			startActivity(intent);
			this.finish();
		}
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
	/**
	 * When on is true the translucent-status bit is ORed into the window flags; when false it is
	 * ANDed with its complement. Other flags are left untouched, and setAttributes applies the
	 * change.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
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
		// Releases the binding made in init; this screen has no animations to cancel.
		unbindService(mServiceConnection);
		super.onDestroy();

	}
}
