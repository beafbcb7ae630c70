/*
 * Adapts the wristband protocol library to the CSDataProtocol interface as a single lazily created
 * instance. init stores the context and registers one WristbandManager callback, which fills a
 * cached SportData with today's step totals and passes realtime heart-rate items to the current
 * listener. syncHealthData wraps UkOptManager's health sync: it moves the base manager's sync
 * status through 1, 2 or 3, tells mDataListener about start, finish or failure, and relays every
 * sync callback to the caller. The cached step record is written by device callbacks, read by
 * syncTodayStep, and reset to -1 by init and onDisconnect.
 */
package com.eltavel.fitup.deviceopt.v2.manager.uk.moudle;

import android.content.Context;

import com.eltavel.fitup.deviceopt.UkOptManager;
import com.eltavel.fitup.deviceopt.listener.HealthDataListener;
import com.eltavel.fitup.deviceopt.model.Sleep;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.manager.uk.UKSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDataListener;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDataProtocol;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSHeartRateRealtimeListener;
import com.eltavel.fitup.health.db.v2.entity.PressureEntity;
import com.eltavel.fitup.health.model.BloodSugarBean;
import com.eltavel.fitup.health.model.HomeHrvBean;
import com.eltavel.fitup.health.model.HomeSpo2Bean;
import com.eltavel.fitup.health.model.TemperatureBean;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.evmero.protocol.model.datas.HRVOriginData;
import com.evmero.protocol.model.datas.OriginData;
import com.evmero.protocol.model.datas.OriginHalfHourData;
import com.evmero.protocol.model.datas.Spo2hOriginData;
import com.evmero.protocol.model.datas.SportData;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.WristbandManagerCallback;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHrpItemPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHrpPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSpo2Packet;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerTodayAdjustPacket;
import com.renrilin.ukprotocollibary.v2.common.BleCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatContinuousMonitoringInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidContinuousMonitoringInfo;

import java.util.List;

/**
 * The context, data listener and heart-rate listener fields are null until init and the setters
 * run, and each setter call replaces the previous value.
 */
public class UKDataManager implements CSDataProtocol {
    private static final String TAG = UKDataManager.class.getSimpleName();

    private Context mContext;
    private CSDataListener mDataListener;
    private CSHeartRateRealtimeListener mHeartRateRealtimeListener;
    /**
     * Shared step cache, where -1 in step, kcal and distance means no today-adjust packet has
     * arrived since init or the last disconnect. syncTodayStep hands out this same instance, so
     * callers holding it see later packet updates.
     */
    private final SportData todayStepInfo = new SportData();

    /**
     * The holder class is loaded on the first call here, and the JVM's class initialisation yields
     * exactly one instance without explicit locking.
     */
    public static UKDataManager getInstance() {
        return UKDataManagerHolder.dataManager;
    }

    /**
     * Must run before the other methods do useful work, because syncHealthData needs mContext to
     * reach UkOptManager, and no step or heart-rate packets are received until the callback is
     * registered.
     */
    public void init(Context context) {
        mContext = context;
        initListener();
        todayStepInfo.setStep(-1);
        todayStepInfo.setKcal(-1);
        todayStepInfo.setDis(-1);
    }

    private UKBaseManager getBaseManager() {
        return UKSDKManager.getBaseManager();
    }

    private UKSDKManager getSDKManager() {
        return UKSDKManager.getInstance();
    }

    /**
     * Clears the cached totals so syncTodayStep reports -1 instead of stale numbers from the
     * connection that just ended.
     */
    @Override
    public void onDisconnect() {
        todayStepInfo.setStep(-1);
        todayStepInfo.setKcal(-1);
        todayStepInfo.setDis(-1);
    }

    @Override
    public void setDataListener(CSDataListener listener) {
        mDataListener = listener;
    }

    /**
     * Answers at once from the cache and sends no request to the device, so the result only
     * reflects the last today-adjust packet, or -1 if none has arrived.
     */
    @Override
    public void syncTodayStep(BleCallback<Object> callback) {
        if (null != callback) {
            callback.success(todayStepInfo);
        }
    }

    /**
     * Marks the sync as running (status 1), then 2 on completion or 3 on failure. With no device
     * info, the caller's listener hears of a failure, and mDataListener too, with an empty MAC.
     */
    @Override
    public void syncHealthData(int day, int position, int watchDay, boolean readPreSleep, HealthDataListener listener) {
        CSDeviceInfo deviceInfo = getBaseManager().updateSyncStatus(1);
        if (null == deviceInfo) {
            listener.onHealthDataFail();
            if (null != mDataListener) {
                mDataListener.onSyncDataFailed("");
            }
            return;
        }
        if (null != mDataListener) {
            mDataListener.onSyncDataStart(deviceInfo.deviceMac);
        }
        // deviceInfo was captured when status 1 was set, so the finish and failure notices below
        // carry the MAC of the device that was current when the sync started.
        UkOptManager.getInstance(mContext).syncHealthData(day, position, watchDay, readPreSleep, new HealthDataListener() {
            // The caller's listener hears of the end first, then the status becomes 2 and
            // mDataListener is told. A null mDataListener only skips that last notice.
            @Override
            public void onHealthDataComplete(boolean fullData) {
                listener.onHealthDataComplete(fullData);
                getBaseManager().updateSyncStatus(2);
                if (null != mDataListener) {
                    mDataListener.onSyncDataFinished(deviceInfo.deviceMac);
                }
            }

            // The failure path follows the same order, with status 3.
            @Override
            public void onHealthDataFail() {
                listener.onHealthDataFail();
                getBaseManager().updateSyncStatus(3);
                if (null != mDataListener) {
                    mDataListener.onSyncDataFailed(deviceInfo.deviceMac);
                }
            }

            // This and every callback below pass their arguments straight to the caller's listener
            // and do not change the sync status or notify mDataListener.
            @Override
            public void onSleepDataChange(Sleep sleepData) {
                listener.onSleepDataChange(sleepData);
            }

            @Override
            public void onSleepDataComplete() {
                listener.onSleepDataComplete();
            }

            @Override
            public void onFiveMinuteData(OriginData originData) {
                listener.onFiveMinuteData(originData);
            }

            @Override
            public void onRateDataList(List<OriginData> ratList) {
                listener.onRateDataList(ratList);
            }

            @Override
            public void onHrComplete(boolean fullData, int lastRestingHeartRate) {
                listener.onHrComplete(fullData, lastRestingHeartRate);
            }

            @Override
            public void onHalfHourData(OriginHalfHourData originHalfHourData) {
                listener.onHalfHourData(originHalfHourData);
            }

            @Override
            public void onBaseDataComplete(int type, boolean fullData) {
                listener.onBaseDataComplete(type, fullData);
            }

            @Override
            public void onSpo2hData(HomeSpo2Bean spo2hData) {
                listener.onSpo2hData(spo2hData);
            }

            @Override
            public void onSpo2DataList(List<Spo2hOriginData> dataList) {
                listener.onSpo2DataList(dataList);
            }

            @Override
            public void onSpo2Complete(boolean fullData) {
                listener.onSpo2Complete(fullData);
            }

            @Override
            public void onHrvIndex(int i, String date, int index) {
                listener.onHrvIndex(i, date, index);
            }

            @Override
            public void onHrvData(HomeHrvBean hrvOriginData) {
                listener.onHrvData(hrvOriginData);
            }

            @Override
            public void onHrvDataList(List<HRVOriginData> dataList) {
                listener.onHrvDataList(dataList);
            }

            @Override
            public void onHrvComplete(boolean fullData) {
                listener.onHrvComplete(fullData);
            }

            @Override
            public void onSpo2List(List<ApplicationLayerSpo2Packet> packets) {
                listener.onSpo2List(packets);
            }

            @Override
            public void onPressureList(List<PressureEntity> dataList) {
                listener.onPressureList(dataList);
            }

            @Override
            public void onSportData(SportInfoBean sportInfoBean) {
                listener.onSportData(sportInfoBean);
            }

            @Override
            public void onTemperatureData(TemperatureBean temperatureBean) {
                listener.onTemperatureData(temperatureBean);
            }

            @Override
            public void onTemperatureList(List<TemperatureBean> temperatureBeanList) {
                listener.onTemperatureList(temperatureBeanList);
            }

            @Override
            public void onTemperatureComplete(boolean fullData) {
                listener.onTemperatureComplete(fullData);
            }

            @Override
            public void onBloodSugarData(BloodSugarBean sugarBean) {
                listener.onBloodSugarData(sugarBean);
            }

            @Override
            public void onUricAcidContinuousMonitoringDataRes(List<JWUricAcidContinuousMonitoringInfo> uricAcidContinuousMonitoringInfoList) {
                listener.onUricAcidContinuousMonitoringDataRes(uricAcidContinuousMonitoringInfoList);
            }

            @Override
            public void onBloodFatContinuousMonitoringDataRes(List<JWBloodFatContinuousMonitoringInfo> bloodFatContinuousMonitoringInfoList) {
                listener.onBloodFatContinuousMonitoringDataRes(bloodFatContinuousMonitoringInfoList);
            }
        });
    }

    /**
     * The listener is replaced at once, even when enable is false, so passing null stops
     * forwarding right away. The enable flag is sent to the wristband later on the IO executor.
     */
    @Override
    public void setHeartRateRealtimeListener(boolean enable, CSHeartRateRealtimeListener listener) {
        mHeartRateRealtimeListener = listener;
        JWArchTaskExecutor.getIOThreadExecutor().execute(() ->
                WristbandManager.getInstance().setAppSportRateDetect(enable));
    }

    /**
     * The request runs on the disk-IO executor, and success is called with null as soon as
     * syncUltraviolet returns, so it carries no readings and only marks that the request was
     * issued.
     */
    @Override
    public void syncUltraviolet(BleCallback<Object> callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            WristbandManager.getInstance().syncUltraviolet();
            if (null != callback) {
                callback.success(null);
            }
        });
    }

    /**
     * Only called from init. The anonymous callback writes to the shared step cache and reads the
     * current heart-rate listener field.
     */
    private void initListener() {
        WristbandManager.getInstance().registerCallback(new WristbandManagerCallback() {
            @Override
            public void onTodayAdjust(ApplicationLayerTodayAdjustPacket packet) {
                super.onTodayAdjust(packet);
                if (null == packet) return;
                todayStepInfo.setStep(packet.getStepCount());
                // Calorie and distance counts are divided by 1000 as floats, e.g. a calorie count
                // of 12345 gives 12.345 and a distance count of 2500 gives 2.5. The step count is
                // stored unchanged.
                todayStepInfo.setKcal(packet.getCaloryCount() / 1000f);
                todayStepInfo.setDis(packet.getDistanceCount() / 1000f);
            }

            @Override
            public void onHrpDataReceiveIndication(ApplicationLayerHrpPacket packet) {
                super.onHrpDataReceiveIndication(packet);
                // Copying the field into a local keeps the null check and the loop on one
                // listener, even if setHeartRateRealtimeListener swaps it during the loop.
                CSHeartRateRealtimeListener realtimeListener = mHeartRateRealtimeListener;
                if (null != realtimeListener && null != packet && null != packet.getHrpItems()) {
                    // Sends one realtime callback per item, in the order the packet lists them.
                    for (ApplicationLayerHrpItemPacket packet1 : packet.getHrpItems()) {
                        realtimeListener.onHeartRateRealtime(packet1.getValue());
                    }
                }
            }
        });
    }


    /**
     * Initialization-on-demand holder that backs getInstance.
     */
    private static class UKDataManagerHolder {
        private static final UKDataManager dataManager = new UKDataManager();
    }
}
