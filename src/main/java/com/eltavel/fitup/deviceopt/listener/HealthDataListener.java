package com.eltavel.fitup.deviceopt.listener;

import com.eltavel.fitup.deviceopt.model.Sleep;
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
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSpo2Packet;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatContinuousMonitoringInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidContinuousMonitoringInfo;

import java.util.List;

/**
 * Receives health data from the device. Single-value methods carry live readings (spo2,
 * temperature and HRV are marked display-only), list methods carry batches of history, and the
 * Complete methods plus onHealthDataComplete and onHealthDataFail mark the end or failure of a
 * transfer. Types come from both protocol libraries, so one listener serves either kind of device.
 */
public interface HealthDataListener {
    /**
     * 计步等基础数据
     * @param todaySteps
     */
    void onBaseDataComplete(int todaySteps,boolean isClear);

    /**
     * 计步等基础数据
     * @param baseDataBean
     */
    void onSportData(SportInfoBean baseDataBean);

    /**
     * 单个心率数据
     * @param over
     * @param heart
     */
    void onHrComplete(boolean over, int heart);

    /**
     * 心率数据列表
     * @param originDatas
     */
    void onRateDataList(List<OriginData> originDatas);

    /**
     * 实时血氧 只用于app显示
     * @param spo2hOriginData
     */
    void onSpo2hData(HomeSpo2Bean spo2hOriginData);

    /**
     * 血氧数据
     * @param spo2List
     */
    void onSpo2List(List<ApplicationLayerSpo2Packet> spo2List);

    /**
     * 血氧数据
     * @param spo2Complete
     */
    void onSpo2Complete(boolean spo2Complete);

    /**
     * 实时体温数据 只用于app显示
     * @param temperatureData
     */
    void onTemperatureData(TemperatureBean temperatureData);

    /**
     * 实时体温数据是否接收完成
     * @param isExt
     */
    void onTemperatureComplete(boolean isExt);

    /**
     * 体温数据列表
     * @param temperatureList
     */
    void onTemperatureList(List<TemperatureBean> temperatureList);

    /**
     * HRV index通道
     * @param HRV_index
     * @param HRV_wave
     * @param HRV_wave_scope
     */
    void onHrvIndex(int HRV_index,String HRV_wave,int HRV_wave_scope);

    /**
     * 实时HRV 只用于app显示
     * @param hrvBean
     */
    void onHrvData(HomeHrvBean hrvBean);

    /**
     * hrv数据列表
     * @param hrvDataList
     */
    void onHrvDataList(List<HRVOriginData> hrvDataList);

    /**
     * hrv接收完成
     * @param value
     */
    void onHrvComplete(boolean value);

    /**
     * 睡眠数据改变
     */
    void onSleepDataChange(Sleep sleep);

    /**
     * 睡眠数据接收完成
     */
    void onSleepDataComplete();

    /**
     * 历史健康数据接收完成
     */
    void onHealthDataComplete(boolean isExt);

    /**
     * 获取历史健康数据失败
     */
    void onHealthDataFail();


    /**
     * 半小时健康数据(血压,心率,血氧,应力等)
     * @param originHalfHourData
     */
    void onHalfHourData(OriginHalfHourData originHalfHourData);

    /**
     * 压力数据
     * @param list
     */
    void onPressureList(List<PressureEntity> list);

    /**
     * 五分钟心率数据
     * @param originData
     */
    void onFiveMinuteData(OriginData originData);

    /**
     * 血糖数据
     * @param bloodSugarBean
     */
    void onBloodSugarData(BloodSugarBean bloodSugarBean);


    /**
     * 血脂连续监测信息返回
     * @param infos
     */
    void onBloodFatContinuousMonitoringDataRes(List<JWBloodFatContinuousMonitoringInfo> infos);

    /**
     * 尿酸连续监测信息返回
     * @param infos
     */
    void onUricAcidContinuousMonitoringDataRes(List<JWUricAcidContinuousMonitoringInfo> infos);

    /**
     * 血氧数据列表
     * @param spo2DataList
     */
    void onSpo2DataList(List<Spo2hOriginData> spo2DataList);

}
