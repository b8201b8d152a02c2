/*
 * Holds shared constants: the SharedPreferences file name, the keys stored in that file and the
 * integer IDs used for notifications. The string values, not the constant names, are what gets
 * written to storage, so changing a value such as "SACNHANH" leaves data saved under the old key
 * out of reach, while renaming a constant has no effect on stored data.
 */
package gears.devapps.powersaverpro;

public class BienChung {
    public static final String SETTING_BAOTROM = "BAOTROM";
    public static final String SETTING_BAOPINDAY = "BAOPINDAY";
    public static final String SACNHANH_FASTCHARGER = "SACNHANH";
    public static final String CHOPHEP_NOTI_SAC_FASTCHARGER = "CHOPHEP_NOTI_SAC";
    public static final String DA_GIAM_NHIET_ROI = "DA_GIAM_NHIET_ROI";
    public static final String MUCPINHIENTAI = "MUCPINHIENTAI";
    public static final String CANH_BAO_PIN_DAY_DANG_CHAY = "CANH_BAO_PIN_DAY_DANG_CHAY";
    public static final String SETTING_CHOPHEPHIENTHITHONGTINPIN = "SETTING_CHOPHEPHIENTHITHONGTINPIN";
    public static final String SETTING_CHOPHEPHIENTHITHOIGIANSAC = "CHOPHEPHIENTHITHOIGIANSAC";
    public static final String SOPHUTGIAMDUOC_FASTCHARGER = "SOPHUTGIAMDUOC";
    public static final String TONG_THOIGIANSAC_FASTCHARGER = "TONG_THOIGIANSAC";
    public static final String SETTING_BAT_TAT_WIFI = "SETTING_BAT_TAT_WIFI";
    public static final String SETTING_VIBRATE = "SETTING_VIBRATE";

    /**
     * The notification IDs run from 121 to 125, with 123 declared further down, and each must stay
     * distinct because posting a notification with an ID already in use replaces the one on
     * screen.
     */
    public static final int NOTIFICATION_THONGTINPIN = 121;
    public static final int NOTIFICATION_SACNHANH_FASTCHARGER = 122;
    public static final int NOTIFICATION_BAOTROM = 124;
    public static final int NOTIFICATION_BAOPINDAY = 125;

    /**
     * Instance fields, unlike every other member here, so each BienChung object carries its own
     * values.
     */
    public long total, free;
    public String suffix;
    public float value;

    /**
     * Name of the preferences file, which FinishDoctor opens in private mode to read the current
     * battery level and to store its results.
     */
    public static final String MyPREFERENCES = "powersaver_prefs";
    public static final String PHONE_COOLER_NOTI_ENABLE = "NOTI_ENABLE";
    public static final String PHONE_COOLER_RANDOM = "PHONE_COOLER_RANDOM";
    public static final String PHONE_COOLER_COOL_DOWN = "PHONE_COOLER_COOL_DOWN";
    //noti ID
    public static final int PHONE_COOLER_NOTIFICATION_NHIETDO = 123;

    public static final String PASSWORD_BAOTROM = "PASSWORD_BAOTROM";
    public static final String template = "template";
    public static final String rb_auto_wifi = "rb_auto_wifi";
    public static final String rb_auto_kill = "rb_auto_kill";
    public static final String rb_enable_noti = "rb_enable_noti";
    public static final String time1 = "time1";
    public static final String time2 = "time2";

    //total time tai nguyen
    public static String TOTAL_TIME = "TOTAL_TIME";
    public static String CHOPHEPTANGTHOIGIAN = "CHOPHEPTANGTHOIGIAN";
    public static String BATTERYDOCTOR_THOIGIANTANGTHEM = "BATTERYDOCTOR_THOIGIANTANGTHEM";
    public static String DATANGTHOIGIANROI = "DATANGTHOIGIANROI";

}
