/*
 * Data-sync layer for Veep devices. syncTodayStep reads the step count through VPOperateManager
 * and passes the result to the caller's callback. syncHealthData records sync status in
 * VeepBaseManager: 1 at start, then 2 on completion or 3 on failure. It tells the registered
 * CSDataListener the device MAC at each of those points and leaves the sync itself to
 * VepOptManager. Every HealthDataListener event from that sync is forwarded unchanged to the
 * caller's listener.
 */
package com.eltavel.fitup.deviceopt.v2.manager.veep.moudle;

import android.content.Context;

import com.eltavel.fitup.deviceopt.VepOptManager;
import com.eltavel.fitup.deviceopt.listener.HealthDataListener;
import com.eltavel.fitup.deviceopt.model.Sleep;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.manager.veep.VeepSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDataListener;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDataProtocol;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSHeartRateRealtimeListener;
import com.eltavel.fitup.health.db.v2.entity.PressureEntity;
import com.eltavel.fitup.health.model.BloodSugarBean;
import com.eltavel.fitup.health.model.HomeHrvBean;
import com.eltavel.fitup.health.model.HomeSpo2Bean;
import com.eltavel.fitup.health.model.TemperatureBean;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.evmero.protocol.VPOperateManager;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.evmero.protocol.model.datas.HRVOriginData;
import com.evmero.protocol.model.datas.OriginData;
import com.evmero.protocol.model.datas.OriginHalfHourData;
import com.evmero.protocol.model.datas.Spo2hOriginData;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSpo2Packet;
import com.renrilin.ukprotocollibary.v2.common.BleCallback;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatContinuousMonitoringInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidContinuousMonitoringInfo;

import java.util.List;

public class VeepDataManager implements CSDataProtocol, IBleWriteResponse {

    private static final String TAG = "VeepDataManager";

    /**
     * Set by init and used to obtain the VepOptManager in syncHealthData, so init must run before
     * a health sync.
     */
    private Context mContext;
    /**
     * Optional. Every use is null-checked, so sync runs without start, finish or failure
     * notifications when no listener is set.
     */
    private CSDataListener mDataListener;

    public static VeepDataManager getInstance() {
        return VeepDataManagerHolder.dataManager;
    }

    /**
     * Holder idiom: the single instance is created when getInstance first loads this class.
     */
    private static class VeepDataManagerHolder {
        private static final VeepDataManager dataManager = new VeepDataManager();
    }

    public void init(Context context) {
        this.mContext = context;
    }

    private VeepBaseManager getBaseManager() {
        return VeepSDKManager.getBaseManager();
    }

    private VeepSDKManager getSDKManager() {
        return VeepSDKManager.getInstance();
    }

    @Override
    public void setDataListener(CSDataListener listener) {
        this.mDataListener = listener;
    }

    @Override
    public void setHeartRateRealtimeListener(boolean open, CSHeartRateRealtimeListener listener) {

    }

    @Override
    public void onDisconnect() {
    }

    @Override
    public void onResponse(int i) {
    }

    @Override
    public void syncTodayStep(BleCallback<Object> callback) {
        // This class is passed as the write-response handler, and its onResponse ignores the
        // codes. The step data reaches the callback as received, and a null callback drops it.
        VPOperateManager.getInstance().readSportStep(this, data -> {
            if (callback != null) {
                callback.success(data);
            }
        });
    }

    @Override
    public void syncHealthData(int healthDataType, int currentDayDistance, int timeOffsetId, boolean preSleepSupport, HealthDataListener listener) {
        // Marks the sync as started (1) and keeps the returned device info. The start, finish and
        // failure notifications all report deviceInfo.deviceMac, though it is only read while a
        // data listener is set.
        final CSDeviceInfo deviceInfo = VeepBaseManager.getInstance().updateSyncStatus(1);
        if (mDataListener != null) {
            mDataListener.onSyncDataStart(deviceInfo.deviceMac);
        }

        // The caller's listener must be non-null, because each forwarded event calls it without a
        // check.
        VepOptManager.getInstance(mContext).syncHealthData(healthDataType, currentDayDistance, timeOffsetId, preSleepSupport, new HealthDataListener() {
            @Override
            public void onHealthDataComplete(boolean b) {
                // The caller hears of completion first, while the status is still 1. Only then
                // does it move to 2 and onSyncDataFinished fire. This happens whatever the boolean
                // is, so a completion with false still ends at status 2.
                listener.onHealthDataComplete(b);
                VeepBaseManager.getInstance().updateSyncStatus(2);
                if (mDataListener != null) {
                    mDataListener.onSyncDataFinished(deviceInfo.deviceMac);
                }
            }

            @Override
            public void onHealthDataFail() {
                // On failure the call is forwarded, then the status moves to 3 (failed) and
                // onSyncDataFailed is sent.
                listener.onHealthDataFail();
                VeepBaseManager.getInstance().updateSyncStatus(3);
                if (mDataListener != null) {
                    mDataListener.onSyncDataFailed(deviceInfo.deviceMac);
                }
            }

            @Override
            public void onSleepDataChange(Sleep sleep) {
                // This and every event below is passed straight through. Only completion and
                // failure change the sync status or notify mDataListener.
                listener.onSleepDataChange(sleep);
            }

            @Override
            public void onSleepDataComplete() {
                listener.onSleepDataComplete();
            }

            // Five-minute, half-hour and heart-rate list data go to the caller as the raw device
            // records, with no conversion here.
            @Override
            public void onFiveMinuteData(OriginData originData) {
                listener.onFiveMinuteData(originData);
            }

            @Override
            public void onRateDataList(List<OriginData> list) {
                listener.onRateDataList(list);
            }

            @Override
            public void onHrComplete(boolean b, int i) {
                listener.onHrComplete(b, i);
            }

            @Override
            public void onHalfHourData(OriginHalfHourData originHalfHourData) {
                listener.onHalfHourData(originHalfHourData);
            }

            // syncStatus and fullData are forwarded as given and do not affect the status kept in
            // VeepBaseManager.
            @Override
            public void onBaseDataComplete(int syncStatus, boolean fullData) {
                listener.onBaseDataComplete(syncStatus, fullData);
            }

            @Override
            public void onSpo2hData(HomeSpo2Bean homeSpo2Bean) {
                listener.onSpo2hData(homeSpo2Bean);
            }

            @Override
            public void onSpo2DataList(List<Spo2hOriginData> list) {
                listener.onSpo2DataList(list);
            }

            @Override
            public void onSpo2Complete(boolean b) {
                listener.onSpo2Complete(b);
            }

            @Override
            public void onHrvIndex(int i, String s, int i1) {
                listener.onHrvIndex(i, s, i1);
            }

            @Override
            public void onHrvData(HomeHrvBean homeHrvBean) {
                listener.onHrvData(homeHrvBean);
            }

            @Override
            public void onHrvDataList(List<HRVOriginData> list) {
                listener.onHrvDataList(list);
            }

            @Override
            public void onHrvComplete(boolean b) {
                listener.onHrvComplete(b);
            }

            // Both Spo2 forms are forwarded separately: the device packet list here and the Spo2h
            // origin list earlier.
            @Override
            public void onSpo2List(List<ApplicationLayerSpo2Packet> list) {
                listener.onSpo2List(list);
            }

            @Override
            public void onPressureList(List<PressureEntity> list) {
                listener.onPressureList(list);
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
            public void onTemperatureList(List<TemperatureBean> list) {
                listener.onTemperatureList(list);
            }

            @Override
            public void onTemperatureComplete(boolean b) {
                listener.onTemperatureComplete(b);
            }

            @Override
            public void onBloodSugarData(BloodSugarBean bloodSugarBean) {
                listener.onBloodSugarData(bloodSugarBean);
            }

            @Override
            public void onUricAcidContinuousMonitoringDataRes(List<JWUricAcidContinuousMonitoringInfo> list) {
                // Continuous uric acid and blood fat monitoring lists are forwarded unchanged,
                // like the other health lists.
                listener.onUricAcidContinuousMonitoringDataRes(list);
            }

            @Override
            public void onBloodFatContinuousMonitoringDataRes(List<JWBloodFatContinuousMonitoringInfo> list) {
                listener.onBloodFatContinuousMonitoringDataRes(list);
            }
        });
    }

    @Override
    public void syncUltraviolet(BleCallback<Object> callback) {

    }

}
