/*
 * Connects a wearable's BLE connection to the app's health-sync and measurement interfaces through
 * one shared singleton. init builds one listener per data kind, and registerListener attaches them
 * to a connection. syncHealthData fires the history queries at once and starts a serial chain of
 * steps, sleep, heart rate, SpO2 and stress, where each listener callback stores its result in
 * syncDataCounter and issues the next query. A single main-thread timeout keyed by timeoutToken is
 * re-armed at each stage and jumps ahead if the watch stays silent, and onSyncCompleted converts
 * whatever the counter holds and reports it. Single measurement results go to one-shot callbacks
 * looked up by key in the SDK manager's callback maps.
 */
package com.eltavel.fitup.deviceopt.v2.manager.my.moudle.data;

import android.content.Context;

import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.bean.CRPBloodOxygenInfo;
import com.caltenex.ble.conn.bean.CRPBloodPressureInfo;
import com.caltenex.ble.conn.bean.CRPHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPHistoryBloodOxygenInfo;
import com.caltenex.ble.conn.bean.CRPHistoryBloodPressureInfo;
import com.caltenex.ble.conn.bean.CRPHistoryHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPHistoryStressInfo;
import com.caltenex.ble.conn.bean.CRPHistoryTrainingInfo;
import com.caltenex.ble.conn.bean.CRPMovementHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPNapSleepInfo;
import com.caltenex.ble.conn.bean.CRPPerformanceInsightsInfo;
import com.caltenex.ble.conn.bean.CRPSleepInfo;
import com.caltenex.ble.conn.bean.CRPStepInfo;
import com.caltenex.ble.conn.bean.CRPTimingStressInfo;
import com.caltenex.ble.conn.bean.CRPTrainingInfo;
import com.caltenex.ble.conn.bean.CRPTrainingRealtimeInfo;
import com.caltenex.ble.conn.listener.CRPBloodOxygenChangeListener;
import com.caltenex.ble.conn.listener.CRPBloodPressureChangeListener;
import com.caltenex.ble.conn.listener.CRPHeartRateChangeListener;
import com.caltenex.ble.conn.listener.CRPSleepChangeListener;
import com.caltenex.ble.conn.listener.CRPStepChangeListener;
import com.caltenex.ble.conn.listener.CRPStepsCategoryChangeListener;
import com.caltenex.ble.conn.listener.CRPStressListener;
import com.caltenex.ble.conn.listener.CRPTrainingChangeListener;
import com.caltenex.ble.conn.type.CRPBloodOxygenTimeType;
import com.caltenex.ble.conn.type.CRPCategoryHistoryDay;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.caltenex.ble.conn.type.CRPHistoryDynamicRateType;
import com.caltenex.ble.conn.type.CRPStressDate;
import com.eltavel.fitup.deviceopt.listener.HealthDataListener;
import com.eltavel.fitup.deviceopt.model.BpTest;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.HeartRate;
import com.eltavel.fitup.deviceopt.model.Sleep;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.entity.CSMeasureCallback;
import com.eltavel.fitup.deviceopt.v2.entity.CSSpO2MeasureValue;
import com.eltavel.fitup.deviceopt.v2.manager.my.MYSDKManager;
import com.eltavel.fitup.deviceopt.v2.manager.my.moudle.MYBaseManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDataListener;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDataProtocol;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSHeartRateRealtimeListener;
import com.eltavel.fitup.deviceopt.v2.moudle.function.CSFunctionManager;
import com.eltavel.fitup.deviceopt.v2.utils.CSCallbackKeyConstants;
import com.eltavel.fitup.health.db.v2.entity.PressureEntity;
import com.eltavel.fitup.health.db.v2.utils.EntityBridge;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.utils.Logger;
import com.evmero.protocol.model.datas.OriginData;
import com.evmero.protocol.model.datas.OriginHalfHourData;
import com.evmero.protocol.model.datas.Spo2hData;
import com.evmero.protocol.model.datas.SportData;
import com.evmero.protocol.model.enums.EBPDetectStatus;
import com.evmero.protocol.model.enums.EDeviceStatus;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.EHeartStatus;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSpo2Packet;
import com.renrilin.ukprotocollibary.v2.common.BleCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.util.List;

/**
 * Allows one sync at a time: isSynchronizing makes a second syncHealthData fail until
 * onSyncCompleted resets it, and watchDay decides how many days back each stage goes.
 */
public class MYDataManager implements CSDataProtocol {

    private static final String TAG = "MYDataManager";

    private Context mContext;

    //各项参数的监听
    private CRPStepChangeListener stepChangeListener;
    private CRPStepsCategoryChangeListener stepsCategoryChangeListener;
    private CRPSleepChangeListener sleepChangeListener;
    private CRPHeartRateChangeListener heartRateChangeListener;
    private CRPBloodPressureChangeListener bloodPressureChangeListener;
    private CRPBloodOxygenChangeListener spO2ChangeListener;
    private CRPTrainingChangeListener trainingChangeListener;
    private CRPStressListener stressListener;
    /**
     * Receives live heart-rate values from onMeasuring; set or cleared through
     * setHeartRateRealtimeListener.
     */
    private CSHeartRateRealtimeListener heartRateRealtimeListener;

    //同步数据的监听
    private CSDataListener mDataListener;

    //手表Day1-今天， Day2-昨天， Day3-前天
    private int watchDay;
    /**
     * Target of the result callbacks for the current sync; replaced by each accepted
     * syncHealthData call and read only in onSyncCompleted.
     */
    private HealthDataListener healthDataListener;
    /**
     * Shared by every stage timeout posted to the main thread, so endSyncTiming can drop whichever
     * one is pending with a single removal.
     */
    private Object timeoutToken = new Object();

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that happen once.
     */
    private static class MYDataManagerHolder {
        private static final MYDataManager dataManager = new MYDataManager();
    }

    public static MYDataManager getInstance() {
        return MYDataManagerHolder.dataManager;
    }

    /**
     * Latest totals for today from the watch; steps, kcal and distance hold -1 until the first
     * step update after init or after each disconnect, so callers can tell no data from zero.
     */
    private final SportData todayStepInfo = new SportData();

    /**
     * One-shot callback for syncTodayStep, answered and cleared by the next onStepChange.
     */
    private BleCallback<Object> syncTodayStepCallback;

    private long syncTodayStepTime;

    //同步中是否仍在等待今日步数回复
    private boolean syncStepPending = false;

    //是否正在同步
    private boolean isSynchronizing = false;

    /**
     * Collects each stage's raw results during a sync and converts them to app models in
     * onSyncCompleted; cleared at the start of every sync.
     */
    private final MYSyncDataCounter syncDataCounter = new MYSyncDataCounter();

    /**
     * Must run before registerListener, which hands the listener fields to the connection as they
     * are, so calling it first would pass null listeners.
     */
    public void init(Context context) {

        this.mContext = context;

        initStepListener();
        initSleepListener();
        initBloodPressureListener();
        initSpO2Listener();
        initHeartRateChangeListener();
        initTrainingListener();
        initStressListener();

        todayStepInfo.setStep(-1);
        todayStepInfo.setKcal(-1.0);
        todayStepInfo.setDis(-1.0);
    }

    private MYBaseManager getBaseManager() {
        return MYSDKManager.getBaseManager();
    }

    private MYSDKManager getSDKManager() {
        return MYSDKManager.getInstance();
    }

    /**
     * Resets today's totals to the -1 sentinel so a later syncTodayStep without a connection does
     * not return figures from the earlier connection.
     */
    @Override
    public void onDisconnect() {
        todayStepInfo.setStep(-1);
        todayStepInfo.setKcal(-1.0);
        todayStepInfo.setDis(-1.0);
    }

    /***
     * 注册各个监听
     */
    public void registerListener(CRPBleConnection bleConnection) {
        // Call after init for each new connection; until then no step, sleep, heart-rate,
        // blood-pressure, SpO2, training or stress callback reaches this class.
        bleConnection.setStepChangeListener(stepChangeListener);
        bleConnection.setStepsCategoryListener(stepsCategoryChangeListener);
        bleConnection.setSleepChangeListener(sleepChangeListener);
        bleConnection.setBloodPressureChangeListener(bloodPressureChangeListener);
        bleConnection.setBloodOxygenChangeListener(spO2ChangeListener);
        bleConnection.setHeartRateChangeListener(heartRateChangeListener);
        bleConnection.setTrainingListener(trainingChangeListener);
        bleConnection.setStressListener(stressListener);

    }

    /***
     * 设置同步数据的监听器
     * @param dataListener the data listener
     */
    @Override
    public void setDataListener(CSDataListener dataListener) {
        this.mDataListener = dataListener;
    }

    /**
     * Without a connection the callback gets the cached totals at once, which are -1 if no step
     * update came since init or the last disconnect. Otherwise the callback is stored and answered
     * by the next onStepChange; a second call before that reply replaces the first callback, which
     * then never fires.
     */
    @Override
    public void syncTodayStep(BleCallback<Object> callback) {

        if (getBaseManager().getBleConnection() == null) {
            if (callback != null) {
               callback.success(todayStepInfo);
            }

            return;
        }

        syncTodayStepCallback = callback;

        getBaseManager().getBleConnection().syncStep();
    }


    /**
     * Rejects the call with onHealthDataFail when there is no connection or a sync is already
     * running; listener is called directly in both cases, so it must be non-null.
     */
    @Override
    public void syncHealthData(int day, int position, int watchDay, boolean readPreSleep,
                               HealthDataListener listener) {

        if (getBaseManager().getBleConnection() == null) {
            listener.onHealthDataFail();
            return;
        }

        if (isSynchronizing) {
            listener.onHealthDataFail();
            return;
        }

        Logger.d(TAG, "syncHealthData, watchDay = " + watchDay);

        this.watchDay = watchDay;

        healthDataListener = listener;

        syncDataCounter.clear();

        isSynchronizing = true;

        // Status 1 marks the start here and 2 marks the finish in onSyncCompleted; onSyncDataStart
        // fires only when the base manager returns device info.
        CSDeviceInfo syncStartDeviceInfo = getBaseManager().updateSyncStatus(1);
        if (mDataListener != null && syncStartDeviceInfo != null) {
            mDataListener.onSyncDataStart(syncStartDeviceInfo.deviceMac);
        }

        // Starts the serial chain: the flag lets the first onStepChange move on to the step
        // category query, and the 5 s step timeout skips to sleep if no update comes.
        syncStepPending = true;
        startStepSyncTiming();
        getBaseManager().getBleConnection().syncStep();

        // These history queries sit outside the timed chain; their callbacks only store lists in
        // syncDataCounter, so a list arriving after onSyncCompleted is not reported for this sync.
        getBaseManager().getBleConnection().queryHistoryTraining();
        getBaseManager().getBleConnection().queryHistoryHeartRate();
        getBaseManager().getBleConnection().queryHistoryBloodPressure();
        getBaseManager().getBleConnection().queryLast24HourBloodPressure();
        getBaseManager().getBleConnection().queryHistoryBloodOxygen();
        getBaseManager().getBleConnection().queryLast24HourBloodOxygen();
        getBaseManager().getBleConnection().queryHistoryStress();
    }

    /**
     * isStart is not read here; passing null stops onMeasuring from forwarding values.
     */
    @Override
    public void setHeartRateRealtimeListener(boolean isStart,
                                             CSHeartRateRealtimeListener realtimeListener) {
        this.heartRateRealtimeListener = realtimeListener;
    }

    @Override
    public void syncUltraviolet(BleCallback<Object> callback) {

    }

    /***
     * 同步完成，主动回调数据
     */
    private void onSyncCompleted() {
        // Cancels any pending stage timeout so it cannot send another query or run this method a
        // second time.
        endSyncTiming();

        Logger.d(TAG, "onSyncCompleted 同步完成");
        // Cleared before results are handed out; from here the sleep and training-list callbacks
        // ignore data until the next sync.
        isSynchronizing = false;

        if (healthDataListener != null) {

            // Indexes 0, 1 and 2 pick the three stored sleep days; each null result is skipped,
            // and onSleepDataComplete is sent even if all three are null.
            Sleep sleepData = syncDataCounter.convertSleepData(0);
            if (sleepData != null) {
                healthDataListener.onSleepDataChange(sleepData);
            }

            sleepData = syncDataCounter.convertSleepData(1);
            if (sleepData != null) {
                healthDataListener.onSleepDataChange(sleepData);
            }

            sleepData = syncDataCounter.convertSleepData(2);
            if (sleepData != null) {
                healthDataListener.onSleepDataChange(sleepData);
            }

            healthDataListener.onSleepDataComplete();

            // Step and blood-pressure half-hour data both go out before onBaseDataComplete(1,
            // true), which is sent even when both are null.
            OriginHalfHourData originStepData = syncDataCounter.convertStepData();
            if (originStepData != null) {
                healthDataListener.onHalfHourData(originStepData);
            }

            OriginHalfHourData originBpData = syncDataCounter.convertHistoryBloodPressureData();
            if (originBpData != null) {
                healthDataListener.onHalfHourData(originBpData);
            }

            healthDataListener.onBaseDataComplete(1, true);

            // onHrComplete is sent only with a non-empty heart-rate list; the SpO2, stress and
            // sport results are likewise sent only when non-empty, and only the sport list is also
            // checked for null.
            List<OriginData> rateOriginList = syncDataCounter.convertHeartRateList();
            if (!rateOriginList.isEmpty()) {
                healthDataListener.onRateDataList(rateOriginList);
                healthDataListener.onHrComplete(false, 0);
            }

            List<ApplicationLayerSpo2Packet> spo2List = syncDataCounter.convertSpO2List();
            if (!spo2List.isEmpty()) {
                healthDataListener.onSpo2List(spo2List);
            }

            List<PressureEntity> pressureList = syncDataCounter.convertStressList();
            if (!pressureList.isEmpty()) {
                healthDataListener.onPressureList(pressureList);
            }

            List<SportInfoBean> sportList = syncDataCounter.convertSportData();
            if (sportList != null && !sportList.isEmpty()) {
                for (SportInfoBean sportInfoBean : sportList) {
                    healthDataListener.onSportData(sportInfoBean);
                }
            }

            // Sent with true whenever a listener exists, including a sync in which every stage
            // timed out.
            healthDataListener.onHealthDataComplete(true);
        }

        // Runs even when healthDataListener is null, so the status still moves to 2 and
        // onSyncDataFinished can fire.
        CSDeviceInfo syncCompletedDeviceInfo = getBaseManager().updateSyncStatus(2);
        if (mDataListener != null && syncCompletedDeviceInfo != null) {
            mDataListener.onSyncDataFinished(syncCompletedDeviceInfo.deviceMac);
        }
    }


    private void initStepListener() {

        // Each step update refreshes the cached totals; during a sync the first one also advances
        // the chain, and outside a sync it only answers a pending syncTodayStep.
        stepChangeListener = new CRPStepChangeListener() {
            @Override
            public void onStepChange(CRPStepInfo crpStepInfo) {

                Logger.d(TAG, "convertStepData crpStepInfo: " + crpStepInfo);

                todayStepInfo.setStep(crpStepInfo.getSteps());
                todayStepInfo.setKcal(crpStepInfo.getCalories());
                todayStepInfo.setDis(crpStepInfo.getDistance());

                // The category query starts on the first update after the sync request while a
                // sync is running. Later updates do not start it again. Without any update the 5 s
                // step timeout moves on to sleep.
                long now = System.currentTimeMillis();
                if (syncStepPending && isSynchronizing) {
                    syncStepPending = false;
                    Logger.d(TAG, "onStepChange, 今日步数统计同步完成, 继续同步今日步数详情");
                    startStepSyncTiming();
                    // The 5 s step timeout is re-armed before the category query so a silent watch
                    // still reaches sleep.
                    getBaseManager().getBleConnection().queryStepsCategory(CRPCategoryHistoryDay.TODAY);
                }

                // Records the time of the latest update.
                syncTodayStepTime = now;

                // Answered once then cleared, so only the first update after syncTodayStep reaches
                // the caller.
                if (syncTodayStepCallback != null) {

                    syncTodayStepCallback.success(todayStepInfo);
                    syncTodayStepCallback = null;
                }
            }

            @Override
            public void onHistoryStepChange(CRPHistoryDay crpHistoryDay, CRPStepInfo crpStepInfo) {
            }
        };

        // Today's category result fetches yesterday when watchDay is above 1; for example watchDay
        // 3 gives today then yesterday, as no third step day is queried. Any other result, or
        // today with watchDay 1, ends the step stage and starts sleep. There is no isSynchronizing
        // check here, so a category result outside a sync also sends a sleep query.
        stepsCategoryChangeListener = todayStep -> {
            Logger.d(TAG, "onStepsCategoryChange, thread = " + Thread.currentThread().getName() + ", step = " + todayStep.toString());
            if (todayStep.getDateType() == CRPCategoryHistoryDay.TODAY) {
                syncDataCounter.todayStep = todayStep;
                if (watchDay > 1) {
                    Logger.d(TAG, "onStepsCategoryChange, 继续同步步数-昨天");
                    startStepSyncTiming ();
                    getBaseManager().getBleConnection().queryStepsCategory(CRPCategoryHistoryDay.YESTERDAY);
                    return;
                }
            } else {
                // Any date type other than TODAY is stored as yesterday.
                syncDataCounter.yesterdayStep = todayStep;
            }

            Logger.d(TAG, "onStepsCategoryChange, 步数同步完成, 继续同步睡眠");
            startSleepSyncTiming();
            getBaseManager().getBleConnection().syncSleep();
        };
    }

    private void initSleepListener() {

        // Today's sleep comes through onSleepChange and older days through onHistorySleepChange;
        // both drop results while no sync runs.
        sleepChangeListener = new CRPSleepChangeListener() {
            @Override
            public void onSleepChange(CRPSleepInfo crpSleepInfo) {

                if (!isSynchronizing) {
                    return;
                }

                Logger.d(TAG, "onSleepChange, thread = " + Thread.currentThread().getName() + ", sleep = " + crpSleepInfo.toString());
                syncDataCounter.todaySleep = crpSleepInfo;
                // watchDay 1 ends sleep here; watchDay 2 or more continues with yesterday, which
                // is handled by onHistorySleepChange.
                if (watchDay > 1) {
                    Logger.d(TAG, "onSleepChange, 继续同步睡眠-昨天");
                    startSleepSyncTiming ();
                    getBaseManager().getBleConnection().queryHistorySleep(CRPHistoryDay.YESTERDAY);
                } else {
                    // Whole-day heart rate gets a 20 s timeout and query type 2, plain heart rate
                    // 5 s and type 1; the same choice is made in onHistorySleepChange and the
                    // sleep timeout, so a change must be made in all three.
                    boolean allDayHeart = EFunctionStatus.SUPPORT == getBaseManager().getFunctionInfo().getAllDayHeartRate();
                    startHeartRateSyncTiming(allDayHeart ? 20000 : 5000);
                    if (allDayHeart) {
                        Logger.d(TAG, "onHistorySleepChange, 睡眠同步完成, 继续同步全天心率");
                        getBaseManager().getBleConnection().queryTodayHeartRate( 2);
                    } else {
                        Logger.d(TAG, "onHistorySleepChange, 睡眠同步完成, 继续同步普通心率");
                        getBaseManager().getBleConnection().queryTodayHeartRate( 1);
                    }
                }
            }

            @Override
            public void onHistorySleepChange(CRPHistoryDay crpHistoryDay, CRPSleepInfo crpSleepInfo) {

                if (!isSynchronizing) {
                    return;
                }

                Logger.d(TAG, "onHistorySleepChange, crpHistoryDay = " + crpHistoryDay.toString() + ", sleep = " + crpSleepInfo.toString());
                // Today's sleep is taken from onSleepChange, so a TODAY history result is ignored
                // to avoid storing it twice and advancing the chain twice.
                if (crpHistoryDay == CRPHistoryDay.TODAY) {
                    Logger.d(TAG, "onHistorySleepChange, 已在 onSleepChange 中处理今天的睡眠");
                    return;
                } else if (crpHistoryDay == CRPHistoryDay.YESTERDAY) {
                    syncDataCounter.yesterdaySleep = crpSleepInfo;
                    // Only sleep reaches the day before yesterday, when watchDay is 3 or more; for
                    // example watchDay 3 gives today, yesterday, then this query.
                    if (watchDay > 2) {
                        Logger.d(TAG, "onHistorySleepChange, 继续同步睡眠-前天");
                        startSleepSyncTiming();
                        getBaseManager().getBleConnection().queryHistorySleep(CRPHistoryDay.THE_DAY_BEFORE_YESTERDAY);
                        return;
                    }
                } else {
                    // Any other day is stored as two days ago and ends the sleep stage.
                    syncDataCounter.twoDayAgoSleep = crpSleepInfo;
                }

                boolean allDayHeart = EFunctionStatus.SUPPORT == getBaseManager().getFunctionInfo().getAllDayHeartRate();
                startHeartRateSyncTiming(allDayHeart ? 20000 : 5000);
                if (allDayHeart) {
                    Logger.d(TAG, "onHistorySleepChange, 睡眠同步完成, 继续同步全天心率");
                    getBaseManager().getBleConnection().queryTodayHeartRate(2);
                } else {
                    Logger.d(TAG, "onHistorySleepChange, 睡眠同步完成, 继续同步普通心率");
                    getBaseManager().getBleConnection().queryTodayHeartRate(1);
                }
            }

            @Override
            public void onHistoryNapSleepChange(CRPHistoryDay crpHistoryDay, List<CRPNapSleepInfo> list) {

            }
        };
    }

    private void initHeartRateChangeListener() {

        // Guard keeps the first listener object across repeated init calls, so a connection
        // already holding it keeps working.
        if (heartRateChangeListener != null) {
            return;
        }

        heartRateChangeListener = new CRPHeartRateChangeListener() {
            @Override
            public void onMeasuring(int heartRate) {

                // Forwarded as each value arrives; nothing is stored.
                if (heartRateRealtimeListener != null) {
                    heartRateRealtimeListener.onHeartRateRealtime(heartRate);
                }
            }

            @Override
            public void onOnceMeasureComplete(int heartRate) {
                Logger.i(TAG, "onOnceMeasureComplete rate = " + heartRate);
                // A zero reading is ignored, leaving the measurement callback pending for a later
                // value.
                if (heartRate == 0) {
                    return;
                }

                // The callback is one-shot: it is removed after success, so later readings are
                // dropped until a new measurement registers one. A reading of 255 is reported with
                // STATE_HEART_WEAR_ERROR, any other non-zero value as normal.
                BleCallback<Object> callback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_START_HEART_RATE_MEASURE);
                if (callback != null) {
                    HeartRate rate = new HeartRate(EHeartStatus.STATE_HEART_NORMAL, heartRate);
                    rate.setStatus(heartRate != 255 ? EHeartStatus.STATE_HEART_NORMAL : EHeartStatus.STATE_HEART_WEAR_ERROR);
                    callback.success(rate);
                    getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_START_HEART_RATE_MEASURE);
                }
            }

            @Override
            public void onHistoryHeartRate(List<CRPHistoryHeartRateInfo> list) {
                Logger.i(TAG, "onHistoryHeartRate list = " + list);
                // Replaces any list stored earlier in this sync; reported only if it lands before
                // onSyncCompleted.
                syncDataCounter.historyHeartRateList = list;
            }

            @Override
            public void onMeasureComplete(CRPHistoryDynamicRateType crpHistoryDynamicRateType, CRPHeartRateInfo crpHeartRateInfo) {
                Logger.i(TAG, "onMeasureComplete crpHistoryDynamicRateType = " + crpHistoryDynamicRateType + ", crpHeartRateInfo = " + crpHeartRateInfo);
            }

            @Override
            public void on24HourMeasureResult(CRPHeartRateInfo crpHeartRateInfo) {

                Logger.i(TAG, "on24HourMeasureResult crpHeartRateInfo = " + crpHeartRateInfo);

                // Today's result fetches yesterday with a 5 s timeout when watchDay is above 1;
                // any other day is stored as yesterday. The stage then goes to SpO2 if continuous
                // SpO2 is supported, else to stress if pressure is supported, else completes the
                // sync, skipping the stages the device lacks.
                if (crpHeartRateInfo.getHistoryDay() == CRPHistoryDay.TODAY) {

                    syncDataCounter.todayHeartRate = crpHeartRateInfo;
                    if (watchDay > 1) {
                        Logger.d(TAG, "on24HourMeasureResult, 继续同步心率-昨天");
                        startHeartRateSyncTiming(5000);
                        getBaseManager().getBleConnection().queryHistoryTimingHeartRate(CRPHistoryDay.YESTERDAY);
                        return;
                    }

                } else {
                    syncDataCounter.yesterdayHeartRate = crpHeartRateInfo;
                }

                if (EFunctionStatus.SUPPORT == getBaseManager().getFunctionInfo().getSpo2Continuous()) {
                    Logger.d(TAG, "on24HourMeasureResult, 心率同步完成, 继续同步血氧");
                    startSpO2SyncTiming();
                    getBaseManager().getBleConnection().queryTimingBloodOxygen(CRPBloodOxygenTimeType.TODAY);
                } else if (EFunctionStatus.SUPPORT == getBaseManager().getFunctionInfo().getPressure()) {
                    Logger.d(TAG, "on24HourMeasureResult, 心率同步完成, 继续同步压力");
                    startPressureSyncTiming();
                    getBaseManager().getBleConnection().queryTimingStress(CRPStressDate.TODAY);
                } else {
                    Logger.d(TAG, "on24HourMeasureResult, 心率同步完成, 同步完成");
                    // Posted to the main thread, where the stage timeouts also run, so completion
                    // happens on that thread however it is reached.
                    JWArchTaskExecutor.getMainThreadExecutor().execute(() -> onSyncCompleted());
                }
            }

            @Override
            public void onMovementMeasureResult(List<CRPMovementHeartRateInfo> list) {
                Logger.i(TAG, "onMovementMeasureResult list = " + list);
            }
        };
    }

    private void initBloodPressureListener() {

        if (bloodPressureChangeListener != null) {
            return;
        }

        bloodPressureChangeListener = new CRPBloodPressureChangeListener() {
            @Override
            public void onContinueState(boolean isContinue) {
                Logger.i(TAG, "onContinueState: " + isContinue);
            }

            @Override
            public void onBloodPressureChange(int sbp, int dbp) {
                Logger.i(TAG, "sbp = " + sbp + ", dbp = " + dbp);

                // Only a pending blood-pressure measurement gets a result; without its callback
                // the values are only logged.
                BleCallback<Object> callback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_START_BLOOD_PRESSURE_MEASURE);
                if (callback == null) {
                    return;
                }

                // The measurement and its timer are stopped before reporting; with both values 255
                // the result is STATE_BP_BUSY, otherwise normal, always with progress 100.
                CSFunctionManager.getInstance().stopBloodPressureMeasure(false, null);
                CSFunctionManager.getInstance().stopTimer();

                BpTest bpTest = new BpTest();
                bpTest.setStatus((sbp == 255 && dbp == 255) ? EBPDetectStatus.STATE_BP_BUSY : EBPDetectStatus.STATE_BP_NORMAL);
                bpTest.setProgress(100);
                bpTest.setHighBp(sbp);
                bpTest.setLowBp(dbp);

                callback.success(bpTest);
                getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_START_BLOOD_PRESSURE_MEASURE);
            }

            @Override
            public void onHistoryBloodPressure(List<CRPHistoryBloodPressureInfo> list) {
                Logger.i(TAG, "onHistoryBloodPressure = " + list);
                // Replaces any earlier list in this sync; reported only if it arrives before
                // completion.
                syncDataCounter.historyBloodPressureList = list;
            }

            @Override
            public void onContinueBloodPressure(CRPBloodPressureInfo crpBloodPressureInfo) {
                Logger.i(TAG, "onContinueBloodPressure = " + crpBloodPressureInfo);
            }
        };
    }

    private void initSpO2Listener() {

        if (spO2ChangeListener != null) {
            return;
        }

        spO2ChangeListener = new CRPBloodOxygenChangeListener() {
            @Override
            public void onContinueState(boolean isStart) {
                Logger.i(TAG, "onContinueState: " + isStart);
            }

            @Override
            public void onBloodOxygen(int bloodOxygen) {
                Logger.i(TAG, "onBloodOxygen: bloodOxygen = " + bloodOxygen);

                // Zero is ignored and the callback waits. A value under 100 is marked FREE and 100
                // or more UNPASS_WEAR; the callback is removed after one success.
                BleCallback<Object> callback = getSDKManager().getCallbackMap().get(CSCallbackKeyConstants.KEY_START_SPO2_MEASURE);
                if (callback == null || bloodOxygen == 0) {
                    return;
                }

                CSSpO2MeasureValue data = new CSSpO2MeasureValue();

                Spo2hData spo2hData = new Spo2hData();
                spo2hData.setDeviceState(bloodOxygen < 100 ? EDeviceStatus.FREE : EDeviceStatus.UNPASS_WEAR);
                spo2hData.setChecking(false);
                spo2hData.setValue(bloodOxygen);
                data.spo2hData = spo2hData;

                data.value = bloodOxygen;
                callback.success(data);
                getSDKManager().getCallbackMap().remove(CSCallbackKeyConstants.KEY_START_SPO2_MEASURE);
            }

            @Override
            public void onHistoryBloodOxygen(List<CRPHistoryBloodOxygenInfo> list) {
                Logger.i(TAG, "onHistoryBloodOxygen: list = " + list);
                syncDataCounter.historySpO2List = list;
            }

            @Override
            public void onContinueBloodOxygen(CRPBloodOxygenInfo crpBloodOxygenInfo) {

                Logger.i(TAG, "onContinueBloodOxygen: crpBloodOxygenInfo = " + crpBloodOxygenInfo);
                // Same today-then-yesterday pattern as heart rate; afterwards stress runs only if
                // the device reports pressure support, otherwise the sync completes.
                if (crpBloodOxygenInfo.getType() == CRPBloodOxygenTimeType.TODAY) {
                    syncDataCounter.todaySpO2 = crpBloodOxygenInfo;
                    if (watchDay > 1) {
                        Logger.d(TAG, "onContinueBloodOxygen, 继续同步血氧-昨天");
                        startSpO2SyncTiming();
                        getBaseManager().getBleConnection().queryTimingBloodOxygen(CRPBloodOxygenTimeType.YESTERDAY);
                        return;
                    }
                } else {
                    syncDataCounter.yesterdaySpO2 = crpBloodOxygenInfo;
                }

                if (EFunctionStatus.SUPPORT == getBaseManager().getFunctionInfo().getPressure()) {
                    Logger.d(TAG, "onContinueBloodOxygen, 血氧同步完成, 继续同步压力");
                    startPressureSyncTiming();
                    getBaseManager().getBleConnection().queryTimingStress(CRPStressDate.TODAY);
                } else {
                    Logger.d(TAG, "onContinueBloodOxygen, 血氧同步完成, 同步完成");
                    JWArchTaskExecutor.getMainThreadExecutor().execute(() -> onSyncCompleted());
                }
            }

            @Override
            public void onTimingMeasure(int i) {
            }
        };
    }

    private void initTrainingListener() {

        if (trainingChangeListener != null) {
            return;
        }

        trainingChangeListener = new CRPTrainingChangeListener() {
            @Override
            public void onHistoryTrainingChange(List<CRPHistoryTrainingInfo> data) {

                // Outside a sync the list is ignored, so detail queries are not started then.
                if (!isSynchronizing) {
                    return;
                }

                Logger.d(TAG, "onHistoryTrainingChange, 历史运动列表同步完成, data = " + (data == null ? "null" : data.toString()));
                // A null or empty list ends training sync with no detail queries; this part has no
                // timeout and does not hold back onSyncCompleted.
                syncDataCounter.sportIDList = data;
                if (data == null || data.isEmpty()) {
                    Logger.d(TAG, "onHistoryTrainingChange, 无历史运动");
                    return;
                } else {
                    // Details are fetched one at a time: the first id here, then each
                    // onTrainingChange requests the next, with sportIndex as the cursor.
                    syncDataCounter.sportIndex = 0;
                    getBaseManager().getBleConnection().queryTraining(data.get(syncDataCounter.sportIndex).getId());
                }
            }

            @Override
            public void onTrainingChange(CRPTrainingInfo data) {

                Logger.d(TAG, "onTrainingChange, 历史运动详情, index = " + syncDataCounter.sportIndex + ", data = " + (data == null ? "null" : data.toString()));
                // A detail with no id list, or a null detail, is dropped without requesting the
                // next one, which stops the detail loop.
                if (syncDataCounter.sportIDList == null || syncDataCounter.sportIDList.isEmpty() || data == null) {
                    Logger.d(TAG, "onTrainingChange, 历史运动详情同步异常");
                    return;
                }

                syncDataCounter.addSportInfo(data);
                // With three ids, for example, the details at index 0 and 1 each trigger the next
                // query and the detail at index 2 ends the loop. Details arriving after
                // onSyncCompleted are added but not reported for that sync.
                if (syncDataCounter.sportIndex == syncDataCounter.sportIDList.size() - 1) {
                    Logger.d(TAG, "onTrainingChange, 运动同步成功");
                    return;
                }

                syncDataCounter.sportIndex++;
                getBaseManager().getBleConnection().queryTraining(syncDataCounter.sportIDList.get(syncDataCounter.sportIndex).getId());
            }

            @Override
            public void onRealtimeTrainingChange(CRPTrainingRealtimeInfo data) {
                Logger.d(TAG, "onRealtimeTrainingChange, data = " + (data == null ? "null" : data.toString()));
            }

            @Override
            public void onPerformanceInsightsChange(CRPPerformanceInsightsInfo data) {
                Logger.d(TAG, "onPerformanceInsightsChange, data = " + (data == null ? "null" : data.toString()));
            }
        };
    }

    private void initStressListener() {

        if (stressListener != null) {
            return;
        }

        stressListener = new CRPStressListener() {

            @Override
            public void onSupportStress(boolean isSupport) {
                Logger.e(TAG, "onSupportStress, enable = " + isSupport);
                DeviceFunction functionInfo = getBaseManager().getFunctionInfo();
                if (functionInfo != null) {
                    functionInfo.setPressure(isSupport ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
                }
            }

            @Override
            public void onStressChange(int stress) {

                Logger.e(TAG, "onStressChange, stress = " + stress);
                // Uses the measure callback map, not the plain callback map; the callback is
                // one-shot and the function manager timer is stopped after it.
                CSMeasureCallback<Object> callback = getSDKManager().getMeasureCallbackMap().get(CSCallbackKeyConstants.KEY_START_PRESSURE_MEASURE);
                if (callback == null) {
                    return;
                }

                callback.onMeasureCompleted(EntityBridge.convertPressure(stress, System.currentTimeMillis()));
                getSDKManager().getMeasureCallbackMap().remove(CSCallbackKeyConstants.KEY_START_PRESSURE_MEASURE);
                CSSDKManager.getFunctionManager().stopTimer();
            }

            @Override
            public void onHistoryStressChange(List<CRPHistoryStressInfo> list) {
                Logger.e(TAG, "onHistoryStressChange, list = " + list);
                syncDataCounter.historyStressList = list;
            }

            @Override
            public void onTimingStressStateChange(boolean b) {
                Logger.e(TAG, "onTimingStressStateChange, b = " + b);
            }

            @Override
            public void onTimingStressChange(CRPTimingStressInfo crpTimingStressInfo) {

                Logger.e(TAG, "onTimingStressChange, crpTimingStressInfo = " + crpTimingStressInfo);
                // Last stage of the chain: today, then yesterday when watchDay is above 1, then
                // the sync completes.
                if (crpTimingStressInfo.getDate() == CRPStressDate.TODAY) {
                    syncDataCounter.todayStress = crpTimingStressInfo;
                    if (watchDay > 1) {
                        Logger.d(TAG, "onTimingStressChange, 继续同步压力-昨天");
                        startPressureSyncTiming();
                        getBaseManager().getBleConnection().queryTimingStress(CRPStressDate.YESTERDAY);
                        return;
                    }
                } else {
                    syncDataCounter.yesterdayStress = crpTimingStressInfo;
                }
                Logger.d(TAG, "onTimingStressChange, 压力同步完成, 同步完成");
                JWArchTaskExecutor.getMainThreadExecutor().execute(() -> onSyncCompleted());
            }
        };
    }

    /**
     * Each start method first cancels the pending timeout, so only the newest stage timeout stays
     * queued on timeoutToken. When this 5 s step timeout fires it clears syncStepPending, so a
     * late step update cannot start the category query after sleep has begun.
     */
    private void startStepSyncTiming() {
        endSyncTiming();
        JWArchTaskExecutor.getInstance().postToMainThread(() -> {
            Logger.e(TAG, "步数同步超时，执行睡眠同步");
            syncStepPending = false;
            startSleepSyncTiming();
            getBaseManager().getBleConnection().syncSleep();
        }, timeoutToken, 5 * 1000);
    }

    /**
     * On expiry, moves to heart rate with the same 20 s or 5 s choice as the sleep callbacks.
     */
    private void startSleepSyncTiming() {
        endSyncTiming();
        JWArchTaskExecutor.getInstance().postToMainThread(() -> {
            boolean allDayHeart = EFunctionStatus.SUPPORT == getBaseManager().getFunctionInfo().getAllDayHeartRate();
            startHeartRateSyncTiming(allDayHeart ? 20000 : 5000);
            if (allDayHeart) {
                Logger.e(TAG, "睡眠同步超时，执行全天心率同步");
                getBaseManager().getBleConnection().queryTodayHeartRate(2);
            } else {
                Logger.e(TAG, "睡眠同步超时，执行普通心率同步");
                getBaseManager().getBleConnection().queryTodayHeartRate(1);
            }
        }, timeoutToken, 5 * 1000);
    }

    /**
     * time is 20000 for whole-day heart rate and 5000 otherwise; on expiry the SpO2 query is sent
     * without the continuous-SpO2 support check that on24HourMeasureResult makes.
     */
    private void startHeartRateSyncTiming(long time) {
        endSyncTiming();
        JWArchTaskExecutor.getInstance().postToMainThread(() -> {
            Logger.e(TAG, "心率同步超时，执行血氧同步");
            startSpO2SyncTiming();
            getBaseManager().getBleConnection().queryTimingBloodOxygen(CRPBloodOxygenTimeType.TODAY);
        }, timeoutToken, time);
    }

    /**
     * On expiry the stress query is sent without the pressure support check that the SpO2 and
     * heart-rate callbacks make.
     */
    private void startSpO2SyncTiming() {
        endSyncTiming();
        JWArchTaskExecutor.getInstance().postToMainThread(() -> {
            Logger.e(TAG, "血氧同步超时，执行压力同步");
            startPressureSyncTiming();
            getBaseManager().getBleConnection().queryTimingStress(CRPStressDate.TODAY);
        }, timeoutToken, 5 * 1000);
    }


    /**
     * Final timeout; onSyncCompleted is called directly because the runnable already runs on the
     * main thread.
     */
    private void startPressureSyncTiming() {
        endSyncTiming();
        JWArchTaskExecutor.getInstance().postToMainThread(() -> {
            Logger.e(TAG, "压力同步超时，同步流程结束");
            onSyncCompleted();
        }, timeoutToken, 5 * 1000);
    }

    /**
     * Removes any runnable posted with timeoutToken; called at every stage start and at
     * completion.
     */
    private void endSyncTiming() {
        JWArchTaskExecutor.getInstance().removeCallbackFromMainThread(timeoutToken);
    }

}
