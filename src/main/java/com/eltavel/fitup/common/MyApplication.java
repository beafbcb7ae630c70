/*
 * Acts as the app's Application object in both the main process and the uni-app process. onCreate
 * stores the singleton and starts the uni mini-program SDK. Outside the uni-app process it also
 * starts the crash handler, skinning and the device-type catalog, and, once privacy is accepted,
 * initApplication starts the device SDK and wires the phone, SMS, find-phone and music listeners.
 * Media state on the phone flows from MediaSessionManager and player broadcasts through
 * processNotify and loadMusicControl into musicInfos, and setMusicStatus then pushes the first
 * entry to the watch, skipping repeats by comparing with preMusicInfo. Watch commands come back
 * through the ControlPhoneListener and CSFunctionListener callbacks. The class also tracks open
 * activities for exit(), builds the sub-user list for UserManager and caches open uni
 * mini-programs.
 */
package com.eltavel.fitup.common;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.multidex.MultiDexApplication;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.realsil.sdk.core.RtkConfigure;
import com.realsil.sdk.core.RtkCore;
import com.realsil.sdk.dfu.RtkDfu;
import com.eltavel.fitup.R;
import com.eltavel.fitup.device.LanguageBroadcastReceiver;
import com.eltavel.fitup.device.NotifycationService;
import com.eltavel.fitup.device.SmsReceiver;
import com.eltavel.fitup.device.VolumeBroadcastReceiver;
import com.eltavel.fitup.device.dao.FemaleSettingDao;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.device.model.MusicInfo;
import com.eltavel.fitup.device.model.RestrictedDeviceInfo;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.listener.ControlPhoneListener;
import com.eltavel.fitup.deviceopt.listener.VolumeChangeListener;
import com.eltavel.fitup.deviceopt.model.DeviceType;
import com.eltavel.fitup.deviceopt.model.SocialMsg;
import com.eltavel.fitup.deviceopt.uni.UniAppManager;
import com.eltavel.fitup.deviceopt.v2.CSSDKConfig;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSMusicInfo;
import com.eltavel.fitup.deviceopt.v2.moudle.function.CSFunctionListener;
import com.eltavel.fitup.health.fragment.HomeFragmentNew;
import com.eltavel.fitup.health.fragment.SettingFragmentNew;
import com.eltavel.fitup.libs.bug.BugReportUtils;
import com.eltavel.fitup.libs.map.AMapInitHelper;
import com.eltavel.fitup.login.activity.LoginActivity;
import com.eltavel.fitup.login.dao.SubUserInfoDao;
import com.eltavel.fitup.login.dao.UserInfoResultDao;
import com.eltavel.fitup.login.dao.VisitInfoDao;
import com.eltavel.fitup.login.model.SubUserInfo;
import com.eltavel.fitup.login.model.SubUserInfoResultBean;
import com.eltavel.fitup.login.model.SubUserRequestBean;
import com.eltavel.fitup.login.model.UserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.network.DownloadListener;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.setup.utils.BluetoothDeviceService;
import com.eltavel.fitup.utils.AppUtils;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.CrashHandler;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.MusicControlUtils;
import com.eltavel.fitup.utils.PermissionUtils;
import com.eltavel.fitup.utils.PhoneControlUtils;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.SpUtil2;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.util.VPLogger;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.util.SDKLogger;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import io.dcloud.common.util.RuningAcitvityUtil;
import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.sdk.MenuActionSheetItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自定义应用程序类，继承Application
 */
public class MyApplication extends MultiDexApplication implements MediaSessionManager.OnActiveSessionsChangedListener {
    private final String tag = "MyApplication";
    /**
     * Activities registered through push and finished together by exit(). Only onCreate's
     * main-process branch creates it, so in the uni-app process it stays null and push, pop and
     * exit do nothing.
     */
    private List<AppCompatActivity> activitys;
    private static MyApplication sInstance;

    /**
     * querySubUser and reLogin create these DAOs lazily on first use, so they stay null until one
     * of those methods runs.
     */
    private UserInfoResultDao uDao; // 用户信息dao
    private VisitInfoDao visitDao; //游客信息dao
    private SubUserInfoDao subDao; //子账号信息dao
    /**
     * loadMusicControl, setMusicStatus and volumeChange return early unless this is non-null and
     * reports isConnect(). reLogin sets it back to null, and the activity-lifecycle callback marks
     * it disconnected.
     */
    private Devices myDevices; //我绑定的设备
    private GoogleInfo googleInfo;

    private final String deviceToken = "userID";
    /**
     * Set by registerListener and cleared by unRegisterListener, so the notify and music receivers
     * are only unregistered after they were registered, which avoids unregisterReceiver on a
     * receiver that was never added.
     */
    private boolean hasRegisterNotifyReceiver = false;
    /**
     * Created with the object. unRegisterListener sets it to null after unregistering.
     */
    private NotifyReceiver mNotifyReceiver = new NotifyReceiver(); //通知广播接收器
    private MusicActionReceiver musicActionReceiver = new MusicActionReceiver();
    private MediaSessionManager mediaSessionManager; //媒体会话管理器
    /**
     * Snapshot of the active media sessions, rebuilt on each loadMusicControl. Commands, volume
     * updates and the status sent to the watch all use index 0 only; null or empty means music
     * control is reported as off.
     */
    private List<MusicInfo> musicInfos;
    /**
     * Notification-listener component passed to getActiveSessions, to the session-change listener
     * and to the control utilities. MediaSessionManager accepts it only when it is an enabled
     * notification listener, which is why the music path is gated on
     * PermissionUtils.isNotifyEnabled.
     */
    private ComponentName mNotifyReceiveService;
    private Handler mHandler = new Handler();
    /**
     * Action strings that registerListener puts on NotifyReceiver's filter. The receiver is
     * registered as not exported, so only broadcasts sent from inside this app reach it.
     */
    private String NOTIFY_POSTED = "notify_posted";
    private String NOTIFY_REMOVED = "notify_removed";
    private String NOTIFY_SMS = "notify_sms";
    private String NOTIFY_CALL_PHONE = "notify_call_phone";

    /**
     * Defaults to true and is changed only through setAutoConnect; onCreate logs the current
     * value.
     */
    private boolean autoConnect = true;
    private boolean isBleServiceRun = false;

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public void setBleServiceRun(boolean bleServiceRun) {
        isBleServiceRun = bleServiceRun;
    }

    public boolean isBleServiceRun() {
        return isBleServiceRun;
    }

    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Records the night-mode bits at startup so onConfigurationChanged can tell a real
        // light/dark flip from other configuration changes. The value is read through the
        // overridden getResources below.
        lastUiNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Application.onCreate runs once per process. An app name containing "unimp" marks the
        // uni-app process, where the crash handler, skins, device catalog and listeners below are
        // skipped.
        String appName = RuningAcitvityUtil.getAppName(getBaseContext());
        Logger.d("BBBBB", "App onCreate hashCode = " + this.hashCode() + ", appName = " + appName + ", auto = " + autoConnect
                + ", process = " + android.os.Process.myPid() + ", app uid = " + getApplicationInfo().uid
                + ", app pro name = " + getApplicationInfo().processName + ", sdk = " + Build.VERSION.SDK_INT);
        boolean agreePrivacy = SpUtil.getPrivacy(this);
        // Runs in every process once privacy is accepted. A repeat call is a no-op because of
        // hasInitUni, so a later call after the privacy dialog is harmless.
        if (agreePrivacy) {
            initUniApp();
        }
        if (!appName.contains("unimp")) { //当前进程不是uni-app进程
            if (AppUtils.isGeniusFit()) {
                FitupHttpUtil.getInstance(this).updateBaseUrlByGeniusFit();
            }
            CrashHandler.getInstance().init(this.getApplicationContext(), this);
            activitys = new LinkedList<AppCompatActivity>();
            // Marks SDK setup as not done for this run. initApplication sets it to true as its
            // last step, so a false value means initApplication has not finished in this process.
            SpUtil.setIsInit(this, false);
            //初始化换肤
            SkinManager.get().init(this);
            ExtraAttrRegiester.init();

            // Loads the device-type catalog before the privacy check, so DeviceDataManager has
            // device numbers and names even when initApplication has not run yet.
            checkDeviceInfo();
            Logger.d(tag, "agreePrivacy=" + agreePrivacy);
            if (agreePrivacy) {
                initApplication();
            }
            // Registered only in the main process. Destruction of MainActivityNew then tears down
            // the music listeners through onDes.
            registerActivityLifecycle();
        }
        // Sits outside the process check, so every process started for this app, including the
        // uni-app one, tries to start the Bluetooth foreground service.
        startBluetoothDeviceService();
    }


    /**
     * Starts BluetoothDeviceService only when a device MAC is saved, the foreground-service option
     * is on and FOREGROUND_SERVICE is granted. For example, an empty saved MAC returns at once. On
     * API 26 and later ContextCompat.startForegroundService uses startForegroundService, so the
     * service must call startForeground soon after it starts.
     */
    private void startBluetoothDeviceService() {
        final String deviceMac = SpUtil.getDeviceMac(getApplicationContext());
        final boolean serviceEnable = CommonConfigSPUtils.isForegroundServiceEnable();
        if (TextUtils.isEmpty(deviceMac) || !serviceEnable) {
            return;
        }
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.FOREGROUND_SERVICE) == PackageManager.PERMISSION_GRANTED) {
            Intent service = new Intent(this, BluetoothDeviceService.class);
            ContextCompat.startForegroundService(this, service);
        }
    }

    /***
     * 隐私协议同意后初始化
     */
    public void initApplication() {

        // 初始化CsSDK
        CSSDKManager.getInstance().initSDK(this, new CSSDKConfig());

        //初始化韦慧SDK
        VPLogger.setDebug(false);
        //初始化bug上报
        BugReportUtils.init(this);
        //初始化友盟
        umengPreInit();
        // umengPreInit and umengInit both have empty bodies, and initPush only logs, so these
        // three calls have no effect on state.
        umengInit();
        //初始化推送
        initPush();
        //初始化RTKSDK
        RtkCore.initialize(this,
                new RtkConfigure.Builder()
                        .debugEnabled(true)
                        .printLog(true)
                        .logTag("OTA")
                        .globalLogLevel(1)
                        .build());
        // RtkCore.initialize has to come before RtkDfu.initialize, because the DFU module is built
        // on the core configured just above with log tag "OTA".
        RtkDfu.initialize(this, true);
        //初始化写日志到日志文件
        Logger.setWriteToFile(true);
        //初始化是否验证用户真实性
        SDKLogger.setIsVerifyUser(0);
        // Runs after Logger.setWriteToFile(true), so pruning of old log files happens each time
        // the app initializes with privacy accepted.
        delLogFile();
        //注册手机监听
        registerPhoneListener();
        // The SMS receiver is registered on the application context, so it lives as long as the
        // process unless unRegisterSMSReceiver is called.
        registerSMSReceiver();
        // Wires the media-session path only if notification access is granted now. If access is
        // granted later, checkMusicControl must be called again to pick it up.
        checkMusicControl();
        // Creating the UserManager singleton here makes it exist before setIsInit(true) marks
        // setup complete.
        UserManager.getInstance(this);
        SpUtil.setIsInit(this, true);
        // registerPhoneListener above and this call both use CSSDKManager.getFunctionManager, so
        // they depend on initSDK having run at the start of this method.
        registerFindPhoneListener();
        AMapInitHelper.init(this);
        Logger.d(tag, "initApplication()");
    }

    /**
     * Guards initUniApp so DCUniMPSDK.initialize and the two manager inits run at most once per
     * process.
     */
    private boolean hasInitUni = false;

    public void initUniApp() {
        Log.d("unimpaa", "initUniApp----, hasInitUni = " + hasInitUni);
        // Makes onCreate's call and a later call after the privacy dialog safe to combine.
        if (hasInitUni) {
            return;
        }
        //配置扩展菜单（可选）
        MenuActionSheetItem item = new MenuActionSheetItem("关于", "gy");
        MenuActionSheetItem item2 = new MenuActionSheetItem("获取当前页面url", "hqdqym");
        MenuActionSheetItem item3 = new MenuActionSheetItem("跳转到宿主原生测试页面", "gotoTestPage");
        List<MenuActionSheetItem> menus = new ArrayList<>();
        menus.add(item);
        menus.add(item2);
        menus.add(item3);

        DCSDKInitConfig config = new DCSDKInitConfig.Builder()
                .setCapsule(true)
                .setMenuDefFontSize("16px")
                .setMenuDefFontColor("#ff00ff")
                .setMenuDefFontWeight("normal")
                .setMenuActionSheetItems(null)
                .setEnableBackground(true)
                .setUniMPFromRecents(true)
                .build();
        //初始化uni小程序SDK
        DCUniMPSDK.getInstance().initialize(this, config, new IDCUniMPPreInitCallback() {
            @Override
            public void onInitFinished(boolean b) {
                Log.d("unimpaa", "onInitFinished----" + b);
            }
        });
        UniAppManager.getInstance().init();
        UserInfoManager.getInstance().init();
        // Set only after both managers are initialized. If one of them throws, the flag stays
        // false and a later call retries the whole setup.
        hasInitUni = true;
    }

    /***
     *初始化推送
     */
    public void initPush() {
        // Only logs. No push registration happens here.
        Logger.i(tag, "reg push");
    }


    // 查询子账号信息并保存到UserManager
    public void querySubUser() {
        // The final list puts the primary account first when logged in, or the visitor entry first
        // otherwise, followed by the stored or server sub-users in the order returned.
        List<SubUserInfo> subUserInfos = new ArrayList<>();
        if (subDao == null) {
            subDao = new SubUserInfoDao(this);
        }
        if (uDao == null) {
            uDao = new UserInfoResultDao(this);
        }
        // The last selected sub-user ID. Below it decides which entry gets setSelectFlag. When it
        // is null or empty, the per-sub-user device lookup is skipped and entries are added as
        // loaded.
        String subUserID = SpUtil.getCurUserID(getApplicationContext()); //获取上一次子账号ID
        Logger.i(tag, "curUserID=" + subUserID);
        UserInfoResultBean uirb = uDao.query();

        // In the logged-in branch the primary account becomes a SubUserInfo whose subUserID equals
        // the userID. The other sub-users are fetched asynchronously by getSubUserInfo, which
        // publishes to UserManager later, so this method returns before UserManager sees the new
        // list.
        if (uirb != null) {
            UserInfo ui = uirb.getUserinfo();
            if (ui != null) {
                SubUserInfo subUserInfo = new SubUserInfo();
                subUserInfo.setSessionID(uirb.getSessionID());
                subUserInfo.setUserID(uirb.getUserID());
                //用户ID就是第一个子账号ID
                subUserInfo.setSubUserID(uirb.getUserID());
                subUserInfo.setName(ui.getName());
                subUserInfo.setGender(ui.getGender());
                subUserInfo.setProfilePhoto(ui.getProfilePhoto());
                subUserInfo.setBirthday(ui.getBirthday());
                subUserInfo.setMaxRate(ui.getMaxRate());
                subUserInfo.setHeight(ui.getHeight());
                subUserInfo.setWeight(ui.getWeight());
                subUserInfo.setTargetWeight(ui.getTargetWeight());
                subUserInfo.setTargetStep(ui.getTargetStep());
                subUserInfo.setTargetSleepPeriod(ui.getTargetSleepPeriod());
                subUserInfo.setTargetKcal(ui.getTargetKcal());
                subUserInfo.setWakeUpHour(ui.getWakeUpHour());
                subUserInfo.setWakeUpMinute(ui.getWakeUpMinute());
                subUserInfo.setSkinColor(ui.getSkinColor());
                String deviceName = SpUtil.getDeviceName2(getApplicationContext());
                String deviceMac = SpUtil.getDeviceMac2(getApplicationContext());
                subUserInfo.setDeviceName(deviceName);
                subUserInfo.setDeviceMac(deviceMac);
                // Device details for the primary account come from SpUtil's "2" getters. The pair
                // flag maps true to 1 and false to 0, and both the pair flag and last-sync time
                // are set only when a device name is stored.
                if (deviceName != null && !deviceName.isEmpty()) {
                    boolean auto = SpUtil.getAutoConnect2(getApplicationContext());
                    Logger.i(tag, "autoConnect = " + auto);
                    int autoConnect;
                    if (auto) {
                        autoConnect = 1;
                    } else {
                        autoConnect = 0;
                    }
                    long lastSync = SpUtil.getLastSync2(getApplicationContext());
                    subUserInfo.setDeviceIsPair(autoConnect);
                    subUserInfo.setLastSyncDeviceTime(lastSync);
                }
                subUserInfos.add(subUserInfo);
            }
            SubUserRequestBean subUserRequestBean = new SubUserRequestBean();
            String userID = uirb.getUserID(); //获取当前账号ID
            subUserRequestBean.setUserID(userID);
            subUserRequestBean.setSessionID(uirb.getSessionID());
            getSubUserInfo(subUserRequestBean, subUserInfos, subUserID);
        } else {
            if (visitDao == null) {
                visitDao = new VisitInfoDao(this);
            }
            UserInfo visitInfo = visitDao.query();
            if (visitInfo != null) {
                SubUserInfo subUserInfo = new SubUserInfo();
                subUserInfo.setSessionID(null);
                subUserInfo.setUserID("visitor");
                subUserInfo.setSubUserID("visitor");
                subUserInfo.setProfilePhoto(visitInfo.getProfilePhoto());
                subUserInfo.setName(visitInfo.getName());
                subUserInfo.setGender(visitInfo.getGender());
                subUserInfo.setBirthday(visitInfo.getBirthday());
                subUserInfo.setMaxRate(visitInfo.getMaxRate());
                subUserInfo.setHeight(visitInfo.getHeight());
                subUserInfo.setWeight(visitInfo.getWeight());
                subUserInfo.setTargetWeight(visitInfo.getTargetWeight());
                subUserInfo.setTargetStep(visitInfo.getTargetStep());
                subUserInfo.setTargetSleepPeriod(visitInfo.getTargetSleepPeriod());
                subUserInfo.setTargetKcal(visitInfo.getTargetKcal());
                subUserInfo.setWakeUpHour(visitInfo.getWakeUpHour());
                subUserInfo.setWakeUpMinute(visitInfo.getWakeUpMinute());
                subUserInfo.setSkinColor(visitInfo.getSkinColor());
                String deviceName = SpUtil.getDeviceName2(getApplicationContext());
                String deviceMac = SpUtil.getDeviceMac2(getApplicationContext());
                subUserInfo.setLocal(true);
                subUserInfo.setDeviceName(deviceName);
                subUserInfo.setDeviceMac(deviceMac);
                if (deviceName != null && !deviceName.isEmpty()) {
                    boolean auto = SpUtil.getAutoConnect2(getApplicationContext());
                    Logger.i(tag, "autoConnect = " + auto);
                    int autoConnect;
                    if (auto) {
                        autoConnect = 1;
                    } else {
                        autoConnect = 0;
                    }
                    long lastSync = SpUtil.getLastSync2(getApplicationContext());
                    subUserInfo.setDeviceIsPair(autoConnect);
                    subUserInfo.setLastSyncDeviceTime(lastSync);
                }
                subUserInfos.add(subUserInfo);
            }
            // Sub-users saved under the fixed owner ID "visitor". A null result adds nothing, so
            // the list can be just the visitor entry, or empty if no visitor info exists.
            List<SubUserInfo> subs = subDao.query("visitor");
            if (subs != null) {
                for (SubUserInfo sub : subs) {
                    if (subUserID != null && !subUserID.isEmpty()) {
                        // Switches SpUtil2 to this sub-user before reading its device name, MAC,
                        // auto-connect and last sync. After the loop SpUtil2 is left on the last
                        // sub-user's ID.
                        SpUtil2.setUserID(sub.getSubUserID());
                        String deviceName = SpUtil2.getDeviceName(this);
                        String deviceMac = SpUtil2.getDeviceMac(this);
                        sub.setLocal(true);
                        sub.setDeviceName(deviceName);
                        sub.setDeviceMac(deviceMac);
                        if (deviceName != null && !deviceName.isEmpty()) {
                            int autoConnect;
                            boolean auto = SpUtil2.getAutoConnect(this);
                            if (auto) {
                                autoConnect = 1;
                            } else {
                                autoConnect = 0;
                            }
                            long lastSync = SpUtil2.getLastSync(this);
                            sub.setDeviceIsPair(autoConnect);
                            sub.setLastSyncDeviceTime(lastSync);
                        }
                        // Flags the entry that matches the stored selection. For example, a stored
                        // "a2" with sub-users a1 and a2 flags only a2; no match flags none.
                        if (sub.getSubUserID().equals(subUserID)) {
                            sub.setSelectFlag(true);
                        }
                    }
                    subUserInfos.add(sub);
                }
            }
            UserManager.getInstance(this).setSubUserInfos(subUserInfos);
        }
    }

    /**
     * Completes querySubUser's logged-in path. subUserInfos already holds the primary account, and
     * every outcome appends sub-users to it and then hands it to UserManager. A parsed result with
     * code 0 uses the server list. A null parse or any other code falls back to the sub-users
     * stored locally for the account.
     */
    private void getSubUserInfo(final SubUserRequestBean subUserRequestBean, List<SubUserInfo> subUserInfos, String subUserID) {
        FitupHttpUtil.getInstance(this).getSubUsers(subUserRequestBean, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                Logger.i(tag, "response=" + response);
                Gson gson = new Gson();
                // Gson returns null for a null string, which is how onFail and onNetWorkError,
                // both passing null, end up in the local-fallback branch below.
                SubUserInfoResultBean subUserInfoResultBean = gson.fromJson(response, SubUserInfoResultBean.class);
                if (subUserInfoResultBean == null) {
                    Logger.d(tag, "获取子账号信息失败");
                    // Local fallback: stored sub-users for the account's userID, enriched with
                    // per-sub-user device data the same way as in the visitor branch.
                    List<SubUserInfo> subUsers = subDao.query(subUserRequestBean.getUserID());
                    if (subUsers != null) {
                        for (SubUserInfo sub : subUsers) {
                            Logger.i(tag, "subUserID= " + sub.getSubUserID());
                            if (subUserID != null && !subUserID.isEmpty()) {
                                SpUtil2.setUserID(sub.getSubUserID());
                                String deviceName = SpUtil2.getDeviceName(getApplicationContext());
                                String deviceMac = SpUtil2.getDeviceMac(getApplicationContext());
                                sub.setDeviceName(deviceName);
                                sub.setDeviceMac(deviceMac);
                                if (deviceName != null && !deviceName.isEmpty()) {
                                    int autoConnect;
                                    boolean auto = SpUtil2.getAutoConnect(getApplicationContext());
                                    if (auto) {
                                        autoConnect = 1;
                                    } else {
                                        autoConnect = 0;
                                    }
                                    long lastSync = SpUtil2.getLastSync(getApplicationContext());
                                    sub.setDeviceIsPair(autoConnect);
                                    sub.setLastSyncDeviceTime(lastSync);
                                }
                                if (sub.getSubUserID().equals(subUserID)) {
                                    sub.setSelectFlag(true);
                                }
                            }
                            subUserInfos.add(sub);
                        }
                    }
                } else if (subUserInfoResultBean.getResult_code() == 0) {
                    List<SubUserInfo> subUsers = subUserInfoResultBean.getSubUsers();
                    if (subUsers != null) {
                        for (int i = 0; i < subUsers.size(); i++) {
                            SubUserInfo sub = subUsers.get(i);
                            if (subUserID != null && !subUserID.isEmpty()) {
                                SpUtil2.setUserID(sub.getSubUserID());
                                String deviceName = SpUtil2.getDeviceName(getApplicationContext());
                                String deviceMac = SpUtil2.getDeviceMac(getApplicationContext());
                                sub.setDeviceName(deviceName);
                                sub.setDeviceMac(deviceMac);
                                if (deviceName != null && !deviceName.isEmpty()) {
                                    int autoConnect;
                                    boolean auto = SpUtil2.getAutoConnect(getApplicationContext());
                                    if (auto) {
                                        autoConnect = 1;
                                    } else {
                                        autoConnect = 0;
                                    }
                                    long lastSync = SpUtil2.getLastSync(getApplicationContext());
                                    sub.setDeviceIsPair(autoConnect);
                                    sub.setLastSyncDeviceTime(lastSync);
                                }
                                if (TextUtils.equals(sub.getSubUserID(), subUserID)) {
                                    sub.setSelectFlag(true);
                                }
                            }
                            subUserInfos.add(sub);
                        }
                    }
                } else {
                    // A non-zero result code is logged and then treated like an unreadable answer,
                    // using the locally stored sub-users.
                    Logger.d(tag, "获取子账号信息失败（" + subUserInfoResultBean.getResult_code() + "）");
                    List<SubUserInfo> subUsers = subDao.query(subUserRequestBean.getUserID());
                    if (subUsers != null) {
                        for (SubUserInfo sub : subUsers) {
                            Logger.i(tag, "subUserID= " + sub.getSubUserID());
                            if (subUserID != null && !subUserID.isEmpty()) {
                                SpUtil2.setUserID(sub.getSubUserID());
                                String deviceName = SpUtil2.getDeviceName(getApplicationContext());
                                String deviceMac = SpUtil2.getDeviceMac(getApplicationContext());
                                sub.setDeviceName(deviceName);
                                sub.setDeviceMac(deviceMac);
                                if (deviceName != null && !deviceName.isEmpty()) {
                                    int autoConnect;
                                    boolean auto = SpUtil2.getAutoConnect(getApplicationContext());
                                    if (auto) {
                                        autoConnect = 1;
                                    } else {
                                        autoConnect = 0;
                                    }
                                    long lastSync = SpUtil2.getLastSync(getApplicationContext());
                                    sub.setDeviceIsPair(autoConnect);
                                    sub.setLastSyncDeviceTime(lastSync);
                                }
                                if (sub.getSubUserID().equals(subUserID)) {
                                    sub.setSelectFlag(true);
                                }
                            }
                            subUserInfos.add(sub);
                        }
                    }
                }
                // Published once per response. The list is the one built in querySubUser, with the
                // primary account entry first.
                UserManager.getInstance(getApplicationContext()).setSubUserInfos(subUserInfos);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onNetWorkError() {
                // Handled as an unreadable answer: the locally stored sub-users follow the primary
                // account entry.
                onSuccess(null);
            }

            @Override
            public void onFail(String errStr) {
                // A failed request takes the same local fallback. errStr is ignored.
                onSuccess(null);
            }
        });
    }


    /**
     * Picks the device-type catalog source. An existing, non-empty file is reused unless the app
     * version went up or its content fails to parse or has no UK section; every other case
     * rewrites it from the bundled raw resource. For example, a stored code 41 and an installed
     * code 42 reload the bundled file and store 42.
     */
    private void checkDeviceInfo() {
        int versionCode = SpUtil.getAppVersionCode(getApplicationContext());
        int currentVersionCode = 0;
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 查询文件
        File dataFile = FileUtil.getDeviceInfoFile(this);
        if (dataFile.exists() && dataFile.length() != 0) {
            Logger.d(tag, "文件存在");
            if (currentVersionCode > versionCode) { //App升级了，加载App自带的文件
                loadCacheFile(dataFile);
                SpUtil.setAppVersionCode(getApplicationContext(), currentVersionCode);
            } else {
                //获取文件内容
                String filePath = dataFile.getPath();
                String info = FileUtil.readFile(filePath);
                if (TextUtils.isEmpty(info)) {
                    Logger.d(tag, "文件内容空，从 App 加载");
                    loadCacheFile(dataFile);
                } else {
                    try {
                        DeviceTypeInfo deviceTypeInfo = GsonUtils.fromJson(info, DeviceTypeInfo.class);
                        // The file counts as valid only if it parses into DeviceTypeInfo and has a
                        // UK section; anything else is replaced with the bundled catalog. A valid
                        // file is parsed again in full by getDeviceTypeInfo.
                        if (deviceTypeInfo != null && deviceTypeInfo.getUK() != null) {
                            getDeviceTypeInfo(info);
                        } else {
                            Logger.d(tag, "文件内容空，从 App 加载");
                            loadCacheFile(dataFile);
                        }
                    } catch (Exception e) {
                        Logger.d(tag, "解析文件异常，从 App 加载");
                        loadCacheFile(dataFile);
                    }
                }
            }
        } else {
            // A missing or empty file is rebuilt from the bundled resource, but the stored app
            // version code is not updated in this branch.
            Logger.d(tag, "文件不存在");
            loadCacheFile(dataFile);
        }
    }


    /**
     * Replaces the catalog file with the bundled raw resource and loads it into DeviceDataManager.
     * Any exception is swallowed. If the resource text is empty, the file is left empty and
     * nothing is loaded, so the next launch takes the empty-file path again.
     */
    private void loadCacheFile(File dataFile) {
        try {
            if (dataFile.exists() && dataFile.length() != 0) {
                dataFile.delete();
            }
            dataFile.createNewFile();
            //设置初始内容
            String info = FileUtil.getMediumContent(R.raw.devicetypeinfo);
            if (!TextUtils.isEmpty(info)) {
                FileUtil.writeToFile(info, dataFile);
                getDeviceTypeInfo(info);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Deletes every .txt file in the cache log directory whose name is not in either keep list.
     * The lists are built by getDateByLastDate from today's date, the count 5 and the prefixes
     * AppConstants.LOG_NAME and "SDKLog". Names are compared exactly, so a file matches only if it
     * has exactly the generated name.
     */
    private void delLogFile() {
        String filePath = FileUtil.getWoFitCacheFilePath(this);
        final String[] nameList = com.renrilin.ukprotocollibary.util.DateUtil.getDateByLastDate(DateUtil.getTodayDate(),
                5, AppConstants.LOG_NAME);
        final String[] sdkLogList = com.renrilin.ukprotocollibary.util.DateUtil.getDateByLastDate(DateUtil.getTodayDate(),
                5, "SDKLog");
        if (!TextUtils.isEmpty(filePath)) {
            List<String> fileList;
            fileList = FileUtil.getAllFilesToDir(filePath, "txt");
            if (fileList != null && fileList.size() > 0) {
                for (int i = 0; i < fileList.size(); i++) {
                    String fileName = fileList.get(i);
                    if (!Arrays.asList(nameList).contains(fileName)
                            && !Arrays.asList(sdkLogList).contains(fileName)) {
                        // The full path is built by plain concatenation, so the returned directory
                        // path has to end with a separator for the right file to be found.
                        File file = new File(filePath + fileName);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            } else {
                Logger.d(tag, "fileList = null");
            }
        } else {
            Logger.d(tag, "fileDir = null");
        }
    }

    /***
     * 检查消息控制权限
     */
    public void checkMusicControl() {
        //如果修改时同意的则要加载缓存，如果修改为不同意则不加载
        boolean agree = PermissionUtils.isNotifyEnabled(this);
        // initData has to run before registerListener, because registerListener uses
        // mediaSessionManager and mNotifyReceiveService. loadMusicControl then sends the first
        // status to the watch if a device is connected.
        if (agree) {
            initData();
            registerListener();
            loadMusicControl();
        }
    }

    @Override
    public void onTerminate() {
        Logger.d(tag, "onTerminate");
        super.onTerminate();
    }

    // 主页面销毁时调用
    public void onDes() {
        // The receivers are unregistered only if notification access is granted at this moment. If
        // access was revoked after registration, they stay registered.
        boolean agree = PermissionUtils.isNotifyEnabled(this);
        if (agree) {
            unRegisterListener();
        }
        // Find-phone stays active after the main screen is gone. The listener is registered
        // through addFunctionListener only once.
        registerFindPhoneListener();
        Logger.d(tag, "onDes");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.d(tag, "onLowMemory");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logger.d(tag, "onTrimMemory level=" + level);
    }

    /**
     * Only the UI_MODE_NIGHT_MASK bits are kept here, so other uiMode changes, such as the UI
     * type, do not count as a flip.
     */
    private int lastUiNightMode = Configuration.UI_MODE_NIGHT_UNDEFINED;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.d(tag, "onConfigurationChanged newConfig = " + newConfig);
        // The mask keeps only the night bits, UI_MODE_NIGHT_NO or UI_MODE_NIGHT_YES. A switch from
        // NO to YES, or back, closes all cached uni mini-programs. A change that leaves the bits
        // alone, such as rotation, does nothing.
        int uiMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean uiModeChanged = uiMode != lastUiNightMode;
        lastUiNightMode = uiMode;
        if (uiModeChanged && uiMode == Configuration.UI_MODE_NIGHT_YES) {
            // 深色模式
            closeAllUniMP();
        } else if (uiModeChanged && uiMode == Configuration.UI_MODE_NIGHT_NO) {
            // 浅色模式
            closeAllUniMP();
        }
    }

    /**
     * Every resource lookup through the application goes here. When the system font scale is not
     * 1, for example 1.3, the configuration is reset to defaults and text renders at scale 1.0.
     * setToDefaults resets every field of the configuration passed to updateConfiguration, not
     * only fontScale.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources.getConfiguration().fontScale != 1) {
            // 字体大小不是100%时调用
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * Adds an activity once. Null activities and activities already in the list are ignored, and
     * nothing happens in the uni-app process, where activitys is null.
     */
    public void push(AppCompatActivity activity) {
        if (activity == null) {
            return;
        }

        if (activitys == null) return;

        if (!activitys.contains(activity)) {
            activitys.add(activity);
        }
    }

    /**
     * LinkedList.remove does nothing if the activity is not tracked.
     */
    public void pop(AppCompatActivity activity) {
        if (activity == null) {
            return;
        }
        if (activitys == null) return;
        activitys.remove(activity);
    }

    /**
     * Calls onDestroy on the static home and settings fragment instances and clears them, then
     * finishes every tracked activity in insertion order and empties the list. finish() only
     * requests destruction, so pop calls that happen later find nothing left to remove.
     */
    public void exit() {
        if (activitys == null) return;

        if (HomeFragmentNew.instance != null) {
            HomeFragmentNew.instance.onDestroy();
            HomeFragmentNew.instance = null;
        }
        if (SettingFragmentNew.instance != null) {
            SettingFragmentNew.instance.onDestroy();
            SettingFragmentNew.instance = null;
        }
        for (AppCompatActivity activity : activitys) {
            activity.finish();
        }
        activitys.clear();
    }

    // 注销（完成）
    public void reLogin() {
        //退出登录
        UserInfoManager.getInstance().logout();
        // Runs after UserInfoManager.logout(), and deleting the visitor record means a later
        // querySubUser finds neither a user nor a visitor.
        if (visitDao == null) {
            visitDao = new VisitInfoDao(this);
        }
        visitDao.delete();//清除游客信息
        SpUtil.setCaredNum(getApplicationContext(), 0); //跟踪人数重置为默认值
        SpUtil.setConfirmNum(getApplicationContext(), 0); //确认跟踪人数重置默认值
        // The unbind result is not checked; both callbacks are empty, and the reset continues
        // whether or not the watch confirms.
        CSSDKManager.getInstance().unbindDevice(new JWCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String msg) {

            }
        }); //取消绑定设备
        //延时1秒确保设备取消绑定命令
        try {
            // Blocks the calling thread for 1000 ms so the unbind command can go out before the
            // device state below is cleared. Called on the main thread, this freezes the UI for
            // that second.
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FemaleSettingDao femaleSettingDao = new FemaleSettingDao(this);
        femaleSettingDao.delete();
        SpUtil.setLastDowloadDate(getApplicationContext(), "");
        SpUtil.setBindDate(getApplicationContext(), "");
        SpUtil.setDowload(getApplicationContext(), false);
        SpUtil.setSportDowload(getApplicationContext(), false);
        SpUtil.setAutoConnect(getApplicationContext(), false);
        SpUtil.setFemale(getApplicationContext(), 0);
        // Restores the stored device password to the literal "0000", in the same pass as the other
        // reset preferences.
        SpUtil.saveDevicePwd(getApplicationContext(), "0000");
        myDevices = null;
        // Finishes every tracked activity before LoginActivity starts, so the back stack does not
        // hold screens from the previous account.
        this.exit();
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise startActivity throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    public UserInfoResultBean getUirb() {
        // The user result lives in UserManager, not in this class, so getUirb and setUirb only
        // delegate to it.
        return UserManager.getInstance(this).getUirb();
    }

    public void setUirb(UserInfoResultBean uirb) {
        UserManager.getInstance(this).setUirb(uirb);
    }

    // 获取当前的绑定设备
    public Devices getMyDevices() {
        return myDevices;
    }

    // 设置绑定设备
    public void setMyDevices(Devices myDevices) {
        Logger.e("CCCC", "setMyDevices device : " + myDevices);
        // The music and volume methods read this field to decide whether to talk to the watch, so
        // setting null or a disconnected device turns those paths off.
        this.myDevices = myDevices;
    }

    /**
     * Makes registerFindPhoneListener add its listener at most once per process, which is why the
     * call in onDes can repeat without adding copies.
     */
    private boolean hasRegisterFindPhoneListener = false;

    public void registerFindPhoneListener() {
        if (hasRegisterFindPhoneListener) {
            return;
        }
        hasRegisterFindPhoneListener = true;
        // On a find request the looping ringtone and the vibration start, and a 30000 ms task on
        // the main thread stops both. A cancel event from the watch (isFin false) stops them at
        // once.
        CSSDKManager.getFunctionManager().addFunctionListener(new CSFunctionListener() {
            @Override
            public void onFindPhone(boolean isFin) {
                super.onFindPhone(isFin);
                if (isFin) {
                    startAlarm(MyApplication.this);
                    doVibrator();
                    // 30秒后自动停止响铃和震动
                    JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                        stopAlarm();
                        stopVibrator();
                    }, 30000);
                } else {
                    stopAlarm();
                    stopVibrator();
                }
            }
        });
    }


    /***
     * 注册短信广播
     */
    public void registerSMSReceiver() {
        //注册短信
        IntentFilter intentFilter = new IntentFilter();
        //传递广播有优先级
        intentFilter.setPriority(999);
        // Priority 999 puts this receiver early among the receivers of the ordered SMS broadcast.
        // On API 33 and later the exported flag is required for broadcasts that come from outside
        // the app, as this system one does.
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // A new receiver is created on every call, and the field keeps only the latest one;
        // unRegisterSMSReceiver unregisters that one.
        smsReceiver = new SmsReceiver();//短信接受广播
        if (Build.VERSION.SDK_INT >= 33) {
            getApplicationContext().registerReceiver(smsReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            getApplicationContext().registerReceiver(smsReceiver, intentFilter);
        }
    }

    /***
     * 取消注册短息广播
     */
    public void unRegisterSMSReceiver() {
        // The field is not set to null after unregistering.
        if (smsReceiver != null) {
            getApplicationContext().unregisterReceiver(smsReceiver);
        }
    }

    /***
     * 注册手机接听监听
     */
    public void registerPhoneListener() {
        // Maps watch commands to phone actions. Silence, reject and accept run only when the
        // device's social-message settings report phone support as SUPPORT_OPEN and
        // READ_PHONE_STATE is granted. Music and volume commands need notification access. onSos
        // only logs.
        Logger.i(tag, "registerPhoneListener");
        CSSDKManager.getFunctionManager().setControllerListener(new ControlPhoneListener() {

            @Override
            public void onSilence() {
                Logger.i(tag, "clience phone");
                SocialMsg msg = DeviceDataManager.getInstance().getFunctionSocialMsgData();
                // If DeviceDataManager has no social-message data yet, the command is dropped.
                if (msg == null) {
                    return;
                }
                if (msg.getPhone() == EFunctionStatus.SUPPORT_OPEN) {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED) {
                        //未授予读取电话状态权限
                        return;
                    }
                    PhoneControlUtils.silence(MyApplication.this);
                }
            }

            @Override
            public void onReject() {
                Logger.i(tag, "reject phone");
                SocialMsg msg = DeviceDataManager.getInstance().getFunctionSocialMsgData();
                if (msg == null) {
                    return;
                }
                if (msg.getPhone() == EFunctionStatus.SUPPORT_OPEN) {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED) {
                        //未授予读取电话状态权限
                        return;
                    }
                    PhoneControlUtils.reject(MyApplication.this);
                }
            }

            @Override
            public void onAccept() {
                Logger.i(tag, "accept phone");
                SocialMsg msg = DeviceDataManager.getInstance().getFunctionSocialMsgData();
                if (msg == null) {
                    return;
                }
                if (msg.getPhone() == EFunctionStatus.SUPPORT_OPEN) {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED) {
                        //未授予读取电话状态权限
                        return;
                    }
                    // mNotifyReceiveService is null until initData has run, that is, until
                    // notification access was granted when checkMusicControl last ran.
                    PhoneControlUtils.acceptCall(MyApplication.this, mNotifyReceiveService);
                }
            }

            @Override
            public void onSos() {
                Logger.d(tag, "onSos");
            }

            @Override
            public void onPreMusic() {
                Logger.i(tag, "on music pre");
                boolean isOpen = PermissionUtils.isNotifyEnabled(MyApplication.this);
                if (isOpen) {
                    // With a known media session, the command goes to the first one in musicInfos.
                    // With none, NotifycationService is started with extra "cmd" set to "pre",
                    // "next" or "play", as in the two handlers below, and handles the command
                    // itself.
                    if (musicInfos != null && musicInfos.size() > 0) {
                        MusicInfo musicInfo = musicInfos.get(0);
                        MusicControlUtils.lastMusic(MyApplication.this, musicInfo, mediaSessionManager, mNotifyReceiveService);
                    } else {
                        //交给通知服务处理
                        Intent intent = new Intent();
                        intent.setClass(MyApplication.this, NotifycationService.class);
                        intent.putExtra("cmd", "pre");
                        startService(intent);
                    }
                }
            }

            @Override
            public void onNextMusic() {
                Logger.i(tag, "on music next");
                boolean isOpen = PermissionUtils.isNotifyEnabled(MyApplication.this);
                if (isOpen) {
                    if (musicInfos != null && musicInfos.size() > 0) {
                        MusicInfo musicInfo = musicInfos.get(0);
                        MusicControlUtils.nexMusic(MyApplication.this, musicInfo, mediaSessionManager, mNotifyReceiveService);
                    } else {
                        //交给通知服务处理
                        Intent intent = new Intent();
                        intent.setClass(MyApplication.this, NotifycationService.class);
                        intent.putExtra("cmd", "next");
                        startService(intent);
                    }
                }
            }

            @Override
            public void onPlayPauseMusic() {
                Logger.i(tag, "on music play pause");
                boolean isOpen = PermissionUtils.isNotifyEnabled(MyApplication.this);
                if (isOpen) {
                    if (musicInfos != null && musicInfos.size() > 0) {
                        MusicInfo musicInfo = musicInfos.get(0);
                        MusicControlUtils.playOrPause(MyApplication.this, musicInfo, mediaSessionManager, mNotifyReceiveService);
                    } else {
                        //交给通知服务处理
                        Intent intent = new Intent();
                        intent.setClass(MyApplication.this, NotifycationService.class);
                        intent.putExtra("cmd", "play");
                        startService(intent);
                    }
                }
                // Schedules a refresh 500 ms later so the new play or pause state is read back and
                // sent to the watch, even when notification access is off.
                processNotify();
            }

            @Override
            public void onVolumeUp() {
                Logger.i(tag, "on volume up");
                boolean isOpen = PermissionUtils.isNotifyEnabled(MyApplication.this);
                if (isOpen) {
                    volumeUp();
                }
            }

            @Override
            public void onVolumeDown() {
                Logger.i(tag, "on volume down");
                boolean isOpen = PermissionUtils.isNotifyEnabled(MyApplication.this);
                if (isOpen) {
                    volumeDown();
                }
            }

            @Override
            public void onVolumeUpdate(int volume) {
                Logger.i(tag, "on volume update");
                boolean isOpen = PermissionUtils.isNotifyEnabled(MyApplication.this);
                if (isOpen) {
                    // The watch sends an absolute value, which volumeUpdate applies directly to
                    // the music stream.
                    volumeUpdate(volume);
                }
            }
        });
    }

    private void initData() {
        // Fetched again on every call. The component name is created only once and reused for all
        // later session queries.
        mediaSessionManager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
        if (mNotifyReceiveService == null) {
            mNotifyReceiveService = new ComponentName(this, NotifycationService.class);
        }
    }

    /**
     * Called by MediaCompact
     */
    private MediaControllerCompat.Callback mediaCompactCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onSessionReady() {
            Log.i(tag, "onSessionReady");
            processNotify();
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            Log.i(tag, "onPlaybackStateChanged");
            processNotify();
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            Log.i(tag, "onMetadataChanged");
            processNotify();
        }
    };

    /***
     * 处理通知信息
     */
    private void processNotify() {
        // Each call posts its own runnable, so a burst of N events produces N reloads 500 ms
        // later. Repeated identical statuses are filtered by the comparison in setMusicStatus.
        // loadMusicControl already ends with setMusicStatus, so the second call here mostly hits
        // that filter.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //重新加载数据
                loadMusicControl();
                setMusicStatus();
            }
        }, 500);
    }

    /***
     * 加载媒体音频
     */
    public void loadMusicControl() {
        // Rebuilds musicInfos from the active media sessions and reports to the watch, only while
        // a connected device is bound and initData has run. Every entry gets the same music-stream
        // volume, and the entry list follows the order returned by getActiveSessions.
        Devices myDevices = getMyDevices();
        //未连接设备不接收
        if (myDevices == null || !myDevices.isConnect()) {
            return;
        }
        if (mediaSessionManager != null && mNotifyReceiveService != null) {
            try {
                AudioManager audioManager = (AudioManager) this.getSystemService(this.AUDIO_SERVICE);
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // The phone volume is scaled to 0–10 and truncated. For example, 7 of 15 gives
                // 7/15*10 = 4.67, sent as 4.
                int volumePersent = (int) (((float) currentVolume / maxVolume) * 10);
                Logger.i(tag, "currentVolume = " + currentVolume + ", maxVolume = " + maxVolume);
                List<MediaController> list = mediaSessionManager.getActiveSessions(mNotifyReceiveService);
                // When no session is active, musicInfos is left empty, so music control is turned
                // off on the device.
                musicInfos = new ArrayList<>();
                if (list.size() > 0) {
                    for (MediaController mediaController : list) {
                        MediaControllerCompat mediaControllerCompat = new MediaControllerCompat(this, MediaSessionCompat.Token.fromToken(mediaController.getSessionToken()));
                        MusicInfo musicInfo = new MusicInfo();
                        String pkgName = mediaControllerCompat.getPackageName();
                        // getApplicationInfo throws NameNotFoundException for an unknown package.
                        // The outer catch ends the loop, and setMusicStatus still runs with the
                        // partial list.
                        musicInfo.setAppName(getPackageManager().getApplicationInfo(pkgName, 0).loadLabel(getPackageManager()).toString());
                        musicInfo.setPkgName(pkgName);
                        PlaybackStateCompat playbackStateCompat = mediaControllerCompat.getPlaybackState();
                        Logger.i(tag, "pkgName = " + pkgName + ", playbackStateCompat = " + (playbackStateCompat != null ? playbackStateCompat.getState() : null));
                        boolean isPlay = false;
                        if (playbackStateCompat != null) {
                            // 非暂停状态都视为播放中
                            isPlay = playbackStateCompat.getState() != PlaybackStateCompat.STATE_PAUSED;
                        }
                        musicInfo.setMusicState(isPlay);
                        musicInfo.setVolume(volumePersent);
                        musicInfo.setCurVolume(currentVolume);
                        musicInfo.setMaxVolume(maxVolume);
                        // The title starts as "" so missing metadata sends an empty title. The
                        // detail is set only when a subtitle exists.
                        musicInfo.setTitle("");
                        MediaMetadataCompat metadataCompat = mediaControllerCompat.getMetadata();
                        if (metadataCompat != null) {
                            MediaDescriptionCompat descriptionCompat = metadataCompat.getDescription();
                            if (descriptionCompat != null) {
                                CharSequence title = descriptionCompat.getTitle();
                                CharSequence subTitle = descriptionCompat.getSubtitle();
                                if (!TextUtils.isEmpty(title)) {
                                    musicInfo.setTitle(title.toString());
                                }
                                if (!TextUtils.isEmpty(subTitle)) {
                                    musicInfo.setDetail(subTitle.toString());
                                }
                            }
                        }

                        musicInfos.add(musicInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even after an exception, so the watch still gets a status built from whatever
            // musicInfos holds.
            setMusicStatus();
        }
    }

    /**
     * Builds the status packet from musicInfos[0], or an "off" packet with zeros and null texts
     * when the list is empty, and sends it only if it differs from preMusicInfo. The comparison
     * looks at toggle, play state, volumePercent, title and detail, so a change in curVolume or
     * maxVolume alone is not sent.
     */
    private void setMusicStatus() {
        Devices myDevices = getMyDevices();
        //未连接设备不接收
        if (myDevices == null || !myDevices.isConnect()) {
            return;
        }
        Logger.i(tag, "setMusicStatus");
        CSMusicInfo newMusicInfo = new CSMusicInfo();
        if (musicInfos != null && musicInfos.size() > 0) {
            MusicInfo musicInfo = musicInfos.get(0);
            newMusicInfo.playerToggle = true;
            newMusicInfo.playStatus = musicInfo.isMusicState();
            newMusicInfo.volumePercent = musicInfo.getVolume();
            newMusicInfo.curVolume = musicInfo.getCurVolume();
            newMusicInfo.maxVolume = musicInfo.getMaxVolume();
            newMusicInfo.title = musicInfo.getTitle();
            newMusicInfo.detail = musicInfo.getDetail();
        } else {
            //关闭音乐控制
            newMusicInfo.playerToggle = false;
            newMusicInfo.playStatus = false;
            newMusicInfo.volumePercent = 0;
            newMusicInfo.curVolume = 0;
            newMusicInfo.maxVolume = 0;
            newMusicInfo.title = null;
            newMusicInfo.detail = null;
        }
        // The first packet is sent and stored as preMusicInfo at once. After that, preMusicInfo
        // moves only when the SDK reports success.
        if (preMusicInfo == null) {
            Logger.i(tag, "prePacket is null");
            setMusicStatus(newMusicInfo);
            preMusicInfo = newMusicInfo;
        } else {
            if (preMusicInfo.playerToggle == newMusicInfo.playerToggle
                    && preMusicInfo.playStatus == newMusicInfo.playStatus
                    && preMusicInfo.volumePercent == newMusicInfo.volumePercent
                    && TextUtils.equals(preMusicInfo.title, newMusicInfo.title)
                    && TextUtils.equals(preMusicInfo.detail, newMusicInfo.detail)) {
                Logger.i(tag, "music sam");
            } else {
                Logger.i(tag, "music not same");
                setMusicStatus(newMusicInfo);
            }
        }

    }

    private CSMusicInfo preMusicInfo;//上一次发送给设备的音乐信息

    private void setMusicStatus(final CSMusicInfo musicInfo) {

        CSSDKManager.getFunctionManager().setMusicInfo(musicInfo, new JWCallback() {

            @Override
            public void onSuccess() {
                // A failed send leaves preMusicInfo unchanged, so the same packet still counts as
                // different and is sent again on the next refresh.
                preMusicInfo = musicInfo;
            }

            @Override
            public void onError(int type, String errorStr) {

            }

        });
    }

    public void volumeChange() {
        // Unlike volumeUp and volumeDown, this returns early when no connected device is bound. It
        // lowers the volume and logs the computed values.
        if (myDevices == null || !myDevices.isConnect()) {
            return;
        }
        AudioManager audioManager = (AudioManager) this.getSystemService(this.AUDIO_SERVICE);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The step estimate is 10% of the maximum, truncated. For example, a maximum of 15 gives
        // 1, and a current volume of 7 gives temp 6 and a watch value of (6/15)*10 = 4. A maximum
        // below 10 gives a step of 0.
        int value = (int) (maxVolume * 0.1f);
        // ADJUST_LOWER moves the stream down one system step and shows the system volume UI. The
        // values below are worked out from the reading taken before this call.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        int temp = currentVolume - value;
        int volume = (int) (((float) temp / maxVolume) * 10);
        if (musicInfos != null && musicInfos.size() > 0) {
            MusicInfo musicInfo = musicInfos.get(0);
            musicInfo.setVolume(volume);
            musicInfo.setCurVolume(currentVolume);
            musicInfo.setMaxVolume(maxVolume);
        }
        Logger.d(tag, "volumeChange currentVolume=" + currentVolume + "\t" + "maxVolume=" + maxVolume + "\t" + "value=" + value + "\t" + "volume=" + volume);
        setMusicStatus();
    }

    public void volumeUp() {
        Logger.d("SSSS", "volumeUp, thread = " + Thread.currentThread().getName());
        AudioManager audioManager = (AudioManager) this.getSystemService(this.AUDIO_SERVICE);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // For example, a maximum of 15 and a current volume of 7 give a step of 1, temp 8 and a
        // watch value of (8/15)*10 = 5.33, sent as 5. curVolume stores the reading from before the
        // raise.
        int value = (int) (maxVolume * 0.1f);
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        int temp = currentVolume + value;
        int volume = (int) (((float) temp / maxVolume) * 10);
        if (musicInfos != null && musicInfos.size() > 0) {
            MusicInfo musicInfo = musicInfos.get(0);
            musicInfo.setVolume(volume);
            musicInfo.setCurVolume(currentVolume);
            musicInfo.setMaxVolume(maxVolume);
        }
        setMusicStatus();
    }

    public void volumeDown() {
        Logger.d("SSSS", "volumeDown, thread = " + Thread.currentThread().getName());
        AudioManager audioManager = (AudioManager) this.getSystemService(this.AUDIO_SERVICE);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Mirrors volumeUp: a maximum of 15 and a current volume of 7 give 6/15*10 = 4 on the 0–10
        // scale, while the stream itself drops one system step.
        int value = (int) (maxVolume * 0.1f);
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        int temp = currentVolume - value;
        int volume = (int) (((float) temp / maxVolume) * 10);
        if (musicInfos != null && musicInfos.size() > 0) {
            MusicInfo musicInfo = musicInfos.get(0);
            musicInfo.setVolume(volume);
            musicInfo.setCurVolume(currentVolume);
            musicInfo.setMaxVolume(maxVolume);
        }
        setMusicStatus();
    }

    /**
     * The watch's number is used as the stream index for setStreamVolume, with FLAG_PLAY_SOUND
     * giving audible feedback. The same number is stored as both the volume and the current volume
     * of the first entry before the status is re-sent.
     */
    private void volumeUpdate(int volume) {
        AudioManager audioManager = (AudioManager) this.getSystemService(this.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);
        Logger.i(tag, "on volume update, maxVolume = " + maxVolume + ", volume = " + volume);
        if (musicInfos != null && musicInfos.size() > 0) {
            MusicInfo musicInfo = musicInfos.get(0);
            musicInfo.setVolume(volume);
            musicInfo.setCurVolume(volume);
            musicInfo.setMaxVolume(maxVolume);
        }
        setMusicStatus();
    }


    /****
     * 注册音量监听
     */
    private void registerVolumeListener() {
        IntentFilter filter = new IntentFilter();
        volumeBroadcastReceiver = new VolumeBroadcastReceiver();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        Logger.d(tag, "注册音量监听");
        if (Build.VERSION.SDK_INT >= 33) {
            getApplicationContext().registerReceiver(volumeBroadcastReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            getApplicationContext().registerReceiver(volumeBroadcastReceiver, filter);
        }
        Logger.d(tag, "注册音量监听");
        volumeBroadcastReceiver.setVolumeChangeListener(new VolumeChangeListener() {
            @Override
            public void onVolumeChange() {

            }

            @Override
            public void onLanguageChange() {

            }
        });
    }

    /**
     * Sets the field to null after unregistering, so a second call does nothing.
     */
    private void unRegisterVolumeListener() {
        if (volumeBroadcastReceiver != null) {
            getApplicationContext().unregisterReceiver(volumeBroadcastReceiver);
            volumeBroadcastReceiver = null;
        }
    }

    private VolumeBroadcastReceiver volumeBroadcastReceiver;


    /***
     *注册语言监听
     */
    private void registerLanguageReceiver() {
        languageBroadcastReceiver = new LanguageBroadcastReceiver();
        if (Build.VERSION.SDK_INT >= 33) {
            getApplicationContext().registerReceiver(languageBroadcastReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED), Context.RECEIVER_EXPORTED);
        } else {
            getApplicationContext().registerReceiver(languageBroadcastReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
        }
        languageBroadcastReceiver.setChangeListener(new VolumeChangeListener() {
            @Override
            public void onVolumeChange() {

            }

            @Override
            public void onLanguageChange() {
                //语言切换后关闭所有页面
                exit();
            }
        });
    }

    private void unRegisterLanguageReceiver() {
        if (languageBroadcastReceiver != null) {
            getApplicationContext().unregisterReceiver(languageBroadcastReceiver);
            languageBroadcastReceiver = null;
        }
    }

    private LanguageBroadcastReceiver languageBroadcastReceiver;

    /***
     * 注册通知监听广播
     */
    private void registerListener() {
        // Registers three sources that all end in processNotify: this app's own notify broadcasts,
        // the session-change listener together with callbacks on the sessions active now, and
        // vendor player broadcasts. A session that appears later gets no controller callback, but
        // onActiveSessionsChanged still triggers a refresh for it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(NOTIFY_POSTED);
        filter.addAction(NOTIFY_REMOVED);
        filter.addAction(NOTIFY_SMS);
        filter.addAction(NOTIFY_CALL_PHONE);
        // RECEIVER_NOT_EXPORTED limits NotifyReceiver to broadcasts from inside this app.
        ContextCompat.registerReceiver(getApplicationContext(), mNotifyReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);


        //注册MediaManager
        try {
            // Throws if notification access is missing or initData has not run. The catch leaves
            // the broadcast receivers registered and goes on to the music filter.
            mediaSessionManager.addOnActiveSessionsChangedListener(this, mNotifyReceiveService);
            List<MediaController> mediaControllers = mediaSessionManager.getActiveSessions(mNotifyReceiveService);
            for (MediaController mediaController : mediaControllers) {
                MediaControllerCompat mediaControllerCompat = new MediaControllerCompat(this, MediaSessionCompat.Token.fromToken(mediaController.getSessionToken()));
                mediaControllerCompat.registerCallback(mediaCompactCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //注册音乐控制
        IntentFilter musicFilter = new IntentFilter();
        // Metadata and play-state actions sent by several vendors' music players. On API 33 and
        // later the receiver is exported because these broadcasts come from other apps.
        musicFilter.addAction("com.android.music.metachanged");
        musicFilter.addAction("com.android.music.playstatechanged");
        musicFilter.addAction("com.android.mediacenter.metachanged");
        musicFilter.addAction("com.android.mediacenter.playstatechanged");
        musicFilter.addAction("com.oppo.music.service.meta_changed");
        musicFilter.addAction("com.oppo.music.service.playstate_changed");
        musicFilter.addAction("com.miui.player.metachanged");
        musicFilter.addAction("com.miui.player.queuechanged");
        if (Build.VERSION.SDK_INT >= 33) {
            getApplicationContext().registerReceiver(musicActionReceiver, musicFilter, Context.RECEIVER_EXPORTED);
        } else {
            getApplicationContext().registerReceiver(musicActionReceiver, musicFilter);
        }

        hasRegisterNotifyReceiver = true;
    }

    /**
     * 取消消息监听
     */
    private void unRegisterListener() {
        // Both receiver fields are set to null after being unregistered.
        if (hasRegisterNotifyReceiver) {
            if (mNotifyReceiver != null) {
                getApplicationContext().unregisterReceiver(mNotifyReceiver);
                mNotifyReceiver = null;
            }
            if (musicActionReceiver != null) {
                getApplicationContext().unregisterReceiver(musicActionReceiver);
                musicActionReceiver = null;
            }
            hasRegisterNotifyReceiver = false;
        }
        try {
            // Removes the session listener and unregisters the callback from controllers wrapping
            // the sessions active now. Errors, such as a missing manager, are printed and ignored.
            mediaSessionManager.removeOnActiveSessionsChangedListener(this);
            List<MediaController> mediaControllers = mediaSessionManager.getActiveSessions(mNotifyReceiveService);
            for (MediaController mediaController : mediaControllers) {
                MediaControllerCompat mediaControllerCompat = new MediaControllerCompat(this, MediaSessionCompat.Token.fromToken(mediaController.getSessionToken()));
                mediaControllerCompat.unregisterCallback(mediaCompactCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every action triggers a refresh of the music status. The SMS and call-phone actions also ask
     * the current BaseActivity, when there is one, to show its permission prompt with the codes
     * passed here.
     */
    class NotifyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(tag, "NotifyReceiver->收到广播:" + intent.getAction());
            processNotify();
            if (intent.getAction().equals(NOTIFY_SMS)) {
                if (BaseActivity.instance != null) {
                    BaseActivity.instance.showPermissions(16, 1);
                }
            }
            if (intent.getAction().equals(NOTIFY_CALL_PHONE)) {
                if (BaseActivity.instance != null) {
                    BaseActivity.instance.showPermissions(9, 2);
                }
            }
        }
    }

    class MusicActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the arrival of the broadcast matters. Its extras are not read; the refresh
            // reads the media sessions again.
            Log.i(tag, "MusicActionReceiver->收到广播:" + intent.getAction());
            processNotify();
        }
    }

    @Override
    public void onActiveSessionsChanged(List<MediaController> list) {
        Log.i(tag, "onActiveSessionsChanged");
        // Called by MediaSessionManager when sessions appear or go away. It does not register
        // callbacks on the new sessions; it only schedules a refresh.
        processNotify();
    }

    private SmsReceiver smsReceiver;
    private MediaPlayer mMediaPlayer;
    private Vibrator vibrator;

    /**
     * 查找手机手机闹钟
     *
     * @param mContext
     */
    private void startAlarm(Context mContext) {
        // A second find request releases the running player first, so only one ringtone plays at a
        // time.
        if (mMediaPlayer != null) {
            //如果正在播放了，就停止当前的播放
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mMediaPlayer = MediaPlayer.create(mContext, R.raw.findphone);
        // Plays in a loop until stopAlarm runs, either from the watch's cancel event or from the
        // 30-second timer in registerFindPhoneListener.
        mMediaPlayer.setLooping(true);
        mMediaPlayer.start();
    }

    private void doVibrator() {
        if (vibrator == null) {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
        if (vibrator != null) {
            // Cancelling first makes a new request restart the pattern from its beginning instead
            // of running on top of the old one.
            vibrator.cancel();

            if (vibrator.hasVibrator()) {
                Logger.i(tag, "do vibrate");
                // In a Vibrator pattern the even indexes are pauses and the odd ones are
                // vibrations, so this repeats 500 ms off and 1000 ms on, and the 30-second timer
                // can stop it early.
                long[] pattern = new long[]{500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000,
                        500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000,
                        500, 1000};
                vibrator.vibrate(pattern, -1);//-1不重复，非-1为从pattern的指定下标开始重复
            }
        }
    }

    private void doVibrator1() {
        if (vibrator == null) {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
        if (vibrator != null) {
            vibrator.cancel();

            if (vibrator.hasVibrator()) {
                Logger.i(tag, "do vibrate");
                // A short version of doVibrator: three 1000 ms buzzes, each after a 500 ms pause,
                // for 4.5 seconds in all.
                long[] pattern = new long[]{500, 1000, 500, 1000, 500, 1000};
                vibrator.vibrate(pattern, -1);//-1不重复，非-1为从pattern的指定下标开始重复
            }
        }
    }

    /**
     * 停止震动
     */
    private void stopVibrator() {
        // Fetches the vibrator service when doVibrator has not run yet, so a cancel event that
        // arrives first still works.
        if (vibrator != null) {
            vibrator.cancel();
        } else {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.cancel();
        }
    }

    /**
     * 停止查找手机的闹铃声
     */
    private void stopAlarm() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Parses the device-type catalog JSON and publishes its lists to DeviceDataManager. Items from
     * the UK, VEP, ZH, MY and QC sections are merged in that order, and items from every section
     * except ZH are tagged with a DeviceType. Any exception is printed and stops processing, so
     * only setters that already ran take effect.
     */
    public void getDeviceTypeInfo(String info) {
        List<DeviceTypeInfoItem> list = new ArrayList<>();
        List<Integer> deviceNumList = new ArrayList<>();
        List<String> deviceNameList = new ArrayList<>();
        // Starts from the list DeviceDataManager currently returns rather than an empty one, and
        // VEP names are appended to it. The other name lists start empty.
        List<String> vepNameList = DeviceDataManager.getInstance().getVepNames();
        List<String> ukNameList = new ArrayList<>();
        List<Integer> ukNumList = new ArrayList<>();
        ArrayList<String> zhNameList = new ArrayList<>();
        List<String> myNameList = new ArrayList<>();
        List<String> qcNameList = new ArrayList<>();
        List<Integer> fullSpo2NumList = new ArrayList<>();
        List<Integer> audioNumList = new ArrayList<>();
        List<DeviceTypeInfoItem> suffixDeviceList = new ArrayList<>();
        try {
            DeviceTypeInfo deviceTypeInfo = GsonUtils.fromJson(info, DeviceTypeInfo.class);
            // A null parse result throws here and is caught, which leaves every DeviceDataManager
            // list unchanged.
            UkDeviceTypeInfo ukDeviceTypeInfo = deviceTypeInfo.getUK();
            VEPDeviceTypeInfo vepDeviceTypeInfo = deviceTypeInfo.getVEP();
            ZHDeviceTypeInfo zhDeviceTypeInfo = deviceTypeInfo.getZH();
            MYDeviceTypeInfo myDeviceTypeInfo = deviceTypeInfo.getMY();
            QCDeviceTypeInfo qcDeviceTypeInfo = deviceTypeInfo.getQC();
            if (ukDeviceTypeInfo != null) {
                List<DeviceTypeInfoItem> ukList = ukDeviceTypeInfo.getDevs();
                if (ukList != null && !ukList.isEmpty()) {
                    list.addAll(ukList);
                    for (DeviceTypeInfoItem item : ukList) {
                        item.deviceType = DeviceType.UK;
                        Integer[] nums = item.getNums();
                        boolean isSupportUserManual = item.isUserManual();
                        // UK device numbers go both into the combined list and into the UK-only
                        // list that setUkNums publishes.
                        for (int num : nums) {
                            deviceNumList.add(num);
                            ukNumList.add(num);
                        }
                        // Only items flagged for a user manual add their type to the help names.
                        if (isSupportUserManual) {
                            deviceNameList.add(item.getType());
                        }
                        ukNameList.addAll(Arrays.asList(item.getNames()));
                        if (item.suffixDevice != null && !item.suffixDevice.isEmpty()) {
                            suffixDeviceList.add(item);
                        }
                    }
                }
                // Audio numbers are read only from the UK section, and full-SpO2 numbers only from
                // the VEP section below.
                Integer[] audioNums = ukDeviceTypeInfo.getAudioNums();
                if (audioNums != null && audioNums.length > 0) {
                    audioNumList.addAll(Arrays.asList(audioNums));
                }
            }
            if (vepDeviceTypeInfo != null) {
                List<DeviceTypeInfoItem> vepList = vepDeviceTypeInfo.getDevs();
                if (vepList != null && !vepList.isEmpty()) {
                    list.addAll(vepList);
                    for (DeviceTypeInfoItem item : vepList) {
                        item.deviceType = DeviceType.VEP;
                        Integer[] nums = item.getNums();
                        boolean isSupportUserManual = item.isUserManual();
                        deviceNumList.addAll(Arrays.asList(nums));
                        if (isSupportUserManual) {
                            deviceNameList.add(item.getType());
                        }
                        vepNameList.addAll(Arrays.asList(item.getNames()));
                        if (item.suffixDevice != null && !item.suffixDevice.isEmpty()) {
                            suffixDeviceList.add(item);
                        }
                    }
                }
                Integer[] fullSpo2Nums = vepDeviceTypeInfo.getFullSpo2Nums();
                if (fullSpo2Nums != null && fullSpo2Nums.length > 0) {
                    fullSpo2NumList.addAll(Arrays.asList(fullSpo2Nums));
                }
            }
            if (zhDeviceTypeInfo != null) {
                List<DeviceTypeInfoItem> list1 = zhDeviceTypeInfo.getDevs();
                if (list1 != null && !list1.isEmpty()) {
                    list.addAll(list1);
                    // ZH items are not given a deviceType in this loop, unlike the other four
                    // sections.
                    for (DeviceTypeInfoItem item : list1) {
                        Integer[] nums = item.getNums();
                        boolean isSupportUserManual = item.isUserManual();
                        deviceNumList.addAll(Arrays.asList(nums));
                        if (isSupportUserManual) {
                            deviceNameList.add(item.getType());
                        }
                        zhNameList.addAll(Arrays.asList(item.getNames()));
                        if (item.suffixDevice != null && !item.suffixDevice.isEmpty()) {
                            suffixDeviceList.add(item);
                        }
                    }
                }
            }
            if (myDeviceTypeInfo != null) {
                List<DeviceTypeInfoItem> list1 = myDeviceTypeInfo.getDevs();
                if (list1 != null && !list1.isEmpty()) {
                    list.addAll(list1);
                    for (DeviceTypeInfoItem item : list1) {
                        item.deviceType = DeviceType.MY;
                        Integer[] nums = item.getNums();
                        boolean isSupportUserManual = item.isUserManual();
                        deviceNumList.addAll(Arrays.asList(nums));
                        if (isSupportUserManual) {
                            deviceNameList.add(item.getType());
                        }
                        myNameList.addAll(Arrays.asList(item.getNames()));
                        if (item.suffixDevice != null && !item.suffixDevice.isEmpty()) {
                            suffixDeviceList.add(item);
                        }
                    }
                }
            }
            if (qcDeviceTypeInfo != null) {
                List<DeviceTypeInfoItem> list1 = qcDeviceTypeInfo.getDevs();
                if (list1 != null && !list1.isEmpty()) {
                    list.addAll(list1);
                    for (DeviceTypeInfoItem item : list1) {
                        item.deviceType = DeviceType.QC;
                        Integer[] nums = item.getNums();
                        boolean isSupportUserManual = item.isUserManual();
                        deviceNumList.addAll(Arrays.asList(nums));
                        if (isSupportUserManual) {
                            deviceNameList.add(item.getType());
                        }
                        qcNameList.addAll(Arrays.asList(item.getNames()));
                        if (item.suffixDevice != null && !item.suffixDevice.isEmpty()) {
                            suffixDeviceList.add(item);
                        }
                    }
                }
            }
            // Published before the restricted-device section is parsed, so a failure below still
            // leaves these lists set.
            DeviceDataManager.getInstance().setDeviceTypeInfoItems(list);
            DeviceDataManager.getInstance().setDeviceNums(deviceNumList);
            DeviceDataManager.getInstance().setHelpNames(deviceNameList);
            DeviceDataManager.getInstance().setVepNames(vepNameList);
            DeviceDataManager.getInstance().setUkNames(ukNameList);
            DeviceDataManager.getInstance().setUkNums(ukNumList);
            DeviceDataManager.getInstance().setZhNames(zhNameList);
            DeviceDataManager.getInstance().setMyNames(myNameList);
            DeviceDataManager.getInstance().setQcNames(qcNameList);
            DeviceDataManager.getInstance().setFullSpo2Nums(fullSpo2NumList);
            DeviceDataManager.getInstance().setAudioNums(audioNumList);
            DeviceDataManager.getInstance().setSuffixDeviceList(suffixDeviceList);

            List<RestrictedDeviceInfo> restrictedDeviceInfoList = new ArrayList<>();
            JSONObject restrictedDeviceJSONObject = new JSONObject(info);
            // getJSONObject throws JSONException if "restrictedDevice" is missing. The lists above
            // stay published, and the restricted-device list is not updated.
            JSONObject restrictedDeviceInfo = restrictedDeviceJSONObject.getJSONObject("restrictedDevice");
            Iterator<String> restrictedKeys = restrictedDeviceInfo.keys();
            while (restrictedKeys.hasNext()) {
                RestrictedDeviceInfo restrictedDeviceInfo1 = new RestrictedDeviceInfo();
                String key = restrictedKeys.next();
                restrictedDeviceInfo1.setKey(key);
                // Each key has the form name_JWAPP_number. For example, "W1_JWAPP_123" gives
                // device name "W1" and number "123". A key without the separator has no second
                // element, so the index access throws and parsing ends.
                String[] nameItems = key.split("_JWAPP_");
                restrictedDeviceInfo1.setDeviceName(nameItems[0]);
                restrictedDeviceInfo1.setDeviceNum(nameItems[1]);
                List<String> supportList = new ArrayList<>();
                JSONArray jsonArray = restrictedDeviceInfo.getJSONArray(key);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The cast expects each array element to be a JSON string; any other value
                    // throws ClassCastException and ends the whole parse.
                    String value = (String) jsonArray.get(i);
                    Logger.d(tag, "appName=" + value);
                    supportList.add(value);
                }
                restrictedDeviceInfo1.setSupportAppNames(supportList);
                restrictedDeviceInfoList.add(restrictedDeviceInfo1);
            }
            DeviceDataManager.getInstance().setRestrictedDeviceInfoList(restrictedDeviceInfoList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downImage(String url, String filePath, DownloadListener downloadListener) {
        FitupHttpUtil.getInstance(this).downloadFile(url, filePath, 0, downloadListener);
    }

    /**
     * Set when the language is changed. The lifecycle callback compares against it so that a
     * MainActivityNew destroyed within 5 seconds of this time does not tear down the device
     * listeners.
     */
    private long updateLanguageTime = 0L;

    public void setUpdateLanguageTime() {
        updateLanguageTime = System.currentTimeMillis();
    }

    public long getUpdateLanguageTime() {
        return updateLanguageTime;
    }


    private void bandUserId(String phone) {
    }


    private void umengPreInit() {
    }

    public void umengInit() {
    }

    /***
     * 保存UniMP实例,
     * 当前APP在内存中UniApp实例
     */
    private HashMap<String, IUniMP> mUniMPCaches = new HashMap<>();

    /**
     * Keeps the first instance stored for an appId; later calls for the same appId are ignored
     * until closeAllUniMP clears the map.
     */
    public void addUniMP(String appId, IUniMP uniMP) {
        if (mUniMPCaches.containsKey(appId)) {
            return;
        }
        mUniMPCaches.put(appId, uniMP);
    }

    public IUniMP getUniMP(String appId) {
        // Returns null for an appId that was never added or has been cleared.
        return mUniMPCaches.get(appId);
    }

    /**
     * Closes every cached mini-program, then empties the map so a later addUniMP can store new
     * instances for the same appIds.
     */
    public void closeAllUniMP() {
        if (mUniMPCaches.isEmpty()) {
            return;
        }
        for (IUniMP iUniMP : mUniMPCaches.values()) {
            iUniMP.closeUniMP();
        }
        mUniMPCaches.clear();
    }

    private void registerActivityLifecycle() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Logger.d(tag, "onActivityDestroyed:" + activity.getLocalClassName());
                // For example, a destroy 3000 ms after setUpdateLanguageTime is skipped, while one
                // 6000 ms later marks the device disconnected and calls onDes. With no language
                // update, the stored time 0 makes every destroy qualify.
                if (System.currentTimeMillis() - getUpdateLanguageTime() >= 5 * 1000) {
                    // Both the short and the fully qualified class name are checked, so
                    // MainActivityNew is matched whichever form getLocalClassName returns.
                    if (activity.getLocalClassName().equals("health.activity.MainActivityNew")
                            || activity.getLocalClassName().equals("com.eltavel.fitup.health.activity.MainActivityNew")) {
                        Logger.d(tag, "关闭服务");
                        if (myDevices != null) {
                            myDevices.setConnect(false);
                        }
                        MyApplication.this.onDes();
                    }
                }
            }
        });
    }
}
