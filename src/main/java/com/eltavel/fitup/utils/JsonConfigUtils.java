/*
 * Fetches the app's configuration JSON files and ephemeris data from the static server and stores
 * the results in DeviceDataManager, in app files or in shared preferences. Text configs go through
 * query, which wraps queryStatic, ignores empty answers and logs parse failures, and then hands
 * the text to a callback that parses and stores it. loadConfigInfo starts all the requests at once
 * without waiting between them, so they can finish in any order and each one fails independently.
 * Function files retry on server failure. Ephemeris files are binary, so they use a plain Retrofit
 * call and are streamed straight into the file for their type.
 */
package com.eltavel.fitup.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.CheckUpgradeResultBean;
import com.eltavel.fitup.device.model.LanguageConfigInfo;
import com.eltavel.fitup.device.model.LoginWhiteList;
import com.eltavel.fitup.device.model.MYWatchFaceConfigInfo;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.uni.UniAppManager;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.v2.entity.VeepWatchThemeInfo;
import com.evmero.protocol.model.TUiTheme;
import com.evmero.protocol.util.UiServerHttpUtil;
import com.evmero.protocol.util.UiUpdateUtil;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the app's config files from the static server into DeviceDataManager and the app's files:
 * the watch language list, the login whitelist, the MY custom-dial styles, the device catalogue,
 * the OTA list, the watches' function files and the QC ephemeris files.
 */
public class JsonConfigUtils {
    private static final String TAG = "JsonConfigUtils";
    /**
     * Limits further attempts for function files: starting from 0, onFail retries at counts 0, 1
     * and 2, so there are at most four requests in all.
     */
    private static final int MAX_RETRY = 3;

    private static FitupHttpUtil http() {
        return FitupHttpUtil.getInstance(MyApplication.getInstance());
    }

    /**
     * Runs a config query; onText gets the file's text when the server answered.
     */
    private static void query(String name, Call<ResponseBody> call, TextCallback onText) {
        // A parse error is caught per request, so one bad config does not affect the others.
        http().queryStatic(name, call, new HttpCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                // An empty answer leaves the earlier stored value as it was.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                // Gson reports malformed JSON with runtime exceptions; catching them here logs the
                // problem instead of crashing the callback thread.
                try {
                    onText.onText(response);
                } catch (RuntimeException e) {
                    Logger.e(TAG, name + " unreadable: " + e.getMessage());
                }
            }

            @Override
            public void onFail(String reason) {
                // Failures here are only logged and are not retried; the next loadConfigInfo call
                // tries again.
                Logger.e(TAG, name + " fail: " + reason);
            }

            @Override
            public void onNetWorkError() {
                Logger.e(TAG, name + " network error");
            }
        });
    }

    /**
     * Receives the non-empty response text, which lets each config supply its own parsing and
     * storing.
     */
    private interface TextCallback {
        void onText(String text);
    }

    /**
     * Loads every config the main screen needs.
     */
    public static void loadConfigInfo(Context context) {
        // One Gson instance is shared by the three lambdas below.
        Gson gson = new Gson();
        query("deviceLanguage", http().getDeviceInfoService().queryDeviceLanguage(),
                text -> DeviceDataManager.getInstance().setLanguageConfig(gson.fromJson(text, LanguageConfigInfo.class)));
        query("loginWhitelist", http().getDeviceInfoService().queryLoginWhitelist(),
                text -> DeviceDataManager.getInstance().setLoginWhitelist(gson.fromJson(text, LoginWhiteList.class)));
        query("myCustomWatch", http().getDeviceInfoService().queryMYCustomWatch(),
                text -> DeviceDataManager.getInstance().setWatchFaceConfigInfo(gson.fromJson(text, MYWatchFaceConfigInfo.class)));
        // The catalogue is written to its file before being parsed, so a later start can read it
        // without the network.
        query("deviceInfo", http().getDeviceInfoService().queryDeviceInfo(), text -> {
            // Kept for the next start, and read now.
            FileUtil.writeToFile(text, FileUtil.getDeviceInfoFile(context.getApplicationContext()));
            MyApplication.getInstance().getDeviceTypeInfo(text);
        });
        queryDeviceOTAConfigInfo();
        // the newest mini-program package, which UniAppManager fetches before it opens a page
        UniAppManager.getInstance().queryUniUpgradeConfig(context);
        // Types 1 to 3 select the file names in FileUtil.getEphemerisFile; each download replaces
        // its file on its own.
        downloadEphemeris(context.getApplicationContext(), 1, http().getFileService().getEphemerisFile1());
        downloadEphemeris(context.getApplicationContext(), 2, http().getFileService().getEphemerisFile2());
        downloadEphemeris(context.getApplicationContext(), 3, http().getFileService().getEphemerisFile3());
    }

    /**
     * The OTA list: entries for named watches (assignDevice) go to the special list, the others to
     * the general one.
     */
    public static void queryDeviceOTAConfigInfo() {
        query("otaConfig", http().getDeviceInfoService().queryDeviceOTAConfigInfo(), text -> {
            // The TypeToken keeps the generic element type so Gson builds CheckUpgradeResultBean
            // objects rather than maps.
            List<CheckUpgradeResultBean> all = new Gson().fromJson(text, new TypeToken<List<CheckUpgradeResultBean>>() {
            }.getType());
            // Gson gives null for the text "null", and then the stored lists are left as they
            // were.
            if (all == null) {
                return;
            }
            List<CheckUpgradeResultBean> general = new ArrayList<>();
            List<CheckUpgradeResultBean> special = new ArrayList<>();
            for (CheckUpgradeResultBean bean : all) {
                if (bean.isAssignDevice()) {
                    special.add(bean);
                } else {
                    general.add(bean);
                }
            }
            // Both lists are replaced on every successful answer, even when one of them is empty.
            DeviceDataManager.getInstance().setOtaConfigList(general);
            DeviceDataManager.getInstance().setSpecialOtaConfigList(special);
        });
    }

    /**
     * Fetches the function file of a watch model ({scheme}/configs/function/{name}.json) into the
     * file the SDK managers read ("{scheme}_{name}"), trying again up to three times.
     */
    public static void queryRemoteFunctionInfo(String scheme, String name, int retry) {
        // With no model name there is no file path to ask for.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        http().queryStatic("function " + scheme + "/" + name, http().getDeviceInfoService().queryDeviceFunction(scheme, name), new HttpCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    // The saved name joins scheme and name with "_", for example scheme "qc" and
                    // name "w1" give qc_w1.json in config/function.
                    FileUtil.writeToFile(response, FileUtil.getDeviceFunctionFile(MyApplication.getInstance(), scheme + "_" + name));
                }
            }

            @Override
            public void onFail(String reason) {
                // Only server failures retry; a network error ends the attempt silently.
                if (retry < MAX_RETRY) {
                    queryRemoteFunctionInfo(scheme, name, retry + 1);
                }
            }

            @Override
            public void onNetWorkError() {
            }
        });
    }

    /**
     * Fetches the dial list of the connected Veep watch and keeps it, so the dial market opens
     * from the cache.
     */
    public static void cacheVeepWatchFaceConfigInfo() {
        // Without a connected watch there is no device number or version to query dials for.
        final CSDeviceInfo deviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        if (deviceInfo == null) {
            return;
        }
        // The theme lookup runs on the disk IO executor, off the thread the callback is delivered
        // on.
        UiUpdateUtil.getInstance().getServerWatchUiInfo(uiData -> JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            List<TUiTheme> themeInfoList = new UiServerHttpUtil().getThemeInfo(uiData, String.valueOf(deviceInfo.deviceNum),
                    deviceInfo.deviceVersionName, AppUtils.getAppPackageName(), AppUtils.getAppVersionName());
            VeepWatchThemeInfo info = new VeepWatchThemeInfo();
            info.themeInfo = themeInfoList;
            // The time is stored with the list so readers can tell how old the cached dials are.
            info.updateTime = System.currentTimeMillis();
            CommonConfigSPUtils.saveVeepWatchThemeInfo(deviceInfo, info);
        }));
    }

    private static void downloadEphemeris(Context context, int type, Call<ResponseBody> call) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                // A failed HTTP status or an empty body leaves any earlier ephemeris file in
                // place.
                if (!response.isSuccessful() || body == null) {
                    Logger.e(TAG, "ephemeris " + type + " HTTP " + response.code());
                    return;
                }
                File file = FileUtil.getEphemerisFile(context, type);
                // The FileOutputStream overwrites the file for this type, and try-with-resources
                // closes both streams even when copying fails.
                try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } catch (IOException e) {
                    Logger.e(TAG, "ephemeris " + type + ": " + e.getMessage());
                    // A download that breaks partway is deleted so no truncated file is left
                    // behind.
                    file.delete();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure writes nothing and only logs the type and reason.
                Logger.e(TAG, "ephemeris " + type + " fail: " + t.getMessage());
            }
        });
    }
}
