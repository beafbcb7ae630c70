/*
 * Wraps one SharedPreferences file behind typed getters and setters. Each getter returns a fixed
 * default while its key is unset, and each setter writes with apply(), which changes the in-memory
 * values at once and the disk file later. Keys are string literals, some built by joining a prefix
 * with a mac, user id, date or other argument. Device, auto-connect and sync-time setters write to
 * both the app-wide file and the current user's file, but their getters read the app-wide file
 * only. The methods ending in 2 read the same keys through the multi-process handle.
 */
package com.eltavel.fitup.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.eltavel.fitup.health.model.TodayStepInfoFromServiceBean;

/**
 * The app's settings, kept in the SharedPreferences file "fitup_config". Per-device or per-user
 * settings put the mac, user id etc. into the key. The paired watch (name, mac, rssi, number), the
 * auto-connect flag and the last sync time are also copied into the file of the current user
 * (see SpUtil2), so each sub-user keeps the watch paired while he was selected.
 */
public class SpUtil {
    /**
     * Public, so other code can open the same file by name; changing the name would leave all
     * saved settings behind in the old file.
     */
    public static final String SP_NAME = "fitup_config";

    private static SharedPreferences sp(Context context) {
        // Android keeps one SharedPreferences instance per file name in a process, so calling this
        // on each access reads from the same cached map.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The same file read again from disk, for the values written by another process of the app
     * (the mini-program process and the app process share them).
     */
    @SuppressWarnings("deprecation")
    private static SharedPreferences spShared(Context context) {
        // A handle obtained this way reloads the file when it has changed on disk, so values
        // written by the other process with apply() show up only once their disk write is done.
        return context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
    }

    /**
     * The file of the current user, read by SpUtil2.
     */
    private static SharedPreferences spUser(Context context) {
        // The user id comes from getCurUserID, so setCurUserID must run before device settings are
        // saved if they are to reach the right user's file.
        return SpUtil2.sp(context, getCurUserID(context));
    }

    // 当前绑定的设备
    public static void saveDevice(Context context, String name, String mac, String rssi, int num) {
        // These are two separate apply() calls and each file is updated on its own, so for a
        // moment one file can hold the new watch and the other the old one.
        sp(context).edit().putString(KEY_DEVICE_NAME, name).putString(KEY_DEVICE_MAC, mac)
                .putString(KEY_DEVICE_RSSI, rssi).putInt(KEY_DEVICE_NUM, num).apply();
        spUser(context).edit().putString(KEY_DEVICE_NAME, name).putString(KEY_DEVICE_MAC, mac)
                .putString(KEY_DEVICE_RSSI, rssi).putInt(KEY_DEVICE_NUM, num).apply();
    }

    /**
     * Package-private, so SpUtil2, in this package, can use the same key names in the user's file.
     */
    static final String KEY_DEVICE_NAME = "device_name";
    static final String KEY_DEVICE_MAC = "device_mac";
    static final String KEY_DEVICE_RSSI = "device_rssi";
    static final String KEY_DEVICE_NUM = "device_num";
    static final String KEY_AUTO_CONNECT = "auto_connect";
    static final String KEY_LAST_SYNC = "last_sync";

    /**
     * Reads only the app-wide file; the copy in the user's file is not consulted here.
     */
    public static String getDeviceName(Context context) {
        return sp(context).getString(KEY_DEVICE_NAME, "");
    }

    public static String getDeviceMac(Context context) {
        // Returns an empty string when no watch was saved.
        return sp(context).getString(KEY_DEVICE_MAC, "");
    }

    public static String getDeviceRssi(Context context) {
        return sp(context).getString(KEY_DEVICE_RSSI, "");
    }

    public static int getDeviceNum(Context context) {
        // Returns 0 when no watch was saved.
        return sp(context).getInt(KEY_DEVICE_NUM, 0);
    }

    public static String getDeviceName2(Context context) {
        // Same key as getDeviceName, read through the multi-process handle for code running in the
        // other process.
        return spShared(context).getString(KEY_DEVICE_NAME, "");
    }

    public static String getDeviceMac2(Context context) {
        // Reads the mac through the multi-process handle, with the same empty default.
        return spShared(context).getString(KEY_DEVICE_MAC, "");
    }

    public static void setAutoConnect(Context context, boolean autoConnect) {
        // Written to both files, in the same way as the device fields.
        sp(context).edit().putBoolean(KEY_AUTO_CONNECT, autoConnect).apply();
        spUser(context).edit().putBoolean(KEY_AUTO_CONNECT, autoConnect).apply();
    }

    public static boolean getAutoConnect(Context context) {
        // Defaults to false until a value is saved.
        return sp(context).getBoolean(KEY_AUTO_CONNECT, false);
    }

    public static boolean getAutoConnect2(Context context) {
        // Same key as getAutoConnect, read through the multi-process handle.
        return spShared(context).getBoolean(KEY_AUTO_CONNECT, false);
    }

    /**
     * Time of the last sync with the watch, in milliseconds.
     */
    public static void setLastSync(Context context, long time) {
        // Both files get the time; getLastSync reads only the app-wide copy.
        sp(context).edit().putLong(KEY_LAST_SYNC, time).apply();
        spUser(context).edit().putLong(KEY_LAST_SYNC, time).apply();
    }

    public static long getLastSync(Context context) {
        // Returns 0 until the first sync is saved, so a caller can take 0 to mean never synced.
        return sp(context).getLong(KEY_LAST_SYNC, 0);
    }

    public static long getLastSync2(Context context) {
        // Multi-process read of the same time, giving 0 when none is stored.
        return spShared(context).getLong(KEY_LAST_SYNC, 0);
    }

    public static void saveDevicePwd(Context context, String pwd) {
        // Stored only in the app-wide file; getDevicePwd returns "0000" until this is called.
        sp(context).edit().putString("device_pwd", pwd).apply();
    }

    /**
     * The alarm value is saved together with the switch, once the watch took the setting.
     */
    public static void setHighHrvSwitch(Context context, boolean open, int value) {
        // Both keys go into one edit, so the switch and the value are written together, never one
        // without the other.
        sp(context).edit().putBoolean("high_hrv_switch", open).putInt("high_hrv_value", value).apply();
    }

    public static int getHighHrvValue(Context context) {
        // Returns 120 until setHighHrvSwitch stores a value.
        return sp(context).getInt("high_hrv_value", 120);
    }

    /**
     * Today's steps as the server last reported them (JSON of TodayStepInfoFromServiceBean), or
     * null when none is kept.
     */
    public static TodayStepInfoFromServiceBean getDownloadStepInfo(Context context) {
        String json = sp(context).getString("download_step_info", null);
        // A missing or empty string gives null; malformed JSON makes Gson throw
        // JsonSyntaxException instead.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, TodayStepInfoFromServiceBean.class);
    }

    public static boolean getAllSleepSwitch(Context context) {
        return sp(context).getBoolean("all_sleep_switch", false);
    }

    public static void setAllSleepSwitch(Context context, boolean value) {
        sp(context).edit().putBoolean("all_sleep_switch", value).apply();
    }

    public static int getAppVersionCode(Context context) {
        // Returns 0 until a version code is saved.
        return sp(context).getInt("app_version_code", 0);
    }

    public static void setAppVersionCode(Context context, int value) {
        sp(context).edit().putInt("app_version_code", value).apply();
    }

    public static boolean getAutoGluSwitch(Context context) {
        return sp(context).getBoolean("auto_glu_switch", false);
    }

    public static void setAutoGluSwitch(Context context, boolean value) {
        sp(context).edit().putBoolean("auto_glu_switch", value).apply();
    }

    public static boolean getAutoLightDuration(Context context) {
        return sp(context).getBoolean("auto_light_duration", false);
    }

    public static void setAutoLightDuration(Context context, boolean value) {
        sp(context).edit().putBoolean("auto_light_duration", value).apply();
    }

    public static boolean getAutoLightPercent(Context context) {
        return sp(context).getBoolean("auto_light_percent", false);
    }

    public static void setAutoLightPercent(Context context, boolean value) {
        sp(context).edit().putBoolean("auto_light_percent", value).apply();
    }

    public static boolean getBandFemaleNotify(Context context) {
        return sp(context).getBoolean("band_female_notify", false);
    }

    public static void setBandFemaleNotify(Context context, boolean value) {
        sp(context).edit().putBoolean("band_female_notify", value).apply();
    }

    public static boolean getBatteryNotify(Context context) {
        // Unlike most switches here, this reminder defaults to true, so it is on until the user
        // turns it off.
        return sp(context).getBoolean("battery_notify", true);
    }

    public static void setBatteryNotify(Context context, boolean value) {
        sp(context).edit().putBoolean("battery_notify", value).apply();
    }

    public static String getBindDate(Context context) {
        return sp(context).getString("bind_date", "");
    }

    public static void setBindDate(Context context, String value) {
        sp(context).edit().putString("bind_date", value).apply();
    }

    public static boolean getBpTest(Context context) {
        return sp(context).getBoolean("bp_test", false);
    }

    public static void setBpTest(Context context, boolean value) {
        sp(context).edit().putBoolean("bp_test", value).apply();
    }

    public static boolean getBpTest1(Context context) {
        return sp(context).getBoolean("bp_test1", false);
    }

    public static void setBpTest1(Context context, boolean value) {
        sp(context).edit().putBoolean("bp_test1", value).apply();
    }

    public static boolean getCallNotify(Context context) {
        // Call, camera, contract, file, location, SMS and general notifications all default to on;
        // music defaults to off.
        return sp(context).getBoolean("call_notify", true);
    }

    public static void setCallNotify(Context context, boolean value) {
        sp(context).edit().putBoolean("call_notify", value).apply();
    }

    public static boolean getCameraNotify(Context context) {
        return sp(context).getBoolean("camera_notify", true);
    }

    public static void setCameraNotify(Context context, boolean value) {
        sp(context).edit().putBoolean("camera_notify", value).apply();
    }

    public static int getCaredNum(Context context) {
        return sp(context).getInt("cared_num", 0);
    }

    public static void setCaredNum(Context context, int value) {
        sp(context).edit().putInt("cared_num", value).apply();
    }

    public static boolean getCelsius(Context context) {
        // Defaults to true, meaning Celsius, until the user picks another unit.
        return sp(context).getBoolean("celsius", true);
    }

    public static void setCelsius(Context context, boolean value) {
        sp(context).edit().putBoolean("celsius", value).apply();
    }

    public static void setConfirmNum(Context context, int value) {
        sp(context).edit().putInt("confirm_num", value).apply();
    }

    public static boolean getContractNotify(Context context) {
        return sp(context).getBoolean("contract_notify", true);
    }

    public static void setContractNotify(Context context, boolean value) {
        sp(context).edit().putBoolean("contract_notify", value).apply();
    }

    public static String getContractToDis(Context context) {
        return sp(context).getString("contract_to_dis", "");
    }

    public static void setContractToDis(Context context, String value) {
        sp(context).edit().putString("contract_to_dis", value).apply();
    }

    public static String getCurUserID(Context context) {
        // Returns an empty string when no user was stored. Keys such as "cur_user_i_d" must keep
        // their exact spelling, since renaming one would leave its saved value unread.
        return sp(context).getString("cur_user_i_d", "");
    }

    public static void setCurUserID(Context context, String value) {
        sp(context).edit().putString("cur_user_i_d", value).apply();
    }

    public static int getDeviceDateFormat(Context context) {
        return sp(context).getInt("device_date_format", 0);
    }

    public static void setDeviceDateFormat(Context context, int value) {
        sp(context).edit().putInt("device_date_format", value).apply();
    }

    public static String getDevicePwd(Context context) {
        // Falls back to "0000" when saveDevicePwd was never called.
        return sp(context).getString("device_pwd", "0000");
    }

    public static boolean getDowload(Context context) {
        // The key "dowload" is read exactly as spelled; a corrected spelling would not find values
        // already saved.
        return sp(context).getBoolean("dowload", false);
    }

    public static void setDowload(Context context, boolean value) {
        sp(context).edit().putBoolean("dowload", value).apply();
    }

    public static int getDownloadIndex(Context context) {
        return sp(context).getInt("download_index", 0);
    }

    public static void setDownloadIndex(Context context, int value) {
        sp(context).edit().putInt("download_index", value).apply();
    }

    public static int getEcgReminder(Context context) {
        // Defaults to 1, not 0, unlike most int settings here.
        return sp(context).getInt("ecg_reminder", 1);
    }

    public static void setEcgReminder(Context context, int value) {
        sp(context).edit().putInt("ecg_reminder", value).apply();
    }

    public static int getFemale(Context context) {
        return sp(context).getInt("female", 0);
    }

    public static void setFemale(Context context, int value) {
        sp(context).edit().putInt("female", value).apply();
    }

    public static boolean getFileNotify(Context context) {
        return sp(context).getBoolean("file_notify", true);
    }

    public static void setFileNotify(Context context, boolean value) {
        sp(context).edit().putBoolean("file_notify", value).apply();
    }

    public static String getGluUnit(Context context) {
        // The unit is stored as a plain string, "mmol/L" by default.
        return sp(context).getString("glu_unit", "mmol/L");
    }

    public static void setGluUnit(Context context, String value) {
        sp(context).edit().putString("glu_unit", value).apply();
    }

    public static boolean getHighHrvSwitch(Context context) {
        // Written only by setHighHrvSwitch, together with the alarm value.
        return sp(context).getBoolean("high_hrv_switch", false);
    }

    public static boolean getHrRetaTest1(Context context) {
        return sp(context).getBoolean("hr_reta_test1", false);
    }

    public static void setHrRetaTest1(Context context, boolean value) {
        sp(context).edit().putBoolean("hr_reta_test1", value).apply();
    }

    public static void setHrRetaTest2(Context context, boolean value) {
        sp(context).edit().putBoolean("hr_reta_test2", value).apply();
    }

    public static boolean getHypoxiaSwitch(Context context) {
        return sp(context).getBoolean("hypoxia_switch", false);
    }

    public static void setHypoxiaSwitch(Context context, boolean value) {
        sp(context).edit().putBoolean("hypoxia_switch", value).apply();
    }

    public static void setIsInit(Context context, boolean value) {
        sp(context).edit().putBoolean("is_init", value).apply();
    }

    public static boolean getIsPrivacy(Context context) {
        // Uses a different key from "privacy" below, so the two flags are stored apart and setting
        // one leaves the other as it was.
        return sp(context).getBoolean("is_privacy", false);
    }

    public static void setIsPrivacy(Context context, boolean value) {
        sp(context).edit().putBoolean("is_privacy", value).apply();
    }

    public static boolean getIsSupportHrv(Context context) {
        return sp(context).getBoolean("is_support_hrv", false);
    }

    public static void setIsSupportHrv(Context context, boolean value) {
        sp(context).edit().putBoolean("is_support_hrv", value).apply();
    }

    public static boolean getIsSupportHrvRtk(Context context) {
        return sp(context).getBoolean("is_support_hrv_rtk", false);
    }

    public static void setIsSupportHrvRtk(Context context, boolean value) {
        sp(context).edit().putBoolean("is_support_hrv_rtk", value).apply();
    }

    public static void setLastDowloadDate(Context context, String value) {
        // The date is kept as the caller's string; the key keeps the "dowload" spelling used by
        // the other download flags.
        sp(context).edit().putString("last_dowload_date", value).apply();
    }

    public static boolean getLocationNotify(Context context) {
        return sp(context).getBoolean("location_notify", true);
    }

    public static void setLocationNotify(Context context, boolean value) {
        sp(context).edit().putBoolean("location_notify", value).apply();
    }

    public static int getMap(Context context) {
        return sp(context).getInt("map", 0);
    }

    public static void setMap(Context context, int value) {
        sp(context).edit().putInt("map", value).apply();
    }

    public static boolean getMertricSystem(Context context) {
        // Defaults to true, meaning metric units, until the user switches.
        return sp(context).getBoolean("mertric_system", true);
    }

    public static void setMertricSystem(Context context, boolean value) {
        sp(context).edit().putBoolean("mertric_system", value).apply();
    }

    public static boolean getMusicNotify(Context context) {
        // The only notification switch here that defaults to off.
        return sp(context).getBoolean("music_notify", false);
    }

    public static void setMusicNotify(Context context, boolean value) {
        sp(context).edit().putBoolean("music_notify", value).apply();
    }

    public static boolean getNotify(Context context) {
        return sp(context).getBoolean("notify", true);
    }

    public static void setNotify(Context context, boolean value) {
        sp(context).edit().putBoolean("notify", value).apply();
    }

    public static long getOldRefFileStorageTime(Context context) {
        // Returns 0 until a time is saved.
        return sp(context).getLong("old_ref_file_storage_time", 0);
    }

    public static void setOldRefFileStorageTime(Context context, long value) {
        sp(context).edit().putLong("old_ref_file_storage_time", value).apply();
    }

    public static boolean getPrivacy(Context context) {
        return sp(context).getBoolean("privacy", false);
    }

    public static void setPrivacy(Context context, boolean value) {
        sp(context).edit().putBoolean("privacy", value).apply();
    }

    public static void setPrivacyVersion(Context context, String value) {
        sp(context).edit().putString("privacy_version", value).apply();
    }

    public static int getRateStyle(Context context) {
        return sp(context).getInt("rate_style", 0);
    }

    public static void setRateStyle(Context context, int value) {
        sp(context).edit().putInt("rate_style", value).apply();
    }

    public static String getSOSNumberToDis(Context context) {
        // The key "s_o_s_number_to_dis" keeps its exact spelling, like "cur_user_i_d".
        return sp(context).getString("s_o_s_number_to_dis", "");
    }

    public static void setSOSNumberToDis(Context context, String value) {
        sp(context).edit().putString("s_o_s_number_to_dis", value).apply();
    }

    public static void setSaveAccount(Context context, String value) {
        sp(context).edit().putString("save_account", value).apply();
    }

    public static void setSavePWD(Context context, String value) {
        sp(context).edit().putString("save_p_w_d", value).apply();
    }

    public static int getSelectHome2(Context context) {
        return sp(context).getInt("select_home2", 0);
    }

    public static void setSelectHome2(Context context, int value) {
        sp(context).edit().putInt("select_home2", value).apply();
    }

    public static int getSelectLanguage(Context context) {
        // Returns -1 when the user has not picked a language; the theme below uses the same
        // convention.
        return sp(context).getInt("select_language", -1);
    }

    public static int getSelectTheme(Context context) {
        return sp(context).getInt("select_theme", -1);
    }

    public static void setSelectTheme(Context context, int value) {
        // Any value stored here replaces the -1 that getSelectTheme returns while nothing is
        // saved.
        sp(context).edit().putInt("select_theme", value).apply();
    }

    public static void setServiceURL(Context context, String value) {
        // The key "service_u_r_l" keeps its exact spelling; values saved under it are found only
        // by that string.
        sp(context).edit().putString("service_u_r_l", value).apply();
    }

    public static boolean getSmsNotify(Context context) {
        return sp(context).getBoolean("sms_notify", true);
    }

    public static void setSmsNotify(Context context, boolean value) {
        sp(context).edit().putBoolean("sms_notify", value).apply();
    }

    public static boolean getSpo22Test(Context context) {
        // Has its own key "spo22_test", separate from "spo2_test" below.
        return sp(context).getBoolean("spo22_test", false);
    }

    public static void setSpo22Test(Context context, boolean value) {
        sp(context).edit().putBoolean("spo22_test", value).apply();
    }

    public static boolean getSpo2Test(Context context) {
        return sp(context).getBoolean("spo2_test", false);
    }

    public static void setSpo2Test(Context context, boolean value) {
        sp(context).edit().putBoolean("spo2_test", value).apply();
    }

    public static boolean getSportDowload(Context context) {
        return sp(context).getBoolean("sport_dowload", false);
    }

    public static void setSportDowload(Context context, boolean value) {
        sp(context).edit().putBoolean("sport_dowload", value).apply();
    }

    public static void setStepNotify(Context context, boolean value) {
        sp(context).edit().putBoolean("step_notify", value).apply();
    }

    public static boolean getTempTest1(Context context) {
        return sp(context).getBoolean("temp_test1", false);
    }

    public static void setTempTest1(Context context, boolean value) {
        sp(context).edit().putBoolean("temp_test1", value).apply();
    }

    public static boolean getTempTest2(Context context) {
        return sp(context).getBoolean("temp_test2", false);
    }

    public static void setTempTest2(Context context, boolean value) {
        sp(context).edit().putBoolean("temp_test2", value).apply();
    }

    public static int getTimeUnit(Context context) {
        // Defaults to 1, like the ECG reminder.
        return sp(context).getInt("time_unit", 1);
    }

    public static void setTimeUnit(Context context, int value) {
        sp(context).edit().putInt("time_unit", value).apply();
    }

    public static boolean getTurnPagesTest(Context context) {
        return sp(context).getBoolean("turn_pages_test", false);
    }

    public static void setTurnPagesTest(Context context, boolean value) {
        sp(context).edit().putBoolean("turn_pages_test", value).apply();
    }

    public static boolean getVoiceAssistantTest(Context context) {
        return sp(context).getBoolean("voice_assistant_test", false);
    }

    public static void setVoiceAssistantTest(Context context, boolean value) {
        sp(context).edit().putBoolean("voice_assistant_test", value).apply();
    }

    public static void setWeRunMac(Context context, String value) {
        sp(context).edit().putString("we_run_mac", value).apply();
    }

    public static boolean getWearTest(Context context) {
        return sp(context).getBoolean("wear_test", false);
    }

    public static void setWearTest(Context context, boolean value) {
        sp(context).edit().putBoolean("wear_test", value).apply();
    }

    public static String getLastStyle(Context context, String mac) {
        // The key is the prefix joined with the mac, e.g. mac AA:BB gives "last_style_AA:BB", so
        // each watch keeps its own style values.
        return sp(context).getString("last_style_" + mac, "");
    }

    public static void setLastStyle(Context context, String mac, String value) {
        sp(context).edit().putString("last_style_" + mac, value).apply();
    }

    public static int getLastStyleColor(Context context, String mac) {
        // Returns -1 when no color was saved for this mac.
        return sp(context).getInt("last_style_color_" + mac, -1);
    }

    public static void setLastStyleColor(Context context, String mac, int value) {
        sp(context).edit().putInt("last_style_color_" + mac, value).apply();
    }

    public static String getLastStyleCustomImg(Context context, String mac) {
        // Returns an empty string when no custom image was saved for this mac.
        return sp(context).getString("last_style_custom_img_" + mac, "");
    }

    public static void setLastStyleCustomImg(Context context, String mac, String value) {
        sp(context).edit().putString("last_style_custom_img_" + mac, value).apply();
    }

    public static String getLastStyleDownloadImg(Context context, String mac) {
        // Same per-mac scheme as the custom image, under its own prefix.
        return sp(context).getString("last_style_download_img_" + mac, "");
    }

    public static void setLastStyleDownloadImg(Context context, String mac, String value) {
        sp(context).edit().putString("last_style_download_img_" + mac, value).apply();
    }

    public static int getLastStylePosition(Context context, String mac) {
        // Returns -1 when no position was saved, so 0 stays a valid position.
        return sp(context).getInt("last_style_position_" + mac, -1);
    }

    public static void setLastStylePosition(Context context, String mac, int value) {
        sp(context).edit().putInt("last_style_position_" + mac, value).apply();
    }

    public static int getLastStyleType(Context context, String mac) {
        // Defaults to 0, unlike the -1 of color and position, when nothing is saved.
        return sp(context).getInt("last_style_type_" + mac, 0);
    }

    public static void setLastStyleType(Context context, String mac, int value) {
        sp(context).edit().putInt("last_style_type_" + mac, value).apply();
    }

    public static String getLastSyncTime(Context context, String mac) {
        // Stored as a string per mac, apart from the long kept by setLastSync.
        return sp(context).getString("last_sync_time_" + mac, "");
    }

    public static void setLastSyncTime(Context context, String mac, String value) {
        sp(context).edit().putString("last_sync_time_" + mac, value).apply();
    }

    public static String getConnectService(Context context, String name, String mac) {
        // Keyed by both name and mac, e.g. "connect_service_W1_AA:BB" for name W1.
        return sp(context).getString("connect_service_" + name + "_" + mac, "");
    }

    public static void setConnectService(Context context, String name, String mac, String value) {
        sp(context).edit().putString("connect_service_" + name + "_" + mac, value).apply();
    }

    public static void setConnectServiceSdkType(Context context, String name, String mac, int value) {
        // Stored as an int under its own prefix, next to the connect service string.
        sp(context).edit().putInt("connect_service_sdk_type_" + name + "_" + mac, value).apply();
    }

    public static String getDrinkWaterReminderInfo(Context context, String userId, String mac) {
        // Keyed by user id and mac, e.g. user 42 and mac AA:BB give
        // "drink_water_reminder_info_42_AA:BB", so reminders are kept per user and per watch.
        return sp(context).getString("drink_water_reminder_info_" + userId + "_" + mac, "");
    }

    public static void setDrinkWaterReminderInfo(Context context, String userId, String mac, String value) {
        sp(context).edit().putString("drink_water_reminder_info_" + userId + "_" + mac, value).apply();
    }

    public static int getPrivateGluHeight(Context context, String userId, String mac) {
        // Returns 0 when no high limit was saved for this user and watch.
        return sp(context).getInt("private_glu_height_" + userId + "_" + mac, 0);
    }

    public static void setPrivateGluHeight(Context context, String userId, String mac, int value) {
        sp(context).edit().putInt("private_glu_height_" + userId + "_" + mac, value).apply();
    }

    public static int getPrivateGluLow(Context context, String userId, String mac) {
        // Returns 0 when no low limit was saved, the same default as the high limit.
        return sp(context).getInt("private_glu_low_" + userId + "_" + mac, 0);
    }

    public static void setPrivateGluLow(Context context, String userId, String mac, int value) {
        sp(context).edit().putInt("private_glu_low_" + userId + "_" + mac, value).apply();
    }

    public static boolean getPrivateGluSw(Context context, String userId, String mac) {
        // Returns false until the reminder is switched on for this user and watch.
        return sp(context).getBoolean("private_glu_sw_" + userId + "_" + mac, false);
    }

    public static void setPrivateGluSw(Context context, String userId, String mac, boolean value) {
        sp(context).edit().putBoolean("private_glu_sw_" + userId + "_" + mac, value).apply();
    }

    public static boolean getTemperatureReminderSwitch(Context context, String userId, String mac) {
        // Returns false until switched on, with the same user-and-mac key scheme as the glucose
        // limits.
        return sp(context).getBoolean("temperature_reminder_switch_" + userId + "_" + mac, false);
    }

    public static void setTemperatureReminderSwitch(Context context, String userId, String mac, boolean value) {
        sp(context).edit().putBoolean("temperature_reminder_switch_" + userId + "_" + mac, value).apply();
    }

    public static float getTemperatureReminderValue(Context context, String userId, String mac) {
        // 37.3f is the threshold used until one is saved.
        return sp(context).getFloat("temperature_reminder_value_" + userId + "_" + mac, 37.3f);
    }

    public static void setTemperatureReminderValue(Context context, String userId, String mac, float value) {
        // Stored with putFloat, so it must be read back with getFloat; reading the key as another
        // type throws ClassCastException.
        sp(context).edit().putFloat("temperature_reminder_value_" + userId + "_" + mac, value).apply();
    }

    public static int getShareNum(Context context, String date, String type) {
        // One counter per date and type string; a new date starts again at 0.
        return sp(context).getInt("share_num_" + date + "_" + type, 0);
    }

    public static void setShareNum(Context context, String date, String type, int value) {
        sp(context).edit().putInt("share_num_" + date + "_" + type, value).apply();
    }

    public static long getShowUpdateAppDialog(Context context, String appName, int versionCode) {
        // The version code is part of the key, so each new version starts from 0 again.
        return sp(context).getLong("show_update_app_dialog_" + appName + "_" + versionCode, 0);
    }

    public static void setShowUpdateAppDialog(Context context, String appName, int versionCode, long value) {
        // One long per app name and version code; older versions' keys stay in the file.
        sp(context).edit().putLong("show_update_app_dialog_" + appName + "_" + versionCode, value).apply();
    }

    public static int getHideShowMain(Context context, String subUserID) {
        // One int per sub-user id, 0 when unset.
        return sp(context).getInt("hide_show_main_" + subUserID, 0);
    }
}
