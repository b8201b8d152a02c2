/*
 * Builds a dashboard screen that shows battery level, temperature, charge state and memory use,
 * plus a row of toggle icons for Wi-Fi, Bluetooth, mobile data, GPS, sync, airplane mode, ringer
 * mode, torch, brightness and screen timeout. onCreateView binds the views and starts the
 * endlessly spinning decorations. It then calls the create methods, which read each setting once
 * so its icon matches the device, and registers a battery receiver; onDestroyView undoes the
 * receiver and the spins. Clicks go through one onClick to the click methods, which change the
 * device setting and swap the icon to match. The brightness and timeout toggles keep their place
 * in a cycle in the num and dem fields, seeded from the current setting by their create methods.
 * Torch state lives in static fields, so every instance of the fragment shares it.
 */
package gears.devapps.powersaverpro;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.skyfishjy.library.RippleBackground;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;

import me.itangqi.waveloadingview.WaveLoadingView;

/**
 * One onClick method handles clicks on every view that registers this fragment as its listener,
 * dispatching on the view id.
 */
public class FragMent_Doctor extends Fragment implements View.OnClickListener {
    /**
     * Several of these are spun forever by self-restarting animations; the rest show a setting's
     * state and are redrawn by the matching click and create methods.
     */
    ImageView img_data, img_bluetooth, img_gps, img_start, img_wifi, img_lockscreen,
            img_syn, img_airplane, img_ringtone, img_flash, img_brightness, img_quay1, img_quay2,
            cpu_quay2,cpu_quay1, img_start_sac1, img_start_sac2, img_sacday_quay2, img_sacday_quay1,
            img_nhogiot_quay1, img_nhogiot_quay2, img_status;
    /**
     * Show free and total memory in megabytes; fillData sets them once when the view is created.
     */
    TextView tc_phantram_ram1, tc_phantram_ram2;
    RippleBackground rippleBackground;
    WaveLoadingView mWaveLoadingView;
    TextView tv_start, template_battery, tv_status,tv_ram;
    private static final String TAG = "FragMent_Doctor";
    private WifiManager wifiManager = null;
    /**
     * Step of the brightness cycle that the next click applies: 0 is auto, and 1 to 3 are fixed
     * levels saved as 26, 128 and 255. createBrightness seeds it one step past the current level,
     * and clickBrightness wraps 4 back to 0.
     */
    private int num = 0;
    Intent intent;
    /**
     * Null on a device without a Bluetooth adapter; both Bluetooth methods check for that before
     * using it.
     */
    private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    Button btn_optimize;
    /**
     * These three are static, so the torch flag and the open camera outlive this fragment and are
     * seen by any new instance; createCamera draws the icon from the flag alone.
     */
    public static boolean isFlashOn = false;
    public static Camera camera;
    public static Camera.Parameters params;
    NotificationManager notificationManager;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Text for the last plug type, set by charginMethod only for AC or USB.
     */
    private String BatteryStatus;
    //battery
    int mCurrentPower;
    /**
     * Kept in a field so onDestroyView unregisters the same instance that onCreateView registered.
     */
    private BatteryBroadcastReceiver battery;
    private String statusString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doctor, container, false);
        notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // All preference reads and writes in this class go through this one file and its editor,
        // and each write is followed by commit, which saves synchronously.
        sharedPreferences = getActivity().getSharedPreferences(BienChung.MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        String key = sharedPreferences.getString("CANH_BAO_PIN_DAY_DANG_CHAY", "");
        // Only when the stored flag equals "dangchay" (case ignored) does opening this screen stop
        // the ongoing alert: it clears BAOPINDAY, cancels its notification, stops the vibration
        // and releases the player. Any other value, including missing, is overwritten with an
        // empty string.
        if (key.equalsIgnoreCase("dangchay")) {
            editor.putBoolean("BAOPINDAY", false);
            editor.commit();
            try {
                // Wrapped so a failure to cancel doesn't stop the rest of the cleanup below.
                notificationManager.cancel(BienChung.NOTIFICATION_BAOPINDAY);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (MainActivity.v != null) {
                MainActivity.v.cancel();
            }
            // Once released, the shared reference is set to null so later code finds no player
            // rather than a dead one.
            if (MainActivity.player != null && MainActivity.player.isPlaying()) {
                MainActivity.player.stop();
                MainActivity.player.release();
                MainActivity.player = null;
            }
        } else {
            editor.putString("CANH_BAO_PIN_DAY_DANG_CHAY", "");
            editor.commit();
        }
        mWaveLoadingView = (WaveLoadingView) view.findViewById(R.id.waveLoadingView);
        template_battery = (TextView) view.findViewById(R.id.template_battery);
        img_status = (ImageView) view.findViewById(R.id.img_status);
        tv_status = (TextView) view.findViewById(R.id.tv_status);
        rippleBackground = (RippleBackground) view.findViewById(R.id.content);
        rippleBackground.setOnClickListener(this);
        img_quay1 = (ImageView) view.findViewById(R.id.img_quay1);
        Runnable endLoading1 = new Runnable() {
            @Override
            public void run() {
                // Each runnable re-queues itself as its own end action, so the view keeps turning
                // 360° per period until onDestroyView cancels it. The call below only starts the
                // first turn.
                img_quay1.animate().rotationBy(360).withEndAction(this).setDuration(4000)
                        .setInterpolator(new LinearInterpolator()).start();
            }
        };
        // Starts the first turn with the same 4000 ms duration and linear interpolator as the
        // runnable, so the speed stays even from the first turn on.
        img_quay1.animate().rotationBy(360)
                .withEndAction(endLoading1)
                .setDuration(4000)
                .setInterpolator(new LinearInterpolator())
                .start();
        img_quay2 = (ImageView) view.findViewById(R.id.img_quay2);
        Runnable endLoading2 = new Runnable() {
            @Override
            public void run() {
                img_quay2.animate().rotationBy(360).withEndAction(this).setDuration(4000)
                        .setInterpolator(new LinearInterpolator()).start();
            }
        };
        img_quay2.animate().rotationBy(360)
                .withEndAction(endLoading2)
                .setDuration(4000)
                .setInterpolator(new LinearInterpolator())
                .start();

        cpu_quay1 = (ImageView) view.findViewById(R.id.cpu_quay1);
        // The two CPU fans use the same self-restarting pattern with a slower 5000 ms turn.
        Runnable cputotation1 = new Runnable() {
            @Override
            public void run() {
                cpu_quay1.animate().rotationBy(360).withEndAction(this).setDuration(5000)
                        .setInterpolator(new LinearInterpolator()).start();
            }
        };
        cpu_quay1.animate().rotationBy(360)
                .withEndAction(cputotation1).setDuration(5000)
                .setInterpolator(new LinearInterpolator())
                .start();
        cpu_quay2 = (ImageView) view.findViewById(R.id.cpu_quay2);
        Runnable cputotation2 = new Runnable() {
            @Override
            public void run() {
                cpu_quay2.animate().rotationBy(360).withEndAction(this).setDuration(5000)
                        .setInterpolator(new LinearInterpolator()).start();
            }
        };
        cpu_quay2.animate().rotationBy(360)
                .withEndAction(cputotation2)
                .setDuration(5000)
                .setInterpolator(new LinearInterpolator())
                .start();

        img_start_sac1 = (ImageView) view.findViewById(R.id.img_start_sac1);
        // Turns once every 1000 ms. setStatus shows it only while charging, and the receiver hides
        // it once the level reaches 100.
        Runnable siganim1 = new Runnable() {
            @Override
            public void run() {
                img_start_sac1.animate().rotationBy(360).withEndAction(this)
                        .setDuration(1000).setInterpolator(new LinearInterpolator()).start();
            }
        };
        img_start_sac1.animate().rotationBy(360)
                .withEndAction(siganim1)
                .setDuration(1000)
                .setInterpolator(new LinearInterpolator())
                .start();

        img_start_sac2 = (ImageView) view.findViewById(R.id.img_start_sac2);
        // An alpha of 100/255, about 0.39, dims this still image; the float cast keeps the
        // division from truncating to 0.
        img_start_sac2.setAlpha((float) 100 / 255);

        img_sacday_quay2 = (ImageView) view.findViewById(R.id.img_sacday_quay2);
        // Turns once every 2000 ms. It is shown only when the status is full or the level reaches
        // 100.
        Runnable fulanim2 = new Runnable() {
            @Override
            public void run() {
                img_sacday_quay2.animate().rotationBy(360).withEndAction(this)
                        .setDuration(2000).setInterpolator(new LinearInterpolator()).start();
            }
        };
        img_sacday_quay2.animate().rotationBy(360)
                .withEndAction(fulanim2)
                .setDuration(2000)
                .setInterpolator(new LinearInterpolator())
                .start();

        img_sacday_quay1 = (ImageView) view.findViewById(R.id.img_sacday_quay1);
        img_sacday_quay1.setAlpha((float) 100 / 255);

        img_nhogiot_quay2 = (ImageView) view.findViewById(R.id.img_nhogiot_quay2);
        // Turns once every 3000 ms. The receiver hides it whenever the level is under 100, and no
        // code here makes it visible again.
        Runnable donenanim2 = new Runnable() {
            @Override
            public void run() {
                img_nhogiot_quay2.animate().rotationBy(360).withEndAction(this)
                        .setDuration(3000).setInterpolator(new LinearInterpolator()).start();
            }
        };
        img_nhogiot_quay2.animate().rotationBy(360)
                .withEndAction(donenanim2)
                .setDuration(3000)
                .setInterpolator(new LinearInterpolator())
                .start();

        img_nhogiot_quay1 = (ImageView) view.findViewById(R.id.img_nhogiot_quay1);
        img_nhogiot_quay1.setAlpha((float) 100 / 255);
        tv_ram =(TextView)view.findViewById(R.id.tv_ram);
        tc_phantram_ram1 = (TextView) view.findViewById(R.id.tc_phantram_ram1);
        tc_phantram_ram2 = (TextView) view.findViewById(R.id.tc_phantram_ram2);

        img_data = (ImageView) view.findViewById(R.id.img_data);
        img_data.setOnClickListener(this);

        img_bluetooth = (ImageView) view.findViewById(R.id.img_bluetooth);
        img_bluetooth.setOnClickListener(this);

        img_lockscreen = (ImageView) view.findViewById(R.id.img_lockscreen);
        img_lockscreen.setOnClickListener(this);

        img_gps = (ImageView) view.findViewById(R.id.img_gps);
        img_gps.setOnClickListener(this);
        img_syn = (ImageView) view.findViewById(R.id.img_syn);
        img_syn.setOnClickListener(this);
        img_airplane = (ImageView) view.findViewById(R.id.img_airplane);
        img_airplane.setOnClickListener(this);
        img_ringtone = (ImageView) view.findViewById(R.id.img_ringtone);
        img_ringtone.setOnClickListener(this);
        img_flash = (ImageView) view.findViewById(R.id.img_flash);
        img_flash.setOnClickListener(this);
        img_brightness = (ImageView) view.findViewById(R.id.img_brightness);
        img_brightness.setOnClickListener(this);
        img_wifi = (ImageView) view.findViewById(R.id.img_wifi);
        img_wifi.setOnClickListener(this);
        tv_start = (TextView) view.findViewById(R.id.tv_start);
        tv_start.setOnClickListener(this);

        img_start = (ImageView) view.findViewById(R.id.img_start);
        img_start.setOnClickListener(this);

        wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        // Keeps the major part of the release string, so "4.4.2" gives 4 and "9" gives 9.
        // clickData compares it with 5 to choose between switching data directly and opening
        // settings.
        system_version = Integer.parseInt(Build.VERSION.RELEASE.split("\\.")[0]);
        // The create calls must come after all the findViewById lookups above, because each one
        // sets an image on its view.
        createAudio();

        createWifi();
        createGPS();
        createBrightness();
        createData();
        createBluetooth();
        createAirplane();
        createSyns();
        createTimeoutScreen();
        createCamera();

        rippleBackground.startRippleAnimation();

        battery = new BatteryBroadcastReceiver();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the last battery
        // state as soon as it is registered. The wave and temperature views fill without waiting
        // for a change. It must stay registered until onDestroyView unregisters it.
        getActivity().registerReceiver(battery, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Memory figures are read once here and do not refresh while the screen stays open.
        fillData();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Decides from the static flag, so a torch turned on by an earlier instance of the fragment
     * can be turned off from this one.
     */
    public void clickFlash() {
        Log.i("flash", "==================");
        if (isFlashOn) {
            turnOffFlash();
        } else {
            turnOnFlash();
        }
    }

    /**
     * Only draws the icon from the shared flag; it never touches the camera.
     */
    private void createCamera() {
        if (isFlashOn) {
            img_flash.setImageResource(R.drawable.flash_on);
        } else {
            img_flash.setImageResource(R.drawable.flash_off);
        }
    }

    /**
     * Opens a camera only when the torch is off and no camera is held. The flash mode is set
     * before startPreview, and the flag and icon change only after every call succeeds, so if
     * Camera.open throws, the flag stays false.
     */
    private void turnOnFlash() {
        if (!isFlashOn && (camera == null || params == null)) {
            camera = Camera.open();
            params = camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(params);
            camera.startPreview();
            isFlashOn = true;
            img_flash.setImageResource(R.drawable.flash_on);
        }
    }

    /**
     * The icon is switched before the camera calls, then the preview is stopped and the camera
     * released before the shared fields are cleared.
     */
    private void turnOffFlash() {
        if (isFlashOn && (camera != null || params != null)) {
            img_flash.setImageResource(R.drawable.flash_off);
            params = camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);
            camera.stopPreview();
            camera.release();
            // released camera can't be reused, so the next turn-on opens a new one
            camera = null;
            params = null;
            isFlashOn = false;
        }
    }

    /**
     * Both byte counts are divided by 1048576 (2^20) to get megabytes, and x is the used share in
     * percent. For example, 1536 MB free of 4096 MB total gives (4096 - 1536) / 4096 * 100 = 62.5.
     * The division is done in double, so a total of 0 gives a non-finite value rather than an
     * exception.
     */
    private void fillData() {
        long l = AppUtil.getAvailMemory(getActivity());
        l = l / 1048576;
        Log.i("devlog1", "---   " + l);
        long y = AppUtil.getTotalMemory(getActivity());
        y = y / 1048576;
        Log.i("devlog1", "++++  " + y);
        double x = ((double) (y - l) / y) * 100;
            // The raw double is shown as is, so 62.5 appears as "62.5" and a share that doesn't
            // divide evenly shows all its digits.
            tv_ram.setText((x)+"");
        tc_phantram_ram1.setText(l+"");
        tc_phantram_ram2.setText(y+"");


    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver registered in onCreateView. Without this the activity would
        // keep delivering battery intents to a fragment whose views are gone. Cancelling the fans
        // ends their self-restarting turns.
        getActivity().unregisterReceiver(battery);
        img_quay1.animate().cancel();
        img_quay2.animate().cancel();
        cpu_quay1.animate().cancel();
        cpu_quay2.animate().cancel();
        img_start_sac1.animate().cancel();
        img_sacday_quay2.animate().cancel();
        img_nhogiot_quay2.animate().cancel();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The ripple, the start image and the start text all open the same activity and then
            // finish the host activity, so pressing Back won't return to this screen.
            case R.id.content:
                intent = new Intent(getActivity(), ToiUuHoa_Activity.class);
                startActivity(intent);
                getActivity().finish();
                break;
            case R.id.img_start:
                intent = new Intent(getActivity(), ToiUuHoa_Activity.class);
                startActivity(intent);
                getActivity().finish();
                break;
            case R.id.tv_start:
                intent = new Intent(getActivity(), ToiUuHoa_Activity.class);
                startActivity(intent);
                getActivity().finish();
                break;
            case R.id.img_data:
                clickData();
                break;
            case R.id.img_bluetooth:
                clickBlueTooth();
                break;
            case R.id.img_lockscreen:
                // Each click moves dem one step through 0 to 6 (15 s to 30 min). A click past 6
                // sets it to -1 and writes nothing, so the following click starts again at 0 with
                // 15 s.
                dem++;
                if (dem < 0 || dem > 6) {
                    dem = -1;
                } else {
                    clickSetTimeout(dem);
                }
                break;
            case R.id.img_gps:
                clickGPS();
                break;
            case R.id.img_syn:
                clickSysn();
                break;
            case R.id.img_airplane:
                clickAirPlane();
                break;
            case R.id.img_ringtone:
                ClickAudio();
                break;
            case R.id.img_flash:
                clickFlash();
                break;
            case R.id.img_brightness:
                clickBrightness();
                break;
            case R.id.img_wifi:
                clickWifi();
                break;
        }

    }

    /**
     * Maps a step from 0 to 6 to a timeout in milliseconds and its icon; any other step draws the
     * no-lock icon and writes -1. Writing Settings.System needs permission to change system
     * settings.
     */
    private void clickSetTimeout(int screenOffTimeout) {
        int time = -1;
        switch (screenOffTimeout) {
            case 0:
                img_lockscreen.setImageResource(R.drawable.lock_15s);
                time = 15000;
                break;
            case 1:
                img_lockscreen.setImageResource(R.drawable.lock_30s);
                time = 30000;
                break;
            case 2:
                img_lockscreen.setImageResource(R.drawable.lock_1m);
                time = 60000;
                break;
            case 3:
                img_lockscreen.setImageResource(R.drawable.lock_2m);
                time = 120000;
                break;
            case 4:
                img_lockscreen.setImageResource(R.drawable.lock_5m);
                time = 300000;
                break;
            case 5:
                img_lockscreen.setImageResource(R.drawable.lock_10m);
                time = 600000;
                break;
            case 6:
                img_lockscreen.setImageResource(R.drawable.lock_30m);
                time = 1800000;
                break;
            default:
                img_lockscreen.setImageResource(R.drawable.kokhoa);
                time = -1;
                break;

        }
        // Every step reaches this write, including the default branch.
        Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, time);
    }

    /**
     * Seeds dem from the stored timeout so the next click goes one step further. A value that
     * isn't in the table leaves dem and the icon unchanged. getInt without a default throws when
     * the setting is missing, and the catch below logs that.
     */
    public void createTimeoutScreen() {
        try {
            final int a = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
            if (a == 15000) {
                dem = 0;
                img_lockscreen.setImageResource(R.drawable.lock_15s);
            } else if (a == 30000) {
                dem = 1;
                img_lockscreen.setImageResource(R.drawable.lock_30s);
            } else if (a == 60000) {
                dem = 2;
                img_lockscreen.setImageResource(R.drawable.lock_1m);
            } else if (a == 120000) {
                dem = 3;
                img_lockscreen.setImageResource(R.drawable.lock_2m);
            } else if (a == 300000) {
                dem = 4;
                img_lockscreen.setImageResource(R.drawable.lock_5m);
            } else if (a == 600000) {
                dem = 5;
                img_lockscreen.setImageResource(R.drawable.lock_10m);
            } else if (a == 1800000) {
                dem = 6;
                img_lockscreen.setImageResource(R.drawable.lock_30m);
            } else if (a == -1) {
                dem = -1;
                img_lockscreen.setImageResource(R.drawable.kokhoa);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips the global auto-sync switch, which covers all accounts, and redraws the icon to match
     * the new value.
     */
    void clickSysn() {
        boolean isEnabled = ContentResolver.getMasterSyncAutomatically();
        if (isEnabled == true) {
            Log.i(TAG, "devlog----1---:" + isEnabled);
            ContentResolver.setMasterSyncAutomatically(false);
            img_syn.setImageResource(R.drawable.synchronize_off);
        } else {
            Log.i(TAG, "devlog---2---: " + isEnabled);
            ContentResolver.setMasterSyncAutomatically(true);
            img_syn.setImageResource(R.drawable.synchronize_on);;
        }
    }

    void createSyns(){
        boolean isEnabled = ContentResolver.getMasterSyncAutomatically();
        if (isEnabled == true) {
            img_syn.setImageResource(R.drawable.synchronize_on);
        } else {
            img_syn.setImageResource(R.drawable.synchronize_off);
        }
    }

    /**
     * chế độ máy bay
     */
    void clickAirPlane() {
        // Turning the mode on also draws the Wi-Fi and Bluetooth icons as off without reading
        // their real state. If the write is refused with a SecurityException, the system airplane
        // settings screen opens instead.
        try {
            if (getAirplaneModeStatus() == true) {
                setAirplaneMode(getActivity(), false);
                img_airplane.setImageResource(R.drawable.airplane_off);
            } else {
                setAirplaneMode(getActivity(), true);
                img_airplane.setImageResource(R.drawable.airplane_on);
                img_wifi.setImageResource(R.drawable.wifi_off);
                img_bluetooth.setImageResource(R.drawable.bluetooth_off);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

    }

    //check airplance mode is on or off
    private boolean getAirplaneModeStatus() {
        // A missing setting counts as off through the default of 0.
        return Settings.System.getInt(getActivity().getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) == 1;
    }

    /**
     * The setting is written before the broadcast goes out, so a receiver that reads the setting
     * sees the new value; the "state" extra carries the same boolean.
     */
    private void setAirplaneMode(Context context, boolean on) {
        //change the airplance mode status
        Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, on ? 1 : 0);
        //Post an intent to reload airplance mode
        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        intent.putExtra("state", on);
        context.sendBroadcast(intent);
    }

    //create icon AirPlane
    void createAirplane() {
        // Draws the icon from the current setting once, when the view is built.
        if (getAirplaneModeStatus() == true) {
            img_airplane.setImageResource(R.drawable.airplane_on);
        } else {
            img_airplane.setImageResource(R.drawable.airplane_off);
        }
    }

    /**
     * on/off bluetooth
     */
    void clickBlueTooth() {
        // Does nothing when there is no adapter. enable and disable return before the radio has
        // finished changing, so the icon shows the requested state rather than a confirmed one.
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isEnabled() == true) {
                bluetoothAdapter.disable();
                img_bluetooth.setImageResource(R.drawable.bluetooth_off);
            } else if (bluetoothAdapter.isEnabled() == false) {
                bluetoothAdapter.enable();
                img_bluetooth.setImageResource(R.drawable.bluetooth_on);
            }
        }
    }

    void createBluetooth() {
        if (bluetoothAdapter == null) {
            return;
        }
        // Leaves the icon unchanged when there is no adapter.
        if (bluetoothAdapter.isEnabled() == true) {
            img_bluetooth.setImageResource(R.drawable.bluetooth_on);
        } else if (bluetoothAdapter.isEnabled() == false) {
            img_bluetooth.setImageResource(R.drawable.bluetooth_off);
        }
    }

    /**
     * on/off data
     */
    public int system_version;

    /**
     * Below major version 5, it flips mobile data through setMobileState. Because enabled starts
     * false, the call asks for data off when data is currently on. From version 5 on, it only
     * opens the main settings screen and leaves the icon as it is.
     */
    public void clickData() {
        Boolean enabled = false;
        if (system_version < 5) {
            if (getMobileDataState() == true) {
                img_data.setImageResource(R.drawable.data_off);
            } else {
                enabled = true;
                img_data.setImageResource(R.drawable.data_on);
            }
            setMobileState(getActivity(), enabled);
        } else {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

    }

    //create icon data
    public void createData() {
        // Relies on getMobileDataState, which reports off when the reflective lookup fails.
        if (getMobileDataState() == true) {
            img_data.setImageResource(R.drawable.data_on);
        } else {
            img_data.setImageResource(R.drawable.data_off);
        }
    }

    //checkData
    public boolean getMobileDataState() {
        // Calls the hidden getMobileDataEnabled method by reflection. Any exception, including a
        // missing method, is logged, and the result stays false.
        ConnectivityManager connectivitymangager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        Class cmclass = connectivitymangager.getClass();
        Class[] argclass = null;
        Object[] argobject = null;
        Boolean isopen = false;
        try {
            Method method = cmclass.getMethod("getMobileDataEnabled", argclass);
            isopen = (Boolean) method.invoke(connectivitymangager, argobject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isopen;
    }

    /**
     * Reads the service object from the manager's private mService field and calls its
     * setMobileDataEnabled by reflection. Each failure is only logged, and data is left as it was.
     */
    public void setMobileState(Context context, Boolean enabled) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        try
        {
            Field iconMgrField = Class.forName(connectivityManager.getClass().getName()).getDeclaredField("mService");
            iconMgrField.setAccessible(true);
            Object iconMgr = iconMgrField.get(connectivityManager);
            Class<?> iconMgrClass = Class.forName(iconMgr.getClass().getName());
            Method setMobileDataEnabledMethod = iconMgrClass.getDeclaredMethod("setMobileDataEnabled", boolean.class);
            setMobileDataEnabledMethod.setAccessible(true);
            setMobileDataEnabledMethod.invoke(iconMgr, enabled);
        }
        catch (ClassNotFoundException e) { e.printStackTrace(); }
        catch (NoSuchFieldException e) { e.printStackTrace(); }
        catch (SecurityException e) { e.printStackTrace(); }
        catch (NoSuchMethodException e) { e.printStackTrace(); }
        catch (IllegalArgumentException e) { e.printStackTrace(); }
        catch (IllegalAccessException e) { e.printStackTrace(); }
        catch (InvocationTargetException e) { e.printStackTrace(); }
    }

    /**
     * on off do sáng
     */
    void clickBrightness() {
        // num is the step to apply. A value of 4 wraps to 0 before the switch, so the cycle runs
        // auto, low, mid, full. The values passed to saveBrightness are on the 0 to 255 scale: 26
        // is about 10% and 128 about 50%.
        if (num == 4) {
            num = 0;
        }
        switch (num) {
            case 0:
                BrightnessTools.startAutoBrightness(getActivity());
                img_brightness.setImageResource(R.drawable.sang_auto);
                break;
            case 1:
                BrightnessTools.stopAutoBrightness(getActivity());
                BrightnessTools.setBrightness(getActivity(), 10);
                BrightnessTools.saveBrightness(getActivity().getContentResolver(), 26);
                img_brightness.setImageResource(R.drawable.sang10);
                break;
            case 2:
                BrightnessTools.stopAutoBrightness(getActivity());
                BrightnessTools.setBrightness(getActivity(), 50);
                BrightnessTools.saveBrightness(getActivity().getContentResolver(), 128);
                img_brightness.setImageResource(R.drawable.sang50);
                break;
            case 3:
                BrightnessTools.stopAutoBrightness(getActivity());
                BrightnessTools.setBrightness(getActivity(), 100);
                BrightnessTools.saveBrightness(getActivity().getContentResolver(), 255);
                img_brightness.setImageResource(R.drawable.sang100);
                break;
        }
        Log.e("bright", String.valueOf(BrightnessTools.getScreenBrightness(getActivity())));
        // Incremented after applying, so num always names the step the next click will apply.
        num++;
    }

    void createBrightness() {
        // Converts a level from 0 to 255 into a percentage with integer division: 128 gives 12800
        // / 255 = 50, and 127 gives 49. Only 255 reaches 100, and 254 gives 99, which counts as
        // mid. Each branch sets num to the step after the level it shows; full sets 4, which
        // clickBrightness wraps to 0, auto.
        int bright = (int) (BrightnessTools.getScreenBrightness(getActivity()) * 100) / 255;
        if (BrightnessTools.isAutoBrightness(getActivity().getContentResolver()) == true) {
            img_brightness.setImageResource(R.drawable.sang_auto);
            num = 1;
        } else if (bright < 50) {
            img_brightness.setImageResource(R.drawable.sang10);
            num = 2;
        } else if (bright >= 50 && bright < 100) {
            img_brightness.setImageResource(R.drawable.sang50);
            num = 3;
        } else {
            img_brightness.setImageResource(R.drawable.sang100);
            num = 4;
        }
    }

    /**
     * create icon GPS on/off
     */
    public void createGPS() {

        // Checks only the GPS provider, not network-based location.
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!enabled) {
            img_gps.setImageResource(R.drawable.gps_off);
        } else {
            img_gps.setImageResource(R.drawable.gps_on);
        }
    }

    /**
     * GPS is not switched here. Both branches show a dialog whose Yes button opens the location
     * settings screen, and neither branch changes the icon.
     */
    private void clickGPS() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean enable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!enable) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setMessage(getResources().getString(R.string.Please_turn_on_GPS));
            dialog.setPositiveButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0);
                }
            });
            dialog.setNeutralButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();
                }
            });
            dialog.show();
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setMessage(getResources().getString(R.string.Please_turn_off_GPS));
            dialog.setPositiveButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0);
                }
            });
            dialog.setNeutralButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * create icon On/off wifi status and click on/off wifi
     */
    public void createWifi() {
        // Transitional states such as enabling or disabling leave the icon unchanged.
        int status = wifiManager.getWifiState();
        if (status == WifiManager.WIFI_STATE_DISABLED) {
            img_wifi.setImageResource(R.drawable.wifi_off);
        } else if (status == WifiManager.WIFI_STATE_ENABLED) {
            img_wifi.setImageResource(R.drawable.wifi_on);
        }
    }

    /**
     * Only the two settled states toggle; a click while Wi-Fi is turning on or off does nothing,
     * and the result of setWifiEnabled is not checked.
     */
    public void clickWifi() {
        int status = wifiManager.getWifiState();
        if (status == WifiManager.WIFI_STATE_DISABLED) {
            wifiManager.setWifiEnabled(true);
            img_wifi.setImageResource(R.drawable.wifi_on);
        } else if (status == WifiManager.WIFI_STATE_ENABLED) {
            wifiManager.setWifiEnabled(false);
            img_wifi.setImageResource(R.drawable.wifi_off);
        }
    }

    /**
     * Set by createAudio, which runs in onCreateView before any click can reach ClickAudio.
     */
    AudioManager audiomanager;

    public void createAudio() {
        audiomanager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audiomanager.getRingerMode();
        // Any other value leaves the icon unchanged.
        if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            img_ringtone.setImageResource(R.drawable.nomarl);
        } else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
            img_ringtone.setImageResource(R.drawable.vibrate);
        } else if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
            img_ringtone.setImageResource(R.drawable.silent);
        }

    }

    /**
     * Cycles silent to normal to vibrate to silent. Each test reads the mode again, but once one
     * branch matches the later ones are skipped, so a click moves exactly one step.
     */
    public void ClickAudio() {
        if (audiomanager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            audiomanager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            img_ringtone.setImageResource(R.drawable.nomarl);
        } else if (audiomanager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            audiomanager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            img_ringtone.setImageResource(R.drawable.vibrate);
        } else if (audiomanager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
            audiomanager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            img_ringtone.setImageResource(R.drawable.silent);
        }
    }

    /**
     * Maps a battery status code to its label. The charging views are shown only while charging,
     * and the full-charge spinner only when full. A code not listed here resets the label to empty
     * and leaves visibility as it was.
     */
    public void setStatus(int status) {
        statusString = "";
        switch (status) {
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                statusString = getResources().getString(R.string.not_charging);
                tv_status.setVisibility(View.GONE);
                img_status.setVisibility(View.GONE);
                img_start_sac1.setVisibility(View.GONE);
                img_sacday_quay2.setVisibility(View.GONE);
                break;
            case BatteryManager.BATTERY_STATUS_CHARGING:
                statusString = getResources().getString(R.string.charging);
                tv_status.setVisibility(View.VISIBLE);
                img_status.setVisibility(View.VISIBLE);
                img_start_sac1.setVisibility(View.VISIBLE);
                img_sacday_quay2.setVisibility(View.GONE);
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                statusString = getResources().getString(R.string.discharging);
                tv_status.setVisibility(View.GONE);
                img_status.setVisibility(View.GONE);
                img_start_sac1.setVisibility(View.GONE);
                img_sacday_quay2.setVisibility(View.GONE);
                break;
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
                statusString = getResources().getString(R.string.unknown);
                tv_status.setVisibility(View.GONE);
                img_status.setVisibility(View.GONE);
                img_start_sac1.setVisibility(View.GONE);
                img_sacday_quay2.setVisibility(View.GONE);
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                statusString = getResources().getString(R.string.full);
                tv_status.setVisibility(View.GONE);
                img_status.setVisibility(View.GONE);
                img_start_sac1.setVisibility(View.GONE);
                img_sacday_quay2.setVisibility(View.VISIBLE);
                break;
        }
            tv_status.setText(statusString);
    }

    public void charginMethod(int plugged) {
        // Only USB changes the icon, so AC keeps whatever image img_status already has. Every other
        // value, including 0 for unplugged, changes nothing.
        switch (plugged) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                BatteryStatus = "AC";
                Log.i("devlog", BatteryStatus + "");
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                img_status.setImageResource(R.drawable.ic_usb);
                BatteryStatus = "USB";
                Log.i("devlog", BatteryStatus + "");
                break;
            default:
                break;
        }
    }

    /**
     * Timeout step for the lock-screen icon: 0 to 6 index the timeouts from 15 s to 30 min, and -1
     * means no lock or past the end of the cycle.
     */
    int dem = -1;

    /**
     * An inner class so it can reach the fragment's views and preferences; a receiver registered
     * this way runs onReceive on the main thread, so it can update views directly.
     */
    public class BatteryBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // The temperature extra is in tenths of a degree Celsius, so 312 shows as 31.2 ℃
                // after scaling by 0.1 and formatting with "0.0".
                int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                DecimalFormat df = new DecimalFormat("0.0");
                int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                // Plug type and status are applied before the level, so the level check at the end
                // can override the visibility they set.
                charginMethod(plugged);
                setStatus(status);
                // Scales the level to a percentage with integer division: level 45 of scale 50
                // gives 90. The scale defaults to 100, so when it is missing the level is used as
                // is.
                mCurrentPower = level * 100 / scale;
                // The percentage is saved on every broadcast, so the stored value follows the
                // latest reading.
                editor.putInt(BienChung.MUCPINHIENTAI, mCurrentPower);
                editor.commit();
                mWaveLoadingView.setProgressValue(mCurrentPower);
                mWaveLoadingView.setCenterTitle(mCurrentPower + "%");

                // When PHONE_COOLER_COOL_DOWN is empty or missing, the raw temperature is shown.
                // Otherwise PHONE_COOLER_RANDOM, in the same tenths, is subtracted first: 350
                // minus 20 shows 33.0 ℃.
                if (sharedPreferences.getString("PHONE_COOLER_COOL_DOWN", "").equalsIgnoreCase("")) {
                    template_battery.setText(df.format(temp * 0.1) + "\u2103");
                } else {
                    int substractvalue = temp - sharedPreferences.getInt("PHONE_COOLER_RANDOM", 0);
                    template_battery.setText(df.format(substractvalue * 0.1) + "\u2103");
                }
                // At 100 the charging spinner is hidden and the full one shown, whatever the
                // status code said. Below 100, both the full spinner and the 3000 ms spinner are
                // hidden.
                if (mCurrentPower < 100) {
                    img_sacday_quay2.setVisibility(View.GONE);
                    img_nhogiot_quay2.setVisibility(View.GONE);
                } else if (mCurrentPower == 100) {
                    img_start_sac1.setVisibility(View.GONE);
                    img_sacday_quay2.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
