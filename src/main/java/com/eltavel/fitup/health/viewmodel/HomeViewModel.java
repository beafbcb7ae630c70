/*
 * Keeps the home screen's wearable connection and daily health figures up to date. On creation it
 * registers two SDK listeners that track connection and sync state on the shared curDeviceInfo,
 * and onDestroy removes them. initDevice must run first: it either adopts the SDK's current device
 * or schedules a connect to the saved one, and until it does, checkDeviceConnectStatus does
 * nothing. A failed connect or device search goes through tryReconnectDevice, which re-runs
 * checkDeviceConnectStatus after a growing delay, up to five times. The query methods read local
 * storage on the disk-IO executor and post each result to its own SingleLiveData for the UI.
 */
package com.eltavel.fitup.health.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSConnectListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDataListener;
import com.eltavel.fitup.deviceopt.v2.moudle.scan.CSFindDeviceCallback;
import com.eltavel.fitup.deviceopt.v2.utils.CSCommonUtils;
import com.eltavel.fitup.health.dao.WeightListDao;
import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.entity.DeviceEntity;
import com.eltavel.fitup.health.db.v2.entity.PhysicalExamData;
import com.eltavel.fitup.health.db.v2.entity.UltravioletEntity;
import com.eltavel.fitup.health.entity.DayBloodFatContinuousMonitoringInfo;
import com.eltavel.fitup.health.entity.DayPressureInfo;
import com.eltavel.fitup.health.entity.DayStepInfo;
import com.eltavel.fitup.health.entity.DayTempInfo;
import com.eltavel.fitup.health.entity.DayUricAcidContinuousMonitoringInfo;
import com.eltavel.fitup.health.entity.DayWeightInfo;
import com.eltavel.fitup.health.model.DevFunBean;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.util.DayHealthDataHelper;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.mvvm.bus.SingleLiveData;
import com.eltavel.fitup.setup.model.PhysiologicalCycleConfig;
import com.eltavel.fitup.utils.AppUtils;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.JsonConfigUtils;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodSugarCycleInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWBodyFatInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidInfo;
import com.renrilin.ukprotocollibary.v2.entity.function.JWHealthRiskAssessmentInfo;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;

public class HomeViewModel extends BaseViewModel {


    private static final String TAG = "HomeViewModel";

    /**
     * 检查蓝牙权限
     */
    public SingleLiveData<Boolean> checkBlePermissionEvent = new SingleLiveData<>();
    /**
     * 刷新设备连接状态
     */
    public SingleLiveData<Boolean> refreshEvent = new SingleLiveData<>();
    /**
     * 密码错误
     */
    public SingleLiveData<CSDeviceInfo> passwordErrorEvent = new SingleLiveData<>();
    /**
     * 连接结果
     */
    public SingleLiveData<Boolean> connectResultEvent = new SingleLiveData<>();
    /**
     * 连接失败
     */
    public SingleLiveData<Boolean> connectFailedEvent = new SingleLiveData<>();
    /**
     * 查询某一天的简要信息
     */
    public SingleLiveData<HomePagerBean> queryDaySimpleInfoEvent = new SingleLiveData<>();
    /**
     * 查询一天的静态数据：尿酸
     */
    public SingleLiveData<JWUricAcidInfo> uricAcidDayEvent = new SingleLiveData<>();
    /**
     * 查询一天的静态数据：血脂的数据
     */
    public SingleLiveData<JWBloodFatInfo> bloodFatDayEvent = new SingleLiveData<>();
    /**
     * 查询一天的血糖周期数据
     */
    public SingleLiveData<JWBloodSugarCycleInfo> bloodSugarCycleDayEvent = new SingleLiveData<>();
    /**
     * 查询一天的尿酸持续监测数据
     */
    public SingleLiveData<DayUricAcidContinuousMonitoringInfo> uricAcidContinuousMonitoringDayEvent = new SingleLiveData<>();
    /**
     * 查询一天的血脂持续监测数据
     */
    public SingleLiveData<DayBloodFatContinuousMonitoringInfo> bloodFatContinuousMonitoringDayEvent = new SingleLiveData<>();
    /**
     * 查询一天的体质指数数据
     */
    public SingleLiveData<JWBodyFatInfo> bodyFatDayEvent = new SingleLiveData<>();
    /**
     * 体检数据
     */
    public SingleLiveData<PhysicalExamData> physicalExamDayEvent = new SingleLiveData<>();
    /**
     * 压力数据
     */
    public SingleLiveData<DayPressureInfo> pressureDayEvent = new SingleLiveData<>();
    /**
     * 查询一天的步数数据
     */
    public SingleLiveData<DayStepInfo> stepDayEvent = new SingleLiveData<>();
    /**
     *  查询一天的 体温
     */
    public SingleLiveData<DayTempInfo> tempDayEvent = new SingleLiveData<>();
    /**
     * 查询一天的生理周期数据
     */
    public SingleLiveData<PhysiologicalCycleConfig> physiologicalCycleDayEvent = new SingleLiveData<>();
    /**
     * 紫外线数据
     */
    public SingleLiveData<UltravioletEntity> ultravioletDayEvent = new SingleLiveData<>();
    /**
     *  查询一天的体重
     */
    public SingleLiveData<DayWeightInfo> weightDayEvent = new SingleLiveData<>();

    /**
     * 连接时间
     */
    private long connectTime = 0;
    /**
     * The device being connected or last connected. connectDevice sets it before the SDK call, so
     * the shared listeners can match callbacks by MAC. Listener callbacks for any other MAC only
     * log and leave it unchanged.
     */
    public CSDeviceInfo curDeviceInfo;
    /**
     * Passed to DayHealthDataHelper.querySimpleStepAndSleepInfo by queryDaySimpleInfo, so it
     * should be set before that call.
     */
    public String today;
    /**
     * Also passed to querySimpleStepAndSleepInfo alongside today.
     */
    public int todayStep;
    /**
     * Created in initSDKListener and registered with CSSDKManager for the lifetime of this view
     * model.
     */
    private CSSDKListener sdkListener;
    /**
     * Sync-status listener; it only sets curDeviceInfo.syncStatus to 1, 2 or 3 for start, finish
     * and failure.
     */
    private CSDataListener dataListener;
    /**
     * Set only by initDevice, either at once or after its delayed connect runs. Until then
     * checkDeviceConnectStatus returns early, so scheduled reconnects cannot race the first
     * connect.
     */
    private boolean hasInitDevice = false;
    /**
     * Consecutive-failure counter read by tryReconnectDevice and getReconnectTime; only a
     * successful connection reported to sdkListener resets it to 0.
     */
    private int failedCount = 0;

    private IOnUniMPEventCallBack uniMPEventCallBack;


    /**
     * initSDKListener must run before the two add calls, otherwise null listeners would be
     * registered.
     */
    public HomeViewModel(Application application) {
        super(application);
        initSDKListener();
        CSSDKManager.getInstance().addSDKListener(sdkListener);
        CSSDKManager.getDataManager().addDataListener(dataListener);
    }

    /**
     * Removes the listeners added in the constructor so the SDK stops calling back into a
     * destroyed view model, and clears the DCUniMPSDK event callback.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sdkListener != null) {
            CSSDKManager.getInstance().removeSDKListener(sdkListener);
        }
        if (dataListener != null) {
            CSSDKManager.getDataManager().removeDataListener(dataListener);
        }
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack(null);
    }

    private void initSDKListener() {
        sdkListener = new CSSDKListener() {
            @Override
            public void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction functionInfo) {
                Logger.i(TAG, "123qwer onConnectSuccess: deviceInfo = " + deviceInfo);
                // Resetting here gives the next run of failures a fresh budget of five retries
                // with short delays.
                failedCount = 0;
                onConnectSucceed(deviceInfo, functionInfo);
            }

            @Override
            public void onConnecting(String deviceMac) {

            }

            @Override
            public void onConnectFailed(String deviceMac, int code, String desc) {
                Logger.e(TAG, "onConnectFailed: failedCount = " + failedCount + ", mac = " + deviceMac + ", code = " + code + ", error = " + desc);
                connectResultEvent.setValue(false);
                // Codes 9999 and 5012 still report connectResultEvent false but do not raise the
                // general failure event.
                if (code != 9999 && code != 5012) {
                    connectFailedEvent.setValue(true);
                }
                if (curDeviceInfo != null && TextUtils.equals(deviceMac, curDeviceInfo.deviceMac)) {
                    curDeviceInfo.connStatus = 0;
                    // Republishes the device with connStatus 0 so app-wide device state shows it
                    // as disconnected.
                    MyApplication.getInstance().setMyDevices(new Devices(curDeviceInfo));
                } else {
                    Logger.e(TAG, "出 bug 了，本地缓存未记录到当前设备");
                }
                // A 9999 failure is not retried, so a rejected password does not keep
                // reconnecting; every other code goes through the capped retry.
                if (code != 9999) {
                    tryReconnectDevice();
                }
            }

            @Override
            public void onDisConnected(String deviceMac) {
                Logger.e(TAG, "onDisConnected: mac = " + deviceMac);
                // Unlike onConnectFailed, a disconnect schedules no reconnect here; recovery
                // relies on a later checkDeviceConnectStatus call.
                connectResultEvent.setValue(false);
                if (curDeviceInfo != null && TextUtils.equals(curDeviceInfo.deviceMac, deviceMac)) {
                    curDeviceInfo.connStatus = 0;
                    MyApplication.getInstance().setMyDevices(new Devices(curDeviceInfo));
                } else {
                    Logger.e(TAG, "出 bug 了，本地缓存未记录到当前设备");
                }
            }
        };

        dataListener = new CSDataListener() {
            @Override
            public void onSyncDataStart(String deviceMac) {
                if (curDeviceInfo != null && TextUtils.equals(deviceMac, curDeviceInfo.deviceMac)) {
                    curDeviceInfo.syncStatus = 1;
                } else {
                    Logger.e(TAG, "出 bug 了，本地缓存未记录到当前设备");
                }
            }

            @Override
            public void onSyncDataFinished(String deviceMac) {
                if (curDeviceInfo != null && TextUtils.equals(deviceMac, curDeviceInfo.deviceMac)) {
                    curDeviceInfo.syncStatus = 2;
                } else {
                    Logger.e(TAG, "出 bug 了，本地缓存未记录到当前设备");
                }
            }

            @Override
            public void onSyncDataFailed(String deviceMac) {
                if (curDeviceInfo != null && TextUtils.equals(deviceMac, curDeviceInfo.deviceMac)) {
                    curDeviceInfo.syncStatus = 3;
                } else {
                    Logger.e(TAG, "出 bug 了，本地缓存未记录到当前设备");
                }
            }

        };

    }


    /**
     * 初始化设备，自动连接上次保存的设备
     */
    public void initDevice() {
        // When the SDK already holds a device with a non-zero connStatus, it is published as-is
        // and no new connect is started.
        curDeviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        if (curDeviceInfo != null && curDeviceInfo.connStatus != 0) {
            Logger.i(TAG, "已连接设备，curDeviceInfo = " + curDeviceInfo);
            MyApplication.getInstance().setMyDevices(new Devices(curDeviceInfo));
            refreshEvent.setValue(false);
            hasInitDevice = true;
            return;
        }
        String name = SpUtil.getDeviceName(getContext());
        String mac = SpUtil.getDeviceMac(getContext());
        String rssi = SpUtil.getDeviceRssi(getContext());
        int num = SpUtil.getDeviceNum(getContext());
        Logger.e(TAG, "initDevice, name = " + name + ", mac = " + mac);
        // With no saved MAC there is nothing to auto-connect, but initialisation still counts as
        // done so later status checks may run.
        if (TextUtils.isEmpty(mac)) {
            hasInitDevice = true;
            return;
        }
        CSDeviceInfo deviceInfo = new CSDeviceInfo();
        deviceInfo.deviceName = name;
        deviceInfo.deviceMac = mac;
        // An empty saved RSSI becomes 0.
        deviceInfo.rssi = !TextUtils.isEmpty(rssi) ? Integer.parseInt(rssi) : 0;
        deviceInfo.deviceNum = num;
        // The connect is delayed by 3000 ms on the main thread, and hasInitDevice becomes true
        // only after it runs. Any checkDeviceConnectStatus call during that window returns early.
        JWArchTaskExecutor.getInstance().postToMainThread(() -> {
            connectDevice(deviceInfo);
            hasInitDevice = true;
        }, 3000);
    }

    /**
     * 检查设备连接状态，如果设备断开，则尝试重连
     */
    public void checkDeviceConnectStatus() {
        if (!hasInitDevice) {
            Logger.i(TAG, "未初始化设备");
            return;
        }
        curDeviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        // connStatus 1 or 2 means connected or connecting, so no new search starts; 0 or a null
        // device falls through to a reconnect attempt.
        if (curDeviceInfo != null
                && (curDeviceInfo.connStatus == 1 ||
                curDeviceInfo.connStatus == 2)) {
            // 已连接或正在连接
            Logger.i(TAG, "设备已连接或正在连接，curDeviceInfo = " + curDeviceInfo);
            return;
        }

        String name = SpUtil.getDeviceName(getContext());
        String mac = SpUtil.getDeviceMac(getContext());
        String rssi = SpUtil.getDeviceRssi(getContext());
        int num = SpUtil.getDeviceNum(getContext());
        Logger.e(TAG, "initDevice, name = " + name + ", mac = " + mac);
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        CSDeviceInfo deviceInfo = new CSDeviceInfo();
        deviceInfo.deviceName = name;
        deviceInfo.deviceMac = mac;
        deviceInfo.rssi = TextUtils.isEmpty(rssi) ? 0 : Integer.parseInt(rssi);
        deviceInfo.deviceNum = num;
        // Scans for the saved MAC first and connects only once it is found. A timeout or scan
        // error counts as a failure and schedules another attempt via tryReconnectDevice.
        CSSDKManager.getScanManager().findDevice(mac, new CSFindDeviceCallback() {
            @Override
            public void onDeviceFound() {
                connectDevice(deviceInfo);
            }

            @Override
            public void onFindTimeout() {
                Logger.e(TAG, "onFindTimeout");
                tryReconnectDevice();
            }

            @Override
            public void onFindError(int code, String desc) {
                Logger.e(TAG, "onFindError, code = " + code + ", msg = " + desc);
                tryReconnectDevice();
            }
        });
    }


    /**
     * 连接设备
     *
     * @param deviceInfo 设备信息
     */
    public void connectDevice(CSDeviceInfo deviceInfo) {
        // Uses the saved password only when the target is the saved device; any other MAC is tried
        // with the fixed default.
        String password = "0000";
        if (TextUtils.equals(deviceInfo.deviceMac, SpUtil.getDeviceMac(getContext()))) {
            password = SpUtil.getDevicePwd(getContext());
        }
        connectDevice(deviceInfo, password);
    }

    /**
     * 用指定密码连接设备
     *
     * @param deviceInfo 设备信息
     * @param password   密码
     */
    public void connectDevice(CSDeviceInfo deviceInfo, String password) {
        // Bluetooth off or missing BLE permission shows a toast and returns before curDeviceInfo
        // or any event is touched, so no failure event is raised and no retry is scheduled.
        if (!CSSDKManager.getInstance().isOpenBt()) {
            showWarningToast(getString(R.string.app_open_bt));
            return;
        }
        if (!CSCommonUtils.checkBlePermission(getContext())) {
            showWarningToast(getString(R.string.app_location_permission_content));
            return;
        }
        // Must be set before the SDK call, because sdkListener compares callback MACs against
        // curDeviceInfo.
        curDeviceInfo = deviceInfo;
        Logger.e(TAG, "connectDevice, name = " + deviceInfo.deviceName + ", mac = " + deviceInfo.deviceMac);
        // Sets the refresh flag to true for the duration of the attempt; failure and disconnect
        // callbacks below set it back to false.
        refreshEvent.setValue(true);
        connectTime = System.currentTimeMillis();

        CSSDKManager.getInstance().connectDevice(deviceInfo, UserManager.getInstance().getUserID(), password, new CSConnectListener() {
            // Success is handled by the shared sdkListener, which calls onConnectSucceed; this
            // per-call listener only keeps the password this connection succeeded with.
            @Override
            public void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction functionInfo) {
                // The password is saved only after success, so a wrong password entered by the
                // user never overwrites the stored one.
                SpUtil.saveDevicePwd(getContext(), password);
            }

            @Override
            public void onConnecting() {
                if (curDeviceInfo != null) {
                    curDeviceInfo.connStatus = 0;
                }
            }

            @Override
            public void onConnectFailed(int code, String error) {
                Logger.e(TAG, "onConnectFailed: mac = " + deviceInfo.deviceMac + ", code = " + code + ", error = " + error);
                refreshEvent.setValue(false);
                connectResultEvent.setValue(false);
                // This per-attempt path suppresses the general failure event only for 5012. For
                // 9999 it raises connectFailedEvent as well as passwordErrorEvent, unlike the
                // shared listener.
                if (code != 5012) {
                    connectFailedEvent.setValue(true);
                }
                if (curDeviceInfo != null) {
                    curDeviceInfo.connStatus = 0;
                }
                // Hands back the device that was tried, so the caller can call
                // connectDevice(deviceInfo, password) again with a new password.
                if (code == 9999) { // 连接验证错误
                    passwordErrorEvent.setValue(deviceInfo);
                }
            }

            @Override
            public void onDisConnected() {
                Logger.e(TAG, "onDisConnected: mac = " + deviceInfo.deviceMac);
                refreshEvent.setValue(false);
                connectResultEvent.setValue(false);
                if (curDeviceInfo != null) {
                    curDeviceInfo.connStatus = 0;
                }
            }

        });
    }

    /**
     * 连接成功
     */
    private void onConnectSucceed(CSDeviceInfo deviceInfo, DeviceFunction functionInfo) {
        // Runs after each successful connection reported by sdkListener; it either rejects the
        // device or persists it as the current and auto-connect device.
        Logger.i(TAG, "onConnectSucceed: mac = " + deviceInfo.deviceMac);

        // Both rejection checks run before anything is saved, so a rejected device never gets its
        // preferences or auto-connect stored.
        if (DeviceDataManager.getInstance().isSpecifiedApp(getContext(), deviceInfo)) {
            Logger.i(TAG, "指定 app 使用");
            showWarningToast(getString(R.string.app_restricted_text1));
            disconnectDevice();
            connectResultEvent.setValue(false);
            return;
        }


        // Outside the DeepFit build, a device whose deviceNum is not in DeviceDataManager's list
        // is disconnected and reported as a failed connection.
        if (!AppUtils.isDeepFit() && !DeviceDataManager.getInstance().isContainsDeviceNum(deviceInfo.deviceNum)) {
            Logger.i(TAG, "非公司设备");
            disconnectDevice();
            connectResultEvent.setValue(false);
            return;
        }
        // Accepted devices replace curDeviceInfo and the app-wide device, and are saved to
        // preferences with auto-connect on, so initDevice and checkDeviceConnectStatus reconnect
        // to them later.
        curDeviceInfo = deviceInfo;
        MyApplication.getInstance().setMyDevices(new Devices(deviceInfo));
        connectResultEvent.setValue(true);
        DeviceDataManager.getInstance().setConfirmed(true);
        SpUtil.saveDevice(getContext(), deviceInfo.deviceName, deviceInfo.deviceMac, deviceInfo.rssi + "", deviceInfo.deviceNum);
        SpUtil.setAutoConnect(getContext(), true);

        // 处理健康风险评估功能开关
        handleHealthRiskAssessment(functionInfo);

        // 保存设备到local
        DeviceEntity deviceEntity = AppDatabase.getInstance().getDeviceDao().queryByUserIDAndMacAddress(UserInfoManager.getInstance().getUserID(), deviceInfo.deviceMac);
        if (deviceEntity == null) {
            deviceEntity = new DeviceEntity(deviceInfo, System.currentTimeMillis());
        }
        deviceEntity.lastUpdateTime = System.currentTimeMillis();
        deviceEntity.clickDisConnect = 0;
        AppDatabase.getInstance().getDeviceDao().insert(deviceEntity);

        // 保存设备到server
        CSCommonUtils.uploadConnectDevice(deviceEntity);
        // 手表缓存表盘
        if (CSSDKManager.getInstance().isVeepDevice()) {
            JsonConfigUtils.cacheVeepWatchFaceConfigInfo();
        }
    }

    /**
     * 断开设备
     */
    public void disconnectDevice() {
        // Marks the local copy disconnected straight away instead of waiting for the SDK. Success
        // and error from the SDK are both ignored.
        if (curDeviceInfo != null) {
            curDeviceInfo.connStatus = 0;
        }
        CSSDKManager.getInstance().disconnectDevice(new JWCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * 更新基础数据：体重信息和体温信息
     *
     * @param time 当天 0 点的时间戳
     */
    public void updateBaseDayData(final long time) {
        // Reads temperature and weight for one day off the main thread and posts both results;
        // temperature is queried whether or not the device supports it.
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            DayTempInfo tempInfo = DayHealthDataHelper.queryDayTemp(time);
            tempDayEvent.postValue(tempInfo);

            WeightListDao dao = CSDaoManager.getInstance().getWeightDao();
            DayWeightInfo weightInfo = new DayWeightInfo();
            // time is in milliseconds and the weight DAO takes seconds, so this is the end of the
            // day in seconds. For example, time = 86,400,000 gives (86,400,000 + 86,400,000) /
            // 1000 = 172,800.
            long endStamp = (time + 24 * 60 * 60 * 1000) / 1000;
            // queryLast supplies the latest record up to that end, and queryUnitEnd supplies the
            // list up to the same end.
            weightInfo.weightInfo = dao.queryLast(endStamp);
            weightInfo.weightInfoList = dao.queryUnitEnd(endStamp);
            weightDayEvent.postValue(weightInfo);
        });
    }

    /**
     * 查询简要信息
     */
    public void queryDaySimpleInfo(HomePagerBean bean) {
        // Works on the bean passed in and posts that same bean once the function flags, step,
        // sleep and has-data fields are filled.
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            String date = bean.getDate();
            // The bean's date string is turned into the timestamp used by the helper queries
            // below.
            long time = DateUtil.getDate(date);

            DevFunBean funBean = CSDaoManager.getInstance().getDeviceFunctionDao().query(date);
            // The function string stored for that date sets up the bean's feature flags through
            // CSCommonUtils.setupFunction. With no stored string, the flags stay as they were on
            // entry.
            if (funBean != null && !TextUtils.isEmpty(funBean.getDevFunc())) {
                String func = funBean.getDevFunc();
                Logger.i(TAG, "func = " + func);
                CSCommonUtils.setupFunction(bean, func);
            } else {
                Logger.i(TAG, "funBean is null or func is null");
            }

            DayHealthDataHelper.querySimpleStepAndSleepInfo(bean, time, date, today, todayStep);
            DayHealthDataHelper.queryHasData(bean, time);
            queryDaySimpleInfoEvent.postValue(bean);
        });
    }


    /**
     * 查询某一天的数据，并更新
     */
    public void queryDayHealthData(HomePagerBean dayDataConfig, final long time) {
        // The first task always posts steps and weight, and posts temperature only when the bean
        // supports it.
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            DayStepInfo stepInfo = DayHealthDataHelper.queryDayStep(time);
            Logger.i(TAG, "dayStepInfo = " + stepInfo);
            stepDayEvent.postValue(stepInfo);

            if (dayDataConfig.isSupportTemp()) {
                DayTempInfo tempInfo = DayHealthDataHelper.queryDayTemp(time);
                tempDayEvent.postValue(tempInfo);
            }

            WeightListDao dao = CSDaoManager.getInstance().getWeightDao();
            DayWeightInfo weightInfo = new DayWeightInfo();
            long endStamp = (time + 24 * 60 * 60 * 1000) / 1000;
            weightInfo.weightInfo = dao.queryLast(endStamp);
            weightInfo.weightInfoList = dao.queryUnitEnd(endStamp);
            weightDayEvent.postValue(weightInfo);
        });

        // The second task reads each metric only when the bean's matching support flag is true. A
        // metric whose flag is false posts nothing, so its observers get no new value for this
        // day.
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            String userID = UserManager.getInstance().getUserID();


            if (dayDataConfig.isSupportUricAcid()) {
                // Uric acid, blood fat and blood sugar cycle read the most recent record relative
                // to time, each with null as the second argument.
                JWUricAcidInfo uricAcidInfo = CSDaoManager.getInstance().getUricAcidDao().queryRecentData(userID, null, time);
                uricAcidDayEvent.postValue(uricAcidInfo);
            }

            if (dayDataConfig.isSupportBloodFat()) {
                JWBloodFatInfo bloodFatInfo = CSDaoManager.getInstance().getBloodFatDao().queryRecentData(userID, null, time);
                bloodFatDayEvent.postValue(bloodFatInfo);
            }

            if (dayDataConfig.isSupportBloodSugarCycle()) {
                JWBloodSugarCycleInfo bloodSugarCycleInfo = CSDaoManager.getInstance().getBloodSugarCycleDao().queryRecentData(userID, null, time);
                bloodSugarCycleDayEvent.postValue(bloodSugarCycleInfo);
            }

            if (dayDataConfig.isSupportUricAcidContinuousMonitoring()) {
                DayUricAcidContinuousMonitoringInfo uricAcidContinuousMonitoringInfo = DayHealthDataHelper.queryDayUricAcidContinuousMonitoring(userID, time);
                uricAcidContinuousMonitoringDayEvent.postValue(uricAcidContinuousMonitoringInfo);
            }

            if (dayDataConfig.isSupportBloodFatContinuousMonitoring()) {
                DayBloodFatContinuousMonitoringInfo bloodFatContinuousMonitoringInfo = DayHealthDataHelper.queryDayBloodFatContinuousMonitoring(userID, time);
                bloodFatContinuousMonitoringDayEvent.postValue(bloodFatContinuousMonitoringInfo);
            }

            if (dayDataConfig.isSupportBodyFat()) {
                // Body fat passes the day length in milliseconds (86,400,000) as an extra
                // argument, which the other recent-data queries do not take.
                JWBodyFatInfo bodyFatInfo = CSDaoManager.getInstance().getBodyFatDao().queryRecentData(userID, null, time, 24 * 60 * 60 * 1000);
                bodyFatDayEvent.postValue(bodyFatInfo);
            }

            if (dayDataConfig.isSupportPhysicalExam()) {
                // Physical exam data is searched from time up to time plus one full day.
                PhysicalExamData data = AppDatabase.getInstance().getPhysicalExamDao().getLatestData(userID, time, time + 24 * 60 * 60 * 1000);
                physicalExamDayEvent.postValue(data);
            }

            if (dayDataConfig.isSupportPressure()) {
                DayPressureInfo pressureInfo = DayHealthDataHelper.queryDayPressure(userID, time);
                pressureDayEvent.postValue(pressureInfo);
            }

            if (dayDataConfig.isSupportPhysiologicalCycle()) {
                // The physiological cycle comes from saved configuration, not from a per-day
                // query, so the same config is posted for every day.
                PhysiologicalCycleConfig physiologicalCycleConfig = CommonConfigSPUtils.getPhysiologicalCycleConfig();
                physiologicalCycleDayEvent.postValue(physiologicalCycleConfig);
            }

            if (dayDataConfig.isSupportUltraviolet()) {
                // The ultraviolet range ends 1 ms before the next midnight, unlike the
                // physical-exam range, which ends at time plus a full day.
                UltravioletEntity ultravioletEntity = AppDatabase.getInstance().getUltravioletDao().getLatestData(userID, time, time + 24 * 60 * 60 * 1000 - 1);
                ultravioletDayEvent.postValue(ultravioletEntity);
            }

        });
    }


    /**
     * 失败尝试重连设备，最多重试 5 次
     */
    private void tryReconnectDevice() {
        // Each failure raises the count before the limit check. Failures 1 to 5 each schedule one
        // delayed checkDeviceConnectStatus; from the sixth on, nothing is scheduled until a
        // success resets the count.
        failedCount++;
        if (failedCount <= 5) {
            JWArchTaskExecutor.getInstance().postToMainThread(this::checkDeviceConnectStatus, getReconnectTime());
        }
    }

    private long getReconnectTime() {
        // Failures 1 to 3 wait 60 s, and failures 4 and 5 wait 10 min. So five straight failures
        // schedule retries 60 s, 60 s, 60 s, 600 s and 600 s after each failure.
        return failedCount <= 3 ? 60000 : 600000;
    }

    /**
     * 处理健康风险评估
     */
    private void handleHealthRiskAssessment(DeviceFunction functionInfo) {
        // With no function info, none of the three stored risk-assessment switches change.
        if (functionInfo == null) {
            return;
        }
        // If the device does not report the health function as SUPPORT, all three switches are
        // stored as -1. The device is then not queried, which keeps -1 separate from the 0 and 1
        // read below.
        if (functionInfo.getHideHealthFunction() != EFunctionStatus.SUPPORT) {
            // 不支持此功能，三个开关都设为 -1
            CommonConfigSPUtils.setUricAcidRiskAssessment(-1);
            CommonConfigSPUtils.setBloodFatRiskAssessment(-1);
            CommonConfigSPUtils.setBloodSugarRiskAssessment(-1);
            return;
        }
        CSSDKManager.getFunctionManager().readHealthRiskAssessment(new JWValueCallback<JWHealthRiskAssessmentInfo>() {
            @Override
            public void onSuccess(JWHealthRiskAssessmentInfo data) {
                // Each enabled flag is stored as 1 and each disabled flag as 0. A null result or
                // an error leaves the previously stored values unchanged.
                if (data != null) {
                    CommonConfigSPUtils.setUricAcidRiskAssessment(data.uricAcidEnable ? 1 : 0);
                    CommonConfigSPUtils.setBloodFatRiskAssessment(data.bloodFatEnable ? 1 : 0);
                    CommonConfigSPUtils.setBloodSugarRiskAssessment(data.bloodSugarEnable ? 1 : 0);
                }
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

}
