/*
 * Persists app and watch settings in Android SharedPreferences; every typed accessor here uses the
 * "common_config" file. Each typed getter or setter builds a key from a constant, sometimes
 * appending a device address, user id, platform value or device name and number, then goes through
 * the generic put/get helpers at the bottom, which fetch the preference file from the application
 * singleton on every call. Objects are stored as Gson JSON strings and parsed back on read, while
 * switches and scores are stored as primitives. When nothing is stored, a getter falls back to
 * null, a fresh default object or a fixed primitive default, depending on the setting.
 */
package com.eltavel.fitup.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.caltenex.ble.conn.bean.CRPJieliSupportWatchFaceInfo;
import com.caltenex.ble.conn.bean.CRPJieliWatchFaceInfo;
import com.caltenex.ble.conn.bean.CRPLordanixSupportWatchFaceInfo;
import com.caltenex.ble.conn.bean.CRPSupportWatchFaceInfo;
import com.caltenex.ble.conn.bean.CRPWatchFaceLayoutInfo;
import com.caltenex.ble.conn.bean.CRPWatchFaceStoreTagInfo;
import com.caltenex.ble.conn.type.CRPMcuPlatform;
import com.google.gson.reflect.TypeToken;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.deviceopt.model.Disturb;
import com.eltavel.fitup.deviceopt.model.LongSeat;
import com.eltavel.fitup.deviceopt.model.NightTurn;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.health.model.EcgBeltReminder;
import com.eltavel.fitup.health.model.RequestWeatherInfo;
import com.eltavel.fitup.network.v2.response.QiniuTokenRsp;
import com.eltavel.fitup.setup.model.AppLanguage;
import com.eltavel.fitup.setup.model.PhysiologicalCycleConfig;
import com.eltavel.fitup.v2.entity.VeepWatchThemeInfo;
import com.evmero.protocol.model.datas.TimeData;

import java.util.List;

/**
 * Holds only static members and no instance state, so every value lives in the preference files
 * and survives restarts.
 */
public class CommonConfigSPUtils {
    /**
     * Name of the preference file used by every typed accessor below; renaming it would make
     * existing saved settings unreachable.
     */
    public static final String SPACE_COMMON_CONFIG = "common_config";
    /**
     * Second preference file name; only the generic helpers can target it, since no typed accessor
     * passes it.
     */
    public static final String SPACE_TEMP = "temp";

    //普通
    public static final String KEY_FOREGROUND_SERVICE = "FOREGROUND_SERVICE";

    public static final String KEY_BLOOD_FAT_RISK_ASSESSMENT = "bloodFatRiskAssessment";
    public static final String KEY_BLOOD_SUGAR_RISK_ASSESSMENT = "bloodSugarRiskAssessment";
    public static final String KEY_URIC_ACID_RISK_ASSESSMENT = "uricAcidRiskAssessment";

    /**
     * The exact key string, suffix included, is what locates saved weather data; changing any
     * character leaves previously saved JSON unread.
     */
    public static final String KEY_REQUEST_WEATHER_INFO = "request_hefeng_weather_info_5.0";

    public static final String KEY_DISCONNECT_REMINDER = "disconnect_reminder";
    public static final String KEY_LOW_SPO2_REMINDER = "low_spo2_reminder";
    public static final String KEY_LOW_HEART_RATE_REMINDER = "low_heart_rate_reminder";
    public static final String KEY_ECG_BELT_REMINDER_SETTINGS = "ecg_belt_reminder_settings";
    public static final String KEY_PRESSURE_AUTO_MEASURE = "pressure_auto_measure";
    public static final String KEY_BLOOD_FAT_CONTINUOUS_MONITORING = "blood_fat_continuous_monitoring";
    public static final String KEY_URIC_ACID_CONTINUOUS_MONITORING = "uric_acid_continuous_monitoring";

    public static final String KEY_PHYSIOLOGICAL_CYCLE_CONFIG = "physiological_cycle_config";
    public static final String KEY_DISTURB = "disturb";
    public static final String KEY_LONG_SIT = "long_sit";
    public static final String KEY_TURN_LIGHT = "turn_light";
    /**
     * Shared prefix for the watch-face keys further down, so all of them begin with "WATCH_MY_".
     */
    public static final String KEY_MY_WATCH_PREFIX = "WATCH_MY_";

    public static final String KEY_LAST_APP_SELECT_LANGUAGE = "last_device_select_language";

    public static final String KEY_UPDATE_USER_AVATAR = "UPDATE_USER_AVATAR";
    /**
     * Prefix only; the caller-supplied key is appended so one language is kept per device.
     */
    public static final String KEY_DEVICE_SELECT_LANGUAGE = "device_select_language_";

    public static final String KEY_IS_FROM_LOGOUT = "is_from_logout";

    public static final String KEY_VEEP_WATCH_THEME_INFO = "veep_watch_theme_";
    public static final String KEY_QI_NIU_FILE_TOKEN = "qi_niu_file_token";
    /**
     * Prefix only; a user id is appended so each user gets a separate token entry.
     */
    public static final String KEY_QI_NIU_AVATAR_TOKEN = "qi_niu_avatar_token_";

    public static final String KEY_IS_CONVERT_OLD_USER = "is_convert_old_user";

    /**
     * A null info is ignored, so the previously stored value stays in place instead of being
     * overwritten.
     */
    public static void setRequestWeatherInfo(RequestWeatherInfo info) {
        if (info == null) {
            return;
        }
        putString(SPACE_COMMON_CONFIG, KEY_REQUEST_WEATHER_INFO, GsonUtils.toJson(info));
    }

    public static RequestWeatherInfo getRequestWeatherInfo() {
        String string = getString(SPACE_COMMON_CONFIG, KEY_REQUEST_WEATHER_INFO);
        // A missing key gives null from getString, and isEmpty treats null and "" alike, so both
        // cases return null here.
        return TextUtils.isEmpty(string) ? null : GsonUtils.fromJson(string, RequestWeatherInfo.class);
    }

    //勿扰模式
    public static void saveDisturbInfo(String info) {
        putString(SPACE_COMMON_CONFIG, KEY_DISTURB, info);
    }

    public static Disturb getDisturbInfo() {
        String json = getString(SPACE_COMMON_CONFIG, KEY_DISTURB);
        // With nothing stored, a new Disturb built from fixed constructor values is returned on
        // each call, not a shared instance, so callers may modify it.
        return TextUtils.isEmpty(json) ? new Disturb(false, 22, 0, 8, 0) : GsonUtils.fromJson(json, Disturb.class);
    }

    //久坐提醒
    public static void saveLongSitInfo(String info) {
        putString(SPACE_COMMON_CONFIG, KEY_LONG_SIT, info);
    }

    public static LongSeat getLongSitInfo() {
        String json = getString(SPACE_COMMON_CONFIG, KEY_LONG_SIT);
        // The default is built fresh from fixed constructor values whenever the key is absent or
        // empty.
        return TextUtils.isEmpty(json) ? new LongSeat(8, 0, 18, 0, 30, false) : GsonUtils.fromJson(json, LongSeat.class);
    }

    //抬手亮屏
    public static void saveTurnLight(String info) {
        putString(SPACE_COMMON_CONFIG, KEY_TURN_LIGHT, info);
    }

    public static NightTurn getTurnLightInfo() {
        String json = getString(SPACE_COMMON_CONFIG, KEY_TURN_LIGHT);
        // With no stored value, a NightTurn is assembled from two TimeData values and fixed
        // arguments instead of returning null.
        if (TextUtils.isEmpty(json)) {
            TimeData timeData = new TimeData(8, 0);
            TimeData timeData1 = new TimeData(18, 0);
            return new NightTurn(true, timeData, timeData1, 0);
        }
        return GsonUtils.fromJson(json, NightTurn.class);
    }

    /**
     * 尿酸持续检测(默认开)
     */
    public static boolean getUricAcidContinuousMonitoringSwitch() {
        return getBoolean(SPACE_COMMON_CONFIG, KEY_URIC_ACID_CONTINUOUS_MONITORING, true);
    }

    public static void setUricAcidContinuousMonitoringSwitch(boolean isOpen) {
        putBoolean(SPACE_COMMON_CONFIG, KEY_URIC_ACID_CONTINUOUS_MONITORING, isOpen);
    }

    /**
     * 血脂持续检测(默认开)
     */
    public static boolean getBloodFatContinuousMonitoringSwitch() {
        return getBoolean(SPACE_COMMON_CONFIG, KEY_BLOOD_FAT_CONTINUOUS_MONITORING, true);
    }

    public static void setBloodFatContinuousMonitoringSwitch(boolean isOpen) {
        putBoolean(SPACE_COMMON_CONFIG, KEY_BLOOD_FAT_CONTINUOUS_MONITORING, isOpen);
    }

    /**
     * 压力自动测量开关(默认开)
     */
    public static void setPressureAutoMeasureSwitch(boolean isOpen) {
        putBoolean(SPACE_COMMON_CONFIG, KEY_PRESSURE_AUTO_MEASURE, isOpen);
    }

    public static boolean getPressureAutoMeasureSwitch() {
        // The default of true is applied here whenever the key has never been written.
        return getBoolean(SPACE_COMMON_CONFIG, KEY_PRESSURE_AUTO_MEASURE, true);
    }

    public static void setForegroundServiceEnable(boolean enable) {
        putBoolean(SPACE_COMMON_CONFIG, KEY_FOREGROUND_SERVICE, enable);
    }

    public static boolean isForegroundServiceEnable() {
        // Defaults to false, unlike the monitoring, pressure, disconnect and low heart rate
        // switches, which default to true.
        return getBoolean(SPACE_COMMON_CONFIG, KEY_FOREGROUND_SERVICE, false);
    }

    public static void saveAppLastSelectLanguage(AppLanguage language) {
        // Read back by getAppLastSelectLanguage, which returns null rather than a default when
        // nothing was saved.
        putString(SPACE_COMMON_CONFIG, KEY_LAST_APP_SELECT_LANGUAGE, GsonUtils.toJson(language));
    }

    public static AppLanguage getAppLastSelectLanguage() {
        String string = getString(SPACE_COMMON_CONFIG, KEY_LAST_APP_SELECT_LANGUAGE);
        if (!TextUtils.isEmpty(string)) {
            return GsonUtils.fromJson(string, AppLanguage.class);
        }
        return null;
    }

    public static void saveDeviceLastSelectLanguage(String key, AppLanguage language) {
        putString(SPACE_COMMON_CONFIG, KEY_DEVICE_SELECT_LANGUAGE + key, GsonUtils.toJson(language));
    }

    /**
     * Must be called with the same key used when saving; a null key is concatenated as "null", so
     * it still maps to one fixed entry.
     */
    public static AppLanguage getDeviceLastSelectLanguage(String key) {
        String string = getString(SPACE_COMMON_CONFIG, KEY_DEVICE_SELECT_LANGUAGE + key);
        if (!TextUtils.isEmpty(string)) {
            return GsonUtils.fromJson(string, AppLanguage.class);
        }
        return null;
    }

    public static void saveEcgBeltReminderSettings(EcgBeltReminder reminder) {
        putString(SPACE_COMMON_CONFIG, KEY_ECG_BELT_REMINDER_SETTINGS, GsonUtils.toJson(reminder));
    }

    /**
     * Never returns null: an unsaved setting yields a new EcgBeltReminder carrying that class's
     * own defaults.
     */
    public static EcgBeltReminder getEcgBeltReminderSettings() {
        String string = getString(SPACE_COMMON_CONFIG, KEY_ECG_BELT_REMINDER_SETTINGS);
        if (!TextUtils.isEmpty(string)) {
            return GsonUtils.fromJson(string, EcgBeltReminder.class);
        }
        return new EcgBeltReminder();
    }

    /**
     * 设备离线提醒(默认开)
     */
    public static boolean getDisconnectReminderSwitch() {
        return getBoolean(SPACE_COMMON_CONFIG, KEY_DISCONNECT_REMINDER, true);
    }

    public static void setDisconnectReminderSwitch(boolean isOpen) {
        putBoolean(SPACE_COMMON_CONFIG, KEY_DISCONNECT_REMINDER, isOpen);
    }

    /**
     * 低血氧提醒(默认关)
     */
    public static boolean getLowSpO2ReminderSwitch() {
        return getBoolean(SPACE_COMMON_CONFIG, KEY_LOW_SPO2_REMINDER, false);
    }

    public static void setLowSpO2ReminderSwitch(boolean isOpen) {
        putBoolean(SPACE_COMMON_CONFIG, KEY_LOW_SPO2_REMINDER, isOpen);
    }

    /**
     * 低心率提醒(默认开)
     */
    public static boolean getLowHeartRateReminderSwitch() {
        return getBoolean(SPACE_COMMON_CONFIG, KEY_LOW_HEART_RATE_REMINDER, true);
    }

    public static void setLowHeartRateReminderSwitch(boolean isOpen) {
        putBoolean(SPACE_COMMON_CONFIG, KEY_LOW_HEART_RATE_REMINDER, isOpen);
    }

    //尿酸风险评估
    public static void setUricAcidRiskAssessment(int value) {
        putInt(SPACE_COMMON_CONFIG, KEY_URIC_ACID_RISK_ASSESSMENT, value);
    }

    public static int getUricAcidRiskAssessment() {
        // Returns -1 when no score has been stored, so callers can tell an unset score apart from
        // any stored value other than -1.
        return getInt(SPACE_COMMON_CONFIG, KEY_URIC_ACID_RISK_ASSESSMENT, -1);
    }

    //血脂风险评估
    public static void setBloodFatRiskAssessment(int value) {
        putInt(SPACE_COMMON_CONFIG, KEY_BLOOD_FAT_RISK_ASSESSMENT, value);
    }

    public static int getBloodFatRiskAssessment() {
        // Same -1 default as the uric acid score when nothing has been stored.
        return getInt(SPACE_COMMON_CONFIG, KEY_BLOOD_FAT_RISK_ASSESSMENT, -1);
    }

    //血糖风险评估
    public static void setBloodSugarRiskAssessment(int value) {
        putInt(SPACE_COMMON_CONFIG, KEY_BLOOD_SUGAR_RISK_ASSESSMENT, value);
    }

    public static int getBloodSugarRiskAssessment() {
        // Same -1 default as the other risk scores.
        return getInt(SPACE_COMMON_CONFIG, KEY_BLOOD_SUGAR_RISK_ASSESSMENT, -1);
    }

    public static void savePhysiologicalCycleConfig(PhysiologicalCycleConfig config) {
        putString(SPACE_COMMON_CONFIG, KEY_PHYSIOLOGICAL_CYCLE_CONFIG, GsonUtils.toJson(config));
    }

    public static PhysiologicalCycleConfig getPhysiologicalCycleConfig() {
        String string = getString(SPACE_COMMON_CONFIG, KEY_PHYSIOLOGICAL_CYCLE_CONFIG);
        if (!TextUtils.isEmpty(string)) {
            return GsonUtils.fromJson(string, PhysiologicalCycleConfig.class);
        }
        // Falls back to a new PhysiologicalCycleConfig rather than null.
        return new PhysiologicalCycleConfig();
    }

    //保存服务返回的文件token
    public static void saveQiNiuFileToken(QiniuTokenRsp info) {
        putString(SPACE_COMMON_CONFIG, KEY_QI_NIU_FILE_TOKEN, GsonUtils.toJson(info));
    }

    public static QiniuTokenRsp getQiNiuFileToken() {
        String string = getString(SPACE_COMMON_CONFIG, KEY_QI_NIU_FILE_TOKEN);
        if (!TextUtils.isEmpty(string)) {
            return GsonUtils.fromJson(string, QiniuTokenRsp.class);
        }
        // An empty QiniuTokenRsp, never null, is returned when no token is stored, so callers must
        // check its fields rather than the reference.
        return new QiniuTokenRsp();
    }

    //保存服务返回的用户头像token
    public static void saveQiNiuAvatarToken(String uid, QiniuTokenRsp info) {
        putString(SPACE_COMMON_CONFIG, KEY_QI_NIU_AVATAR_TOKEN + uid, GsonUtils.toJson(info));
    }

    public static QiniuTokenRsp getQiNiuAvatarToken(String uid) {
        // Reads the entry written by saveQiNiuAvatarToken for the same uid.
        String string = getString(SPACE_COMMON_CONFIG, KEY_QI_NIU_AVATAR_TOKEN + uid);
        if (!TextUtils.isEmpty(string)) {
            return GsonUtils.fromJson(string, QiniuTokenRsp.class);
        }
        return new QiniuTokenRsp();
    }

    //VEEP_WATCH_THEME_INFO
    public static void saveVeepWatchThemeInfo(CSDeviceInfo device, VeepWatchThemeInfo info) {
        // Without a device there is no key to build, so the save is skipped.
        if (device == null) {
            return;
        }
        // Key example: deviceName "W1" and deviceNum 5 give "veep_watch_theme_W1_5".
        putString(SPACE_COMMON_CONFIG, KEY_VEEP_WATCH_THEME_INFO + device.deviceName + "_" + device.deviceNum, GsonUtils.toJson(info));
    }

    public static VeepWatchThemeInfo getVeepWatchThemeInfo(CSDeviceInfo device) {
        // A null device returns an empty theme object rather than null, matching the missing-key
        // case.
        if (device == null) {
            return new VeepWatchThemeInfo();
        }
        String string = getString(SPACE_COMMON_CONFIG, KEY_VEEP_WATCH_THEME_INFO + device.deviceName + "_" + device.deviceNum);
        if (!TextUtils.isEmpty(string)) {
            return GsonUtils.fromJson(string, VeepWatchThemeInfo.class);
        }
        return new VeepWatchThemeInfo();
    }

    /**
     * Prefix for the per-address platform entry; unlike the entries below, it does not start with
     * KEY_MY_WATCH_PREFIX.
     */
    private static final String MY_MCU_INFO_ = "MY_MCU_INFO_";
    public static CRPMcuPlatform getCRPMcuPlatform(String mac) {
        // The platform is stored as its int value; when absent, PLATFORM_NONE's value is the
        // default, and either int is turned back into a platform through getInstance.
        return CRPMcuPlatform.getInstance(getInt(SPACE_COMMON_CONFIG, MY_MCU_INFO_ + mac, CRPMcuPlatform.PLATFORM_NONE.getValue()));
    }

    public static void saveCRPMcuPlatform(String mac, CRPMcuPlatform mcuPlatform) {
        // Stores only getValue(), so mcuPlatform must be non-null and the read side maps the int
        // back via getInstance.
        putInt(SPACE_COMMON_CONFIG, MY_MCU_INFO_ + mac, mcuPlatform.getValue());
    }

    /**
     * Resolves to "WATCH_MY_LAYOUT_INFO_", followed by the device address.
     */
    private static final String MY_LAYOUT_INFO_ = KEY_MY_WATCH_PREFIX + "LAYOUT_INFO_";
    public static CRPWatchFaceLayoutInfo getCRPWatchFaceLayoutInfo(String mac) {
        String json = getString(SPACE_COMMON_CONFIG, MY_LAYOUT_INFO_ + mac);
        // An unsaved layout yields null here, unlike the getters that build default objects, so
        // callers must null-check.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtils.fromJson(json, CRPWatchFaceLayoutInfo.class);
    }

    public static void saveCRPWatchFaceLayoutInfo(String mac, CRPWatchFaceLayoutInfo layoutInfo) {
        putString(SPACE_COMMON_CONFIG, MY_LAYOUT_INFO_ + mac, GsonUtils.toJson(layoutInfo));
    }

    private static final String MY_SUPPORT_WATCH_DEFAULT_ = KEY_MY_WATCH_PREFIX + "SUPPORT_WATCH_DEFAULT_";
    public static CRPSupportWatchFaceInfo getCRPDefaultSupportWatchFaceInfo(String mac) {
        String json = getString(SPACE_COMMON_CONFIG, MY_SUPPORT_WATCH_DEFAULT_ + mac);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtils.fromJson(json, CRPSupportWatchFaceInfo.class);
    }

    public static void saveCRPDefaultSupportWatchFaceInfo(String mac, CRPSupportWatchFaceInfo supportWatchFaceInfo) {
        putString(SPACE_COMMON_CONFIG, MY_SUPPORT_WATCH_DEFAULT_ + mac, GsonUtils.toJson(supportWatchFaceInfo));
    }

    /**
     * Each watch-face info class has its own prefix, so objects of different classes never share a
     * key for the same address.
     */
    private static final String MY_SUPPORT_WATCH_LORDANIX_ = KEY_MY_WATCH_PREFIX + "SUPPORT_WATCH_LORDANIX_";
    public static CRPLordanixSupportWatchFaceInfo getCRPLordanixSupportWatchFaceInfo(String mac) {
        String json = getString(SPACE_COMMON_CONFIG, MY_SUPPORT_WATCH_LORDANIX_ + mac);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtils.fromJson(json, CRPLordanixSupportWatchFaceInfo.class);
    }

    public static void saveCRPLordanixSupportWatchFaceInfo(String mac, CRPLordanixSupportWatchFaceInfo supportWatchFaceInfo) {
        putString(SPACE_COMMON_CONFIG, MY_SUPPORT_WATCH_LORDANIX_ + mac, GsonUtils.toJson(supportWatchFaceInfo));
    }

    private static final String MY_SUPPORT_WATCH_JIELI_ = KEY_MY_WATCH_PREFIX + "SUPPORT_WATCH_JIELI_";
    public static CRPJieliSupportWatchFaceInfo getCRPJieliSupportWatchFaceInfo(String mac) {
        String json = getString(SPACE_COMMON_CONFIG, MY_SUPPORT_WATCH_JIELI_ + mac);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtils.fromJson(json, CRPJieliSupportWatchFaceInfo.class);
    }

    public static void saveCRPJieliSupportWatchFaceInfo(String mac, CRPJieliSupportWatchFaceInfo supportWatchFaceInfo) {
        putString(SPACE_COMMON_CONFIG, MY_SUPPORT_WATCH_JIELI_ + mac, GsonUtils.toJson(supportWatchFaceInfo));
    }

    private static final String MY_WATCH_INFO_JIELI_ = KEY_MY_WATCH_PREFIX + "WATCH_INFO_JIELI_";
    public static CRPJieliWatchFaceInfo getCRPJieliWatchFaceInfo(String mac) {
        String json = getString(SPACE_COMMON_CONFIG, MY_WATCH_INFO_JIELI_ + mac);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtils.fromJson(json, CRPJieliWatchFaceInfo.class);
    }

    public static void saveCRPJieliWatchFaceInfo(String mac, CRPJieliWatchFaceInfo watchFaceInfo) {
        putString(SPACE_COMMON_CONFIG, MY_WATCH_INFO_JIELI_ + mac, GsonUtils.toJson(watchFaceInfo));
    }

    /**
     * Resolves to "WATCH_MY_WATCH_STORE_"; the platform value and the address follow it.
     */
    private static final String KEY_MY_WATCH_STORE_ = KEY_MY_WATCH_PREFIX + "WATCH_STORE_";
    public static List<CRPWatchFaceStoreTagInfo> getCRPWatchFaceStoreTagInfo(String mac, int mcuPlatform) {
        // Key example: mcuPlatform 2 and mac "AA:BB" give "WATCH_MY_WATCH_STORE_2_AA:BB", so each
        // platform keeps its own list per device.
        String json = getString(SPACE_COMMON_CONFIG, KEY_MY_WATCH_STORE_ + mcuPlatform + "_" + mac);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // A TypeToken carries the full List element type, which a class literal cannot because of
        // erasure; without it Gson would not build CRPWatchFaceStoreTagInfo elements.
        return GsonUtils.fromJson(json, new TypeToken<List<CRPWatchFaceStoreTagInfo>>() {
        }.getType());
    }
    public static void saveCRPWatchFaceStoreTagInfo(String mac, int mcuPlatform, List<CRPWatchFaceStoreTagInfo> dataList) {
        // Saving must use the same mac and mcuPlatform as the later read, or the list lands under
        // a different key.
        putString(SPACE_COMMON_CONFIG, KEY_MY_WATCH_STORE_ + mcuPlatform + "_" + mac, GsonUtils.toJson(dataList));
    }

    public static String getString(String sp, String key) {
        // Returns null when the key is absent, which every JSON getter above relies on for its
        // empty check.
        return MyApplication.getInstance().getSharedPreferences(sp, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(String sp, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk asynchronously, so a
        // following get sees the value even before it is persisted.
        MyApplication.getInstance().getSharedPreferences(sp, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String sp, String key, boolean defaultValue) {
        // Reading a key that holds another type throws ClassCastException, so each key must always
        // be written with one type.
        return MyApplication.getInstance().getSharedPreferences(sp, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void putBoolean(String sp, String key, boolean value) {
        MyApplication.getInstance().getSharedPreferences(sp, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String sp, String key, int defaultValue) {
        // The default is returned only when the key is absent.
        return MyApplication.getInstance().getSharedPreferences(sp, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void putInt(String sp, String key, int value) {
        MyApplication.getInstance().getSharedPreferences(sp, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static long getLong(String sp, String key, long defaultValue) {
        // Same pattern as the int helpers, for long values.
        return MyApplication.getInstance().getSharedPreferences(sp, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static void putLong(String sp, String key, long value) {
        MyApplication.getInstance().getSharedPreferences(sp, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

}
