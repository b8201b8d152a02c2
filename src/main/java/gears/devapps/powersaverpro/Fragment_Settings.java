/*
 * Shows six setting rows whose checkbox images mirror values stored in a shared preferences file.
 * onCreateView loads a banner and an interstitial ad, wires every row to onClick, and sets each
 * image from the stored value or its default. onClick reads the current value, writes the opposite
 * with commit() and swaps the image; switching off three of the rows also cancels a notification
 * by id. The BAOTROM row only toggles once PASSWORD_BAOTROM is non-empty. The banner AdView
 * follows the fragment's pause, resume and destroy callbacks.
 */
package gears.devapps.powersaverpro;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Settings screen: each row toggles one flag in the BienChung.MyPREFERENCES file and swaps its
 * checkbox image to match.
 */
public class Fragment_Settings extends Fragment implements View.OnClickListener {

	/**
	 * Set in onCreateView and used only by onClick to cancel notifications when a setting is
	 * switched off.
	 */
	private NotificationManager notificationManager;
	SharedPreferences sharedPreferences;
	ImageView cb_canhbaokhipinday,cb_baotrom,cb_chophephienthithoigiansac,cb_hienthithoigianpin,cb_canhbaonhietdo,cb_tudongtatwifi;
	LinearLayout ln_canhbaokhipinday,ln_baotrom,ln_chophephienthithoigiansac,ln_hienthithoigianpin,ln_canhbaonhietdo,ln_tudongtatwifi;
	/**
	 * One Editor, created in onCreateView, is reused by every toggle; each put is followed by
	 * commit(), which writes synchronously.
	 */
	SharedPreferences.Editor editor;
	/**
	 * Null until onCreateView runs, which is why the lifecycle methods below check it before use.
	 */
	private AdView mAdView;
	@Override

	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings, container, false);
		mAdView = (AdView) view.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		mAdView.loadAd(adRequest);
		// The interstitial reuses the banner's AdRequest, and its listener shows it as soon as it
		// has loaded.
		mInterstitialAd = new InterstitialAd(getActivity());
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		mInterstitialAd.loadAd(adRequest);

		// Set an AdListener for the interstitial ad.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// showInterstitial still checks isLoaded before calling show.
				showInterstitial();
			}
		});
		// BienChung.MyPREFERENCES is the same preferences file the activities open, so key names and
		// defaults here must match the readers of those keys.
		notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		sharedPreferences = getActivity().getSharedPreferences(BienChung.MyPREFERENCES, Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		cb_canhbaokhipinday = (ImageView) view.findViewById(R.id.cb_canhbaokhipinday);
		ln_canhbaokhipinday = (LinearLayout) view.findViewById(R.id.ln_canhbaokhipinday);
		ln_canhbaokhipinday.setOnClickListener(this);

		cb_baotrom = (ImageView) view.findViewById(R.id.cb_baotrom);
		ln_baotrom = (LinearLayout) view.findViewById(R.id.ln_baotrom);
		ln_baotrom.setOnClickListener(this);

		cb_chophephienthithoigiansac = (ImageView) view.findViewById(R.id.cb_chophephienthithoigiansac);
		ln_chophephienthithoigiansac = (LinearLayout) view.findViewById(R.id.ln_chophephienthithoigiansac);
		ln_chophephienthithoigiansac.setOnClickListener(this);

		cb_hienthithoigianpin = (ImageView) view.findViewById(R.id.cb_hienthithoigianpin);
		ln_hienthithoigianpin = (LinearLayout) view.findViewById(R.id.ln_hienthithoigianpin);
		ln_hienthithoigianpin.setOnClickListener(this);

		cb_canhbaonhietdo = (ImageView) view.findViewById(R.id.cb_canhbaonhietdo);
		ln_canhbaonhietdo = (LinearLayout) view.findViewById(R.id.ln_canhbaonhietdo);
		ln_canhbaonhietdo.setOnClickListener(this);

		cb_tudongtatwifi = (ImageView) view.findViewById(R.id.cb_tudongtatwifi);
		ln_tudongtatwifi = (LinearLayout) view.findViewById(R.id.ln_tudongtatwifi);
		ln_tudongtatwifi.setOnClickListener(this);
		// Defaults differ per key: BAOPINDAY, BAOTROM and SETTING_BAT_TAT_WIFI read false when
		// absent, so those rows start unchecked on a first run.
		if (sharedPreferences.getBoolean("BAOPINDAY",false)){
			cb_canhbaokhipinday.setImageResource(R.drawable.checked1);
		}else {
			cb_canhbaokhipinday.setImageResource(R.drawable.uncheck);
		}
		if (sharedPreferences.getBoolean("BAOTROM",false)){
			cb_baotrom.setImageResource(R.drawable.checked1);
		}else {
			cb_baotrom.setImageResource(R.drawable.uncheck);
		}
		// This key and SETTING_CHOPHEPHIENTHITHONGTINPIN default to true, so their rows show
		// checked until first tapped.
		if (sharedPreferences.getBoolean("CHOPHEPHIENTHITHOIGIANSAC",true)){
			cb_chophephienthithoigiansac.setImageResource(R.drawable.checked1);
		}else {
			cb_chophephienthithoigiansac.setImageResource(R.drawable.uncheck);
		}
		// NOTI_ENABLE is an inverted string flag: an absent or empty value shows checked, and any
		// non-empty value, such as the "khongchophep" written by onClick, shows unchecked.
		if (sharedPreferences.getString("NOTI_ENABLE", "").equalsIgnoreCase("")){
			cb_canhbaonhietdo.setImageResource(R.drawable.checked1);
		}else {
			cb_canhbaonhietdo.setImageResource(R.drawable.uncheck);
		}
		// The cb_hienthithoigianpin image is driven by the SETTING_CHOPHEPHIENTHITHONGTINPIN key.
		if (sharedPreferences.getBoolean("SETTING_CHOPHEPHIENTHITHONGTINPIN",true)){
			cb_hienthithoigianpin.setImageResource(R.drawable.checked1);
		}else {
			cb_hienthithoigianpin.setImageResource(R.drawable.uncheck);
		}
		if (sharedPreferences.getBoolean("SETTING_BAT_TAT_WIFI",false)){
			cb_tudongtatwifi.setImageResource(R.drawable.checked1);
		}else {
			cb_tudongtatwifi.setImageResource(R.drawable.uncheck);
		}
		return view;
	}
	/**
	 * Adds nothing beyond the superclass; all view setup happens in onCreateView.
	 */
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}
	/**
	 * Assigned in onCreateView before the listener that calls showInterstitial is attached.
	 */
	InterstitialAd mInterstitialAd;
	private void showInterstitial() {
		// Show the ad if it's ready.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}
	@Override
	public void onClick(View v) {
		// Each case reads the same key with the same default as onCreateView, so the image and the
		// stored value stay in step. For example, when CHOPHEPHIENTHITHOIGIANSAC is absent it
		// reads true, so the first tap writes false and shows uncheck.
		switch (v.getId()){
			case R.id.ln_canhbaokhipinday:
				if (sharedPreferences.getBoolean("BAOPINDAY",false)){
					editor.putBoolean("BAOPINDAY",false);
					editor.commit();
					cb_canhbaokhipinday.setImageResource(R.drawable.uncheck);
					try {
						// cancel() only removes a notification posted under this same id.
						// Any exception is printed and the toggle still stands.
						notificationManager.cancel(BienChung.NOTIFICATION_BAOPINDAY);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					editor.putBoolean("BAOPINDAY",true);
					editor.commit();
					cb_canhbaokhipinday.setImageResource(R.drawable.checked1);
				}
				break;
			case R.id.ln_baotrom:
				// Without a stored password a tap does not toggle BAOTROM. It opens SettupPassword
				// and finishes the host activity, which also removes this fragment.
				if (sharedPreferences.getString("PASSWORD_BAOTROM","").equalsIgnoreCase("")){
					Intent intent = new Intent(getActivity(),SettupPassword.class);
					startActivity(intent);
					getActivity().finish();
				}else{
					// Once a password exists, the row toggles like the others, with no
					// notification to cancel.
					if (sharedPreferences.getBoolean("BAOTROM",false)){
						editor.putBoolean("BAOTROM",false);
						editor.commit();
						cb_baotrom.setImageResource(R.drawable.uncheck);
					}else {
						editor.putBoolean("BAOTROM",true);
						editor.commit();
						cb_baotrom.setImageResource(R.drawable.checked1);
					}
				}
				break;
			case R.id.ln_chophephienthithoigiansac:
				if (sharedPreferences.getBoolean("CHOPHEPHIENTHITHOIGIANSAC",true)){
					editor.putBoolean("CHOPHEPHIENTHITHOIGIANSAC",false);
					editor.commit();
					cb_chophephienthithoigiansac.setImageResource(R.drawable.uncheck);
					try {
						// Turning this off also removes any notification posted under this id.
						notificationManager.cancel(BienChung.NOTIFICATION_SACNHANH_FASTCHARGER);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					editor.putBoolean("CHOPHEPHIENTHITHOIGIANSAC",true);
					editor.commit();
					cb_chophephienthithoigiansac.setImageResource(R.drawable.checked1);
				}
				break;
			case R.id.ln_canhbaonhietdo:
				// NOTI_ENABLE flips between "" and "khongchophep". Writing "" back, rather than
				// removing the key, still reads as checked.
				if (sharedPreferences.getString("NOTI_ENABLE", "").equalsIgnoreCase("")) {
					editor.putString("NOTI_ENABLE", "khongchophep");
					editor.commit();
					cb_canhbaonhietdo.setImageResource(R.drawable.uncheck);
				} else {
					editor.putString("NOTI_ENABLE", "");
					editor.commit();
					cb_canhbaonhietdo.setImageResource(R.drawable.checked1);
				}
				break;
			case R.id.ln_hienthithoigianpin:
				if (sharedPreferences.getBoolean("SETTING_CHOPHEPHIENTHITHONGTINPIN",true)){
					editor.putBoolean("SETTING_CHOPHEPHIENTHITHONGTINPIN",false);
					editor.commit();
					cb_hienthithoigianpin.setImageResource(R.drawable.uncheck);
					try {
						// Turning this off also removes any notification posted under this id.
						notificationManager.cancel(BienChung.NOTIFICATION_THONGTINPIN);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					editor.putBoolean("SETTING_CHOPHEPHIENTHITHONGTINPIN",true);
					editor.commit();
					cb_hienthithoigianpin.setImageResource(R.drawable.checked1);
				}
				break;
			case R.id.ln_tudongtatwifi:
				// Toggles only the stored flag and its image; no notification is cancelled for
				// this row.
				if (sharedPreferences.getBoolean("SETTING_BAT_TAT_WIFI",false)){
					editor.putBoolean("SETTING_BAT_TAT_WIFI",false);
					editor.commit();
					cb_tudongtatwifi.setImageResource(R.drawable.uncheck);
				}else {
					editor.putBoolean("SETTING_BAT_TAT_WIFI",true);
					editor.commit();
					cb_tudongtatwifi.setImageResource(R.drawable.checked1);
				}
				break;
		}
	}
	@Override
	public void onDestroy() {
		// Releases the banner before the fragment is torn down.
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}
	@Override
	public void onPause() {
		// The banner is paused before super.onPause, and is resumed only after super.onResume.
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
