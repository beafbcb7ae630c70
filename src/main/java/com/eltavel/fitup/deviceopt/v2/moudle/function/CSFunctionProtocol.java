/*
 * Declares the app-side device feature operations. These cover alarms, timers, weather, messages,
 * themes, measurement switches and one-off measurements for pressure, blood pressure, blood sugar,
 * SpO2, heart rate and temperature. Almost every operation takes a callback for its outcome, and
 * most use BleCallback<Object>. Device-initiated events do not arrive through these callbacks:
 * they go to the listeners registered with setControllerListener and setFunctionListener.
 * onDisconnect is the one operation with neither parameters nor a callback.
 */
package com.eltavel.fitup.deviceopt.v2.moudle.function;

import com.eltavel.fitup.deviceopt.listener.ControlPhoneListener;
import com.eltavel.fitup.deviceopt.model.AlarmConfig;
import com.eltavel.fitup.deviceopt.model.Disturb;
import com.eltavel.fitup.deviceopt.model.LongSeat;
import com.eltavel.fitup.deviceopt.model.NightTurn;
import com.eltavel.fitup.deviceopt.model.PrivateBpSetting;
import com.eltavel.fitup.deviceopt.model.SendMessage;
import com.eltavel.fitup.deviceopt.model.TimerData;
import com.eltavel.fitup.deviceopt.v2.entity.CSMeasureCallback;
import com.eltavel.fitup.deviceopt.v2.entity.CSMusicInfo;
import com.eltavel.fitup.deviceopt.v2.entity.CSTemperatureSettingInfo;
import com.eltavel.fitup.network.WeatherInfo;
import com.renrilin.ukprotocollibary.v2.common.BleCallback;

public interface CSFunctionProtocol {

    //读取闹钟
    void readAlarm(int alarmNo,BleCallback<Object> callback);

    /**
     * Alarms are addressed by the slot number alarmNo. Add, modify and delete all take the slot
     * together with a full AlarmConfig.
     */
    void addAlarm(int alarmNo,AlarmConfig alarmConfig,BleCallback<Object> callback);

    /**
     * Takes the same slot and config shape as addAlarm, so callers pass the complete config rather
     * than only the changed fields.
     */
    void modifyAlarm(int alarmNo,AlarmConfig alarmConfig,BleCallback<Object> callback);

    /**
     * Delete still takes an AlarmConfig alongside the slot number, unlike readAlarm, which needs
     * only the slot.
     */
    void deleteAlarm(int alarmNo,AlarmConfig alarmConfig,BleCallback<Object> callback);

    /**
     * Link-loss notification into the implementation. It takes no callback, unlike the other
     * operations here.
     */
    void onDisconnect();

    /**
     * 设置手机控制监听接口
     *
     * @param listener 监听接口
     */
    void setControllerListener(ControlPhoneListener listener);

    /**
     * 设置其他功能监听
     *
     * @param listener 功能监听
     */
    void setFunctionListener(CSFunctionListener listener);

    //查询定时器
    void readTimer(BleCallback<Object> callback);
    //开启关闭定时器
    void setTimer(TimerData timer, BleCallback<Object> callback);

   //设置天气
    void setWeather(String city, WeatherInfo[] info,BleCallback<Object> callback);

    //设置天气异常
    void setWeatherErrorInfo(int code,BleCallback<Object> callback);

    /**
     * Pushes a SendMessage to the device. removeMessage below takes the same type to withdraw it.
     */
    void sendMessage(SendMessage message, BleCallback<Object> callback);

    //移除推送信息
    void removeMessage(SendMessage message, BleCallback<Object> callback);

    //设置主题
    void setHomeStyle(int type, BleCallback<Object> callback);

    //读取主题
    void readHomeStyle(BleCallback<Object> callback);



    //寻找设备
    void findDevice(BleCallback<Object> callback);

    //设置拍照控制
    void setTakePhotoControl(boolean open,BleCallback<Object> callback);
    //设置压力自动测量
    void setPressureAutoMeasure(boolean open,BleCallback<Object> callback);
    //设置勿扰
    void setDisturb(Disturb disturb,BleCallback<Object> callback);
    //设置运动信息
    void setSportInfo(int workoutType,int workoutAction,int workoutStatus,int workoutTime,BleCallback<Object> callback);
    //设置左右翻身
    void setNightTurn(NightTurn nightTurn,BleCallback<Object> callback);
    //设置音乐信息
    void setMusicInfo(CSMusicInfo musicInfo,BleCallback<Object> callback);
    //血脂连续监测
    void setBloodFatContinuousMonitoring(boolean open,BleCallback<Object> callback);
    //尿酸连续监测
    void setUricAcidContinuousMonitoring(boolean open,BleCallback<Object> callback);

    //设置隐私血压
    void setPrivateBp(PrivateBpSetting setting,BleCallback<Object> callback);

    /**
     * The private blood fat value is a float, whereas setPrivateUricAcid passes its value as an
     * int.
     */
    void setPrivateBloodFat(boolean open,float value,BleCallback<Object> callback);
    //设置睡眠开关
     void setSleepAllSwitch(boolean open,BleCallback<Object> callback);

     /**
      * Starting a pressure measurement reports through a CSMeasureCallback, while stopping it uses
      * a plain BleCallback. The same split applies to blood sugar.
      */
     void startPressureMeasure(CSMeasureCallback<Object> callback);
     /**
      * Stop counterpart of startPressureMeasure.
      */
     void stopPressureMeasure(BleCallback<Object> callback);

     //喝水提醒
    void setDrinkWaterReminder(boolean open,int no,int startHour,int startMinute,int endHour,int endMinute,BleCallback<Object> callback);
    /**
     * The threshold travels with the enable flag, so turning the reminder off still requires
     * passing an int.
     */
    void setHighHeartRateReminder(boolean open,int threshold,BleCallback<Object> callback);
    /**
     * The blood pressure, blood sugar, SpO2 and heart rate auto-measure configs share one shape:
     * an enable flag plus an int period.
     */
    void setBloodPressureAutoMeasureConfig(boolean open,int period,BleCallback<Object> callback);
    void setBloodSugarAutoMeasureConfig(boolean open,int period,BleCallback<Object> callback);

    /**
     * Both start and stop for blood pressure carry a boolean alongside the callback.
     */
    void startBloodPressureMeasure(boolean open,BleCallback<Object> callback);

    void stopBloodPressureMeasure(boolean open,BleCallback<Object> callback);

    /**
     * Like startPressureMeasure, this takes a CSMeasureCallback rather than a BleCallback.
     */
    void startBloodSugarMeasure(CSMeasureCallback<Object> callback);

    /**
     * Stop counterpart of startBloodSugarMeasure, with a plain BleCallback.
     */
    void stopBloodSugarMeasure(BleCallback<Object> callback);


    /**
     * SpO2 has the fullest set of operations: auto config, enable check, start, stop and a
     * continuous read.
     */
    void setSpO2AutoMeasureConfig(boolean open,int period,BleCallback<Object> callback);

    /**
     * Query whose answer comes back only through the callback; nothing is returned directly.
     */
    void checkSpO2MeasureEnable(BleCallback<Object> callback);

    void startSpO2Measure(BleCallback<Object> callback);

    void stopSpO2Measure(BleCallback<Object> callback);

    /**
     * Read-only query for continuous SpO2, taking only a callback.
     */
    void readSpO2Continuous(BleCallback<Object> callback);

    /**
     * Same enable-plus-period shape as the other auto-measure configs.
     */
    void setHeartRateAutoMeasureConfig(boolean open,int period,BleCallback<Object> callback);

    void startHeartRateMeasure(BleCallback<Object> callback);

    void stopHeartRateMeasure(BleCallback<Object> callback);

    /**
     * Reads back the heart rate measurement configuration through the callback.
     */
    void readHeartRateMeasureConfig(BleCallback<Object> callback);
    //佩戴检测
    void setWearDetect(boolean open,BleCallback<Object> callback);
    //离座提醒
    void setLongSeat(LongSeat longSeat,BleCallback<Object> callback);

    /**
     * Temperature follows the SpO2 pattern: enable check, settings write and read, start and stop.
     */
    void checkTemperatureMeasureEnable(BleCallback<Object> callback);

    /**
     * Settings are carried as one CSTemperatureSettingInfo, and readTemperatureSetting returns
     * them through its callback.
     */
    void setTemperatureSetting(CSTemperatureSettingInfo info,BleCallback<Object> callback);

    void startTemperatureMeasure(BleCallback<Object> callback);

    void stopTemperatureMeasure(BleCallback<Object> callback);

    void readTemperatureSetting(BleCallback<Object> callback);

    /**
     * The uric acid value is an int, in contrast to the float used by setPrivateBloodFat.
     */
    void setPrivateUricAcid(boolean open,int value,BleCallback<Object> callback);

    //缺氧关怀开关
    void setHypoxiaSwitch(boolean open,BleCallback<Object> callback);

    /**
     * Read-only query whose only parameter is the callback.
     */
    void readBloodPressure2Control(BleCallback<Object>callback);

    /**
     * Read counterpart of setPrivateBp.
     */
    void readPrivateBp(BleCallback<Object>callback);

}
