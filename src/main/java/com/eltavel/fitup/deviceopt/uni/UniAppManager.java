/*
 * Opens pages of one embedded mini-program through DCUniMPSDK and keeps its downloadable package
 * current. The public open methods first call checkAppVersion, which compares the installed
 * package version with upgrade info cached by queryUniUpgradeConfig. When the server version is
 * newer, the method downloads a .wgt package and releases it into the SDK run path, and the page
 * opens 1500 ms after that succeeds. A single SDK event callback, installed by init, sends the
 * mini-program's UV-data and login events to handler classes. Login results and login-page
 * requests reach registered listeners, and those listeners are always read and changed on the main
 * thread.
 */
package com.eltavel.fitup.deviceopt.uni;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.deviceopt.uni.callback.UniSDKEventLister;
import com.eltavel.fitup.deviceopt.uni.entity.UserInfoV2;
import com.eltavel.fitup.deviceopt.uni.handler.LoginHandler;
import com.eltavel.fitup.deviceopt.uni.handler.UVXHandler;
import com.eltavel.fitup.network.DownloadListener;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.utils.LanguageUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.v2.entity.UniCheckUpgradeInfo;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Process-wide singleton: the constructor is private and the only instance is created by the
 * holder class on the first getInstance call.
 */
public class UniAppManager {
    private static final String TAG = "UniAppManager";
    /**
     * App id used in every DCUniMPSDK call here, as the key in the application's mini-program
     * registry, and inside the cached .wgt file names.
     */
    public static final String UNI_APP_ID = "__UNI__BE0C4F1";
    /**
     * Only added to, removed from and iterated inside tasks posted to the main thread, so these
     * steps never overlap with each other.
     */
    private final List<UniSDKEventLister> mSDKListenerList = new ArrayList<>();

    /**
     * Stays null until queryUniUpgradeConfig gets a non-empty response that parses, and
     * checkAppVersion reports 0 (no update) while it is null.
     */
    private UniCheckUpgradeInfo mUniCheckUpgradeInfo;

    /**
     * The JVM initialises this nested class, and so builds the instance, only when getInstance
     * first touches it, and does so in a thread-safe way.
     */
    private static class UniAppManagerHolder {
        private static final UniAppManager manager = new UniAppManager();
    }

    private UniAppManager() {

    }

    public static UniAppManager getInstance() {
        return UniAppManagerHolder.manager;
    }

    /**
     * Installs the SDK event callback, and calling it again does nothing because
     * registerInnerCallBack returns early once the callback exists.
     */
    public void init(){
        registerInnerCallBack();
    }

    /**
     * Null is ignored, and the contains check is made inside the posted task, so registering the
     * same listener twice leaves a single entry.
     */
    public void addSDKListener(UniSDKEventLister listener) {
        if (listener == null) {
            return;
        }
        JWArchTaskExecutor.getInstance().postToMainThread(()->{
            if (!mSDKListenerList.contains(listener)) {
                mSDKListenerList.add(listener);
            }
        });
    }

    /**
     * Removal is posted to the main thread like addition, so it takes effect after any add posted
     * before it.
     */
    public void removeSDKListener(UniSDKEventLister listener) {
        if (listener == null) {
            return;
        }
        JWArchTaskExecutor.getInstance().postToMainThread(()->{
            mSDKListenerList.remove(listener);
        });
    }

    /**
     * Releases a package from a fixed path in the cache directory into the SDK run path; code 1
     * from the SDK means success, and only the log shows the outcome.
     */
    public void testUpgrade(Context context){
        String wgtPath = context.getCacheDir().getPath() + "/" + UNI_APP_ID + ".wgt";
        UniMPReleaseConfiguration configuration = new UniMPReleaseConfiguration();
        configuration.wgtPath = wgtPath;
        Logger.i(TAG,"path: " + wgtPath);
        DCUniMPSDK.getInstance().releaseWgtToRunPath(UNI_APP_ID, configuration, new IUniMPReleaseCallBack(){
            @Override
            public void onCallBack(int code, Object pArgs) {
                if(code == 1){
                    Logger.i(TAG,"资源释放成功");
                }else{
                    Logger.e(TAG,"资源释放失败" + GsonUtils.toJson(pArgs));
                }
            }
        });
    }

    /**
     * Reports through callback.onSuccess: 0 means no update is needed or no data is available, 1
     * means a newer package was downloaded and released, 2 means the download worked but the
     * release failed, and -1 means the download failed or an exception was thrown. onError is
     * never called here.
     */
    public void checkAppVersion(Context context,JWValueCallback<Integer> callback){
        try {
            JSONObject versionInfo = DCUniMPSDK.getInstance().getAppVersionInfo(UNI_APP_ID);
            if (versionInfo == null) {
                callback.onSuccess(0);
                return;
            }
            // With no server info cached, for example before queryUniUpgradeConfig has answered,
            // the check returns 0 at once on the calling thread.
            if (mUniCheckUpgradeInfo == null) {
                callback.onSuccess(0);
                return;
            }
            Logger.d(TAG,"versionInfo: " + GsonUtils.toJson(versionInfo));
            // A version object without an integer "code" makes getInt throw, and the catch below
            // turns that into result -1.
            int versionCode = versionInfo.getInt("code");
            // Example: with installed code 5, a server versionCode of 5 or 4 gives 0, while 7
            // starts the download.
            if (mUniCheckUpgradeInfo.versionCode <= versionCode) {
                //最新版本不需要更新
                callback.onSuccess(0);
                return;
            }
            //更新
            MyApplication.getInstance().closeAllUniMP();
            // The file name carries the installed version code, not the server one, so with
            // installed 5 it is uni_wgt_<id>_5.wgt. Any old file at that path is deleted first so
            // the download starts fresh.
            String wgtPath = context.getCacheDir().getPath() + "/uni_wgt_"+UNI_APP_ID+"_"+versionCode+".wgt";
            //清除原来文件
            File f = new File(wgtPath);
            if(f.exists()){
                f.delete();
            }
            Logger.i(TAG,"wgtPath: " + wgtPath);
            // The 0L argument is passed as the download's start value, and the result comes only
            // through onFinish or onFail.
            FitupHttpUtil.getInstance(MyApplication.getInstance()).downloadFile(mUniCheckUpgradeInfo.upgradeUrl, wgtPath, 0L, new DownloadListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onFinish(String localPath) {
                    Logger.i(TAG,"onFinish: " + localPath + ", thread = " + Thread.currentThread().getName());
                    // The download finishes on a thread this code does not pick, so the release
                    // into the run path is moved to the main thread.
                    JWArchTaskExecutor.getInstance().postToMainThread(new Runnable(){
                        @Override
                        public void run() {
                            UniMPReleaseConfiguration configuration = new UniMPReleaseConfiguration();
                            configuration.wgtPath = localPath;
                            DCUniMPSDK.getInstance().releaseWgtToRunPath(UNI_APP_ID, configuration, new IUniMPReleaseCallBack(){
                                @Override
                                public void onCallBack(int code, Object pArgs) {
                                    // SDK code 1 means the package was released, and the open
                                    // methods then wait before opening the page.
                                    if(code == 1){
                                        Logger.i(TAG,"资源释放成功");
                                        callback.onSuccess(1);
                                    }else{
                                        Logger.e(TAG,"资源释放失败" + GsonUtils.toJson(pArgs));
                                        callback.onSuccess(2);
                                    }
                                }
                            });
                        }
                    });
                }

                @Override
                public void onFail(String errorInfo) {
                    // A failed download reports -1, and the open methods still open the page from
                    // whatever package is installed.
                    callback.onSuccess(-1);
                }
            });
        }catch (Exception e){
            //走原来
            callback.onSuccess(-1);
        }
    }

    /**
     * Whatever the result, the login page opens. It waits 1500 ms only after a new package was
     * released (result 1), so it does not open at once from the run path just replaced.
     */
    public void openLoginPage(Context context) {
        checkAppVersion(context,new JWValueCallback<Integer>() {
            @Override
            public void onSuccess(Integer checkResult) {
                // Results 0, 2 and -1 all open right away.
                if(checkResult == 1){
                    JWArchTaskExecutor.getInstance().postToMainThread(new Runnable(){
                        @Override
                        public void run() {
                            openLoginPageInner(context);
                        }
                    },1500);
                }else{
                    openLoginPageInner(context);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                openLoginPageInner(context);
            }
        });
    }

    /**
     * Unlike the UV and care pages, this never reuses a running instance: it always closes all
     * mini-programs and opens the login path again.
     */
    public void openLoginPageInner(Context context) {
        try {
            MyApplication.getInstance().closeAllUniMP();
            // Posted, so when this runs on the main thread, listeners hear onRequestLoginPage only
            // after the page has been asked to open.
            JWArchTaskExecutor.getInstance().postToMainThread(()->{
                for (UniSDKEventLister listener : mSDKListenerList) {
                    listener.onRequestLoginPage();
                }
            });
            UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
            // Language and the current skin theme string go in extraData so the mini-program can
            // match the host app's language and dark mode.
            configuration.path = "/pages/LoginAndRegister/login/login-withpwd";

            String appLanguage = LanguageUtil.getUniAppLanguage(context);
            JSONObject extraData = new JSONObject();
            extraData.put("language",appLanguage);
            extraData.put("darkmode", SkinManager.get().getCurThemeStr());
            configuration.extraData = extraData;

            IUniMP iUniMP = DCUniMPSDK.getInstance().openUniMP(context, UNI_APP_ID, configuration);
            // The returned handle is stored under UNI_APP_ID so later openings can find it with
            // getUniMP.
            MyApplication.getInstance().addUniMP(UNI_APP_ID, iUniMP);
        } catch (Exception e) {
            Logger.e(TAG, "openLoginPageInner error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same version check and 1500 ms delay after result 1 as openLoginPage, with date passed
     * through to the page.
     */
    public void openUVPage(Context context, String date) {
        checkAppVersion(context,new JWValueCallback<Integer>() {
            @Override
            public void onSuccess(Integer checkResult) {
                if(checkResult == 1){
                    JWArchTaskExecutor.getInstance().postToMainThread(new Runnable(){
                        @Override
                        public void run() {
                            openUVPageInner(context,date);
                        }
                    },1500);
                }else{
                    openUVPageInner(context,date);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                openUVPageInner(context,date);
            }
        });
    }

    /**
     * If an instance is still registered and running after closeAllUniMP, it is just brought to
     * the front. The date is then ignored and no new page opens.
     */
    public void openUVPageInner(Context context, String date) {
        try {
            MyApplication.getInstance().closeAllUniMP();

            //上次是否有应用处于打开状态
            IUniMP iUniMP = MyApplication.getInstance().getUniMP(UNI_APP_ID);
            if (iUniMP != null && iUniMP.isRuning()) {
                iUniMP.showUniMP();
                return;
            }

            String path = "/pages/ultraviolet/pages/uv-detail-page";
            if(!TextUtils.isEmpty(date)){
                // Hyphens in date become dots in the query, so a value shaped yyyy-MM-dd is sent
                // as yyyy.MM.dd. A null or empty date opens the page with no query.
                path = path + "?date=" + date.replace("-",".");
            }
            UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
            configuration.path = path;

            String appLanguage = LanguageUtil.getUniAppLanguage(context);
            JSONObject extraData = new JSONObject();
            extraData.put("language",appLanguage);
            extraData.put("darkmode", SkinManager.get().getCurThemeStr());
            configuration.extraData = extraData;
            iUniMP = DCUniMPSDK.getInstance().openUniMP(context, UNI_APP_ID, configuration);
            MyApplication.getInstance().addUniMP(UNI_APP_ID, iUniMP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same version check and delay rule as openLoginPage, then opens the care page.
     */
    public void openCarePage(Context context) {
        checkAppVersion(context,new JWValueCallback<Integer>() {
            @Override
            public void onSuccess(Integer checkResult) {
                if(checkResult == 1){
                    JWArchTaskExecutor.getInstance().postToMainThread(new Runnable(){
                        @Override
                        public void run() {
                            openCarePageInner(context);
                        }
                    },1500);
                }else{
                    openCarePageInner(context);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                openCarePageInner(context);
            }
        });
    }

    /**
     * Reuses a running instance like openUVPageInner, and otherwise needs the current service
     * user.
     */
    public void openCarePageInner(Context context) {
        try {
            MyApplication.getInstance().closeAllUniMP();
            //上次是否有应用处于打开状态
            IUniMP iUniMP = MyApplication.getInstance().getUniMP(UNI_APP_ID);
            if (iUniMP != null && iUniMP.isRuning()) {
                iUniMP.showUniMP();
                return;
            }

            UserInfoV2 curUserInfo = UserInfoManager.getInstance().getServiceUserInfo();
            // Without a service user nothing opens, and no log is written or error reported.
            if(curUserInfo == null){
                return;
            }

            // The user's uid goes both in the page query and in extraData.
            String path = "/pages/LoginAndRegister/friend/friendsMainPage/friendsMainPage?uid=" + curUserInfo.uid;

            UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
            configuration.path = path;

            String appLanguage = LanguageUtil.getUniAppLanguage(context);
            JSONObject extraData = new JSONObject();
            extraData.put("language",appLanguage);
            extraData.put("darkmode", SkinManager.get().getCurThemeStr());
            extraData.put("uid", curUserInfo.uid);
            configuration.extraData = extraData;
            iUniMP = DCUniMPSDK.getInstance().openUniMP(context, UNI_APP_ID, configuration);
            MyApplication.getInstance().addUniMP(UNI_APP_ID, iUniMP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-null exactly while the callback is installed in the SDK, so it also marks whether
     * registration has been done.
     */
    IOnUniMPEventCallBack uniMPEventCallBack;

    /**
     * Synchronized with unregisterInnerCallBack so two threads cannot both create and install a
     * callback.
     */
    private synchronized void registerInnerCallBack() {
        if (uniMPEventCallBack != null) {
            return;
        }
        initListener();
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack(uniMPEventCallBack);
    }

    /**
     * Clears the field and the SDK callback together, so a later registerInnerCallBack installs a
     * new one.
     */
    private synchronized void unregisterInnerCallBack() {
        if (uniMPEventCallBack != null) {
            uniMPEventCallBack = null;
            DCUniMPSDK.getInstance().setOnUniMPEventCallBack(null);
        }
    }

    /**
     * Builds the callback but does not install it; only registerInnerCallBack hands it to the SDK.
     */
    private void initListener() {
        uniMPEventCallBack = (String appId, String event, Object data, DCUniMPJSCallback callback) -> {
            Logger.i(TAG, "onUniMPEventReceive  222  event=" + event + ", data = " + GsonUtils.toJson(data));
            // Each UV request passes the SDK's JS callback on to UVXHandler, which answers the
            // mini-program. Week and month requests share one handler. Unknown events are only
            // logged.
            switch (event) {
                case "requestHourUVXData":{
                    //处理24小时的请求
                    UVXHandler.handleRequestHourUVXData(appId, event, data, callback);
                    break;
                }
                case "requestWeekUVXData":
                case "requestMonthUVXData":{
                    //处理多天的请求
                    UVXHandler.handleRequestMultipleDayUVXData(appId, event, data, callback);
                    break;
                }
                case "requestDayUVXData":{
                    //处理一天的请求
                    UVXHandler.handleRequestDayUVXData(appId, event, data, callback);
                    break;
                }
                // On successful login handling, every listener gets onLoginResult(true) on the
                // main thread.
                case "unimp-event": {
                    LoginHandler.handleLoginRsp(appId, event, data, new JWCallback() {
                        @Override
                        public void onSuccess() {
                            JWArchTaskExecutor.getInstance().postToMainThread(()->{
                                for (UniSDKEventLister listener : mSDKListenerList) {
                                    listener.onLoginResult(true);
                                }
                            });
                        }

                        // A failed login sends nothing to listeners, so they only ever receive
                        // true.
                        @Override
                        public void onError(int errcode, String errmsg) {
                        }
                    });
                    break;
                }
            }
        };
    }

    /**
     * Fetches upgrade info for checkAppVersion. Until this succeeds, every version check returns
     * 0.
     */
    public void queryUniUpgradeConfig(Context context){
        Logger.i(TAG,"queryUniUpgradeConfig");
        FitupHttpUtil.getInstance(MyApplication.getInstance()).queryUniUpgradeConfig(new HttpCallBack() {

            @Override
            public void onSuccess(String data) {
                // An empty response keeps whatever info was cached before.
                if(TextUtils.isEmpty(data)){
                    return;
                }
                try {
                    // If parsing throws, the assignment does not run and the previous value stays.
                    mUniCheckUpgradeInfo = GsonUtils.fromJson(data, UniCheckUpgradeInfo.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFail(String error) {

            }

            @Override
            public void onNetWorkError() {

            }
        });
    }
}
