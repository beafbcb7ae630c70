/*
 * Holds the feature set a remote device reports and turns it into a DeviceFunction of SUPPORT and
 * UNSUPPORT statuses. Simple features are int flags, while measured health values are
 * HealthDataFunction groups, each with enable, high-reminder, low-reminder and auto-measure flags.
 * convertDeviceFunction builds a new DeviceFunction, hands heart rate, SpO2 and blood pressure to
 * private helpers, and maps the remaining flags inline. In every status mapping only the value 1
 * counts as SUPPORT, and a missing health group makes all of its statuses UNSUPPORT.
 */
package com.eltavel.fitup.deviceopt.model;

import com.evmero.protocol.model.enums.EFunctionStatus;

/**
 * 远程设备功能集合
 */
public class RemoteDeviceFunction {
    /**
     * 心率
     */
    private HealthDataFunction heartRate;
    /**
     * 心率变异性
     */
    private HealthDataFunction heartRateVariability;
    /**
     * 血压
     */
    private HealthDataFunction bloodPressure;
    /**
     * 血糖
     */
    private HealthDataFunction bloodSugar;
    /**
     * 血氧
     */
    private HealthDataFunction spO2;
    /**
     * 体温
     */
    private HealthDataFunction temperature;
    /**
     * 压力
     */
    private HealthDataFunction pressure;
    /**
     * 心电
     */
    private HealthDataFunction ecg;
    /**
     * 尿酸
     */
    private HealthDataFunction uricAcid;
    /**
     * 血脂
     */
    private HealthDataFunction bloodFat;
    /**
     * 计步
     */
    private int step;
    /**
     * 睡眠
     */
    private int sleep;
    /**
     * 音频
     */
    private int audio;
    /**
     * 通信录
     */
    private int addressBook;
    /**
     * 通信录数量
     */
    private int addressBookCount;
    /**
     * 天气
     */
    private int weather;
    /**
     * 夜间翻转
     */
    private int nightTurn;
    /**
     * 拍照
     */
    private int camera;
    /**
     * 勿扰模式
     */
    private int disturb;
    /**
     * 久坐
     */
    private int longSit;
    /**
     * 寻找设备
     */
    private int findDevice;
    /**
     * 喝水提醒
     */
    private int drinkWater;
    /**
     * 亮屏时间
     */
    private int screenLightTime;
    /**
     * 闹钟
     */
    private int alarm;
    /**
     * 标签提醒
     */
    private int labelAlarm;
    /**
     * 表盘
     */
    private int watchFace;
    /**
     * 生理周期
     */
    private int physiologicalCycle;
    /**
     * 电子卡
     */
    private int electronicCard;
    /**
     * 全天心率
     */
    private int allDayHeartRate;

    /**
     * 健康数据
     */
    public static class HealthDataFunction {
        /**
         * 是否使能
         */
        private int enable;
        /**
         * 高提醒
         */
        private int highReminder;
        /**
         * 低提醒
         */
        private int lowReminder;
        /**
         * 自动测量
         */
        private int autoMeasure;

        /**
         * Used by the outer toString to render each health group; a null group prints as null
         * there and never reaches this method.
         */
        @Override
        public String toString() {
            return "HealthDataFunction{" +
                    "enable=" + enable +
                    ", highReminder=" + highReminder +
                    ", lowReminder=" + lowReminder +
                    ", autoMeasure=" + autoMeasure +
                    '}';
        }
    }

    /**
     * 转换成VP设备功能类
     *
     * @return VP设备功能类
     */
    public DeviceFunction convertDeviceFunction() {
        // Each call builds a new DeviceFunction and only reads this object, so calling it again
        // after flags change gives a fresh result. Pressure is the one health group mapped inline:
        // it needs the null check before reading enable, and only enable is used. The other flags
        // map to SUPPORT only when equal to 1, so 0, 2 or -1 all give UNSUPPORT. addressBookCount
        // is the exception and is copied as the raw number.
        DeviceFunction deviceFunction = new DeviceFunction();
        // 心率
        setupHeartRateFunction(deviceFunction);
        // 血氧
        setupSpO2Function(deviceFunction);
        // 血压
        setupBloodPressureFunction(deviceFunction);
        // 压力
        deviceFunction.setPressure(pressure != null && pressure.enable == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        // 耳机
        deviceFunction.setEarPhone(audio == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        // 通讯录
        deviceFunction.setAddressBook(addressBook == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        // 通讯录数量
        deviceFunction.setAddressBookCount(addressBookCount);
        // 天气
        deviceFunction.setWeatherFunction(weather == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        // 夜间翻转
        deviceFunction.setNightTurnSetting(nightTurn == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        // 拍照
        deviceFunction.setCamera(camera == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        // 勿扰
        deviceFunction.setDisturbFunction(disturb == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        // 久坐
        deviceFunction.setLongseat(longSit == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        // 寻找设备
        deviceFunction.setFindDeviceFunction(findDevice == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        // 喝水
        deviceFunction.setDrinkWaterReminder(drinkWater == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        // 亮屏时间
        deviceFunction.setScreenLightTime(screenLightTime == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        // 闹钟
        deviceFunction.setAlarm2(alarm == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        // 标签提醒
        deviceFunction.setLabelAlarm(labelAlarm == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        // 自定义表盘
        deviceFunction.setCustomUi(watchFace == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        // 生理周期
        deviceFunction.setPhysiologicalCycle(physiologicalCycle == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        // 电子卡
        deviceFunction.setElectronicCard(electronicCard == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        // 全天心率
        deviceFunction.setAllDayHeartRate(allDayHeartRate == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        // Statuses this method does not set are left as the new DeviceFunction has them.
        return deviceFunction;
    }

    /**
     * 设置心率测量功能
     *
     * @param deviceFunction VP设备功能类
     */
    private void setupHeartRateFunction(DeviceFunction deviceFunction) {
        // Without this check, the field reads below would throw NullPointerException; a device
        // with no heart-rate group gets all four heart-rate statuses UNSUPPORT. Otherwise each
        // flag maps on its own: enable 1 with autoMeasure 0 gives HeartDetect SUPPORT and
        // CustomHrDetect UNSUPPORT. The high-reminder flag feeds setHighHrv.
        if (null == heartRate) {
            deviceFunction.setHeartDetect(EFunctionStatus.UNSUPPORT);
            deviceFunction.setHighHrv(EFunctionStatus.UNSUPPORT);
            deviceFunction.setCustomHrDetect(EFunctionStatus.UNSUPPORT);
            deviceFunction.setLowHeartRateReminder(EFunctionStatus.UNSUPPORT);
            return;
        }
        // 心率
        deviceFunction.setHeartDetect(heartRate.enable == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        // 自动测量心率
        deviceFunction.setCustomHrDetect(heartRate.autoMeasure == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        // 高心率提醒
        deviceFunction.setHighHrv(heartRate.highReminder == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        // 低心率提醒
        deviceFunction.setLowHeartRateReminder(heartRate.lowReminder == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
    }

    /**
     * 设置血氧测量功能
     *
     * @param deviceFunction VP设备功能类
     */
    private void setupSpO2Function(DeviceFunction deviceFunction) {
        // Follows the heart-rate pattern with three statuses. enable, autoMeasure and lowReminder
        // map to measurement, continuous measurement and the low reminder.
        if (null == spO2) {
            deviceFunction.setSpo2Measure(EFunctionStatus.UNSUPPORT);
            deviceFunction.setSpo2Continuous(EFunctionStatus.UNSUPPORT);
            deviceFunction.setLowSpO2Reminder(EFunctionStatus.UNSUPPORT);

            return;
        }
        // 血氧
        deviceFunction.setSpo2Measure(spO2.enable == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        // 自动测量血氧
        deviceFunction.setSpo2Continuous(spO2.autoMeasure == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        // 低血氧提醒
        deviceFunction.setLowSpO2Reminder(spO2.lowReminder == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
    }

    /**
     * 设置血压测量功能
     *
     * @param deviceFunction VP设备功能类
     */
    private void setupBloodPressureFunction(DeviceFunction deviceFunction) {
        // Blood pressure sets two statuses and both come from enable, so enable 1 makes BpTest and
        // RtkBp3 both SUPPORT. The reminder and auto-measure flags do not affect either one.
        if (null == bloodPressure) {
            deviceFunction.setBpTest(EFunctionStatus.UNSUPPORT);
            deviceFunction.setRtkBp3(EFunctionStatus.UNSUPPORT);
            return;
        }
        // 血压
        deviceFunction.setBpTest(bloodPressure.enable == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        // RTK血压
        deviceFunction.setRtkBp3(bloodPressure.enable == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
    }

    /**
     * Lists every field of this class. Nested groups print through HealthDataFunction.toString,
     * and a null group appears as the text null because string concatenation renders a null
     * reference that way.
     */
    @Override
    public String toString() {
        return "RemoteDeviceFunction{" +
                "heartRate=" + heartRate +
                ", heartRateVariability=" + heartRateVariability +
                ", bloodPressure=" + bloodPressure +
                ", bloodSugar=" + bloodSugar +
                ", spO2=" + spO2 +
                ", temperature=" + temperature +
                ", pressure=" + pressure +
                ", ecg=" + ecg +
                ", uricAcid=" + uricAcid +
                ", bloodFat=" + bloodFat +
                ", step=" + step +
                ", sleep=" + sleep +
                ", audio=" + audio +
                ", addressBook=" + addressBook +
                ", addressBookCount=" + addressBookCount +
                ", weather=" + weather +
                ", nightTurn=" + nightTurn +
                ", camera=" + camera +
                ", disturb=" + disturb +
                ", longSit=" + longSit +
                ", findDevice=" + findDevice +
                ", drinkWater=" + drinkWater +
                ", screenLightTime=" + screenLightTime +
                ", alarm=" + alarm +
                ", labelAlarm=" + labelAlarm +
                ", watchFace=" + watchFace +
                ", physiologicalCycle=" + physiologicalCycle +
                ", electronicCard=" + electronicCard +
                ", allDayHeartRate=" + allDayHeartRate +
                '}';
    }
}
