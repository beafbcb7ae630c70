/*
 * Holds one connected device's feature-support table as EFunctionStatus flags, plus a few numeric
 * limits, so other code can ask whether a function is available. There are three ways to fill it.
 * The no-argument constructor writes UNSUPPORT to most flags and fixed numbers to the limits. The
 * CSDeviceInfo constructor turns on a preset group of features chosen by device type and, for one
 * type, by device name. The FunctionDeviceSupportData constructor copies flags reported by the
 * device, then overrides some of them with values read through VpSpGetUtil and UiUpdateUtil, and
 * fixes others outright. Any flag a constructor leaves unassigned stays null, so a reader can get
 * null rather than UNSUPPORT.
 */
package com.eltavel.fitup.deviceopt.model;

import android.text.TextUtils;

import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.evmero.protocol.model.datas.FunctionDeviceSupportData;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.shareprence.VpSpGetUtil;
import com.evmero.protocol.util.UiUpdateUtil;

public class DeviceFunction {
    /**
     * Each EFunctionStatus field is one feature flag. This class itself only writes SUPPORT or
     * UNSUPPORT to them, while values taken from FunctionDeviceSupportData are copied exactly as
     * given.
     */
    private EFunctionStatus Bp;
    private EFunctionStatus BpTest;
    private EFunctionStatus privateBp;
    private EFunctionStatus privateBpTest;
    private EFunctionStatus Drink;
    private EFunctionStatus Longseat;
    private EFunctionStatus HeartWaring;
    private EFunctionStatus WeChatSport;
    private EFunctionStatus Camera;
    private EFunctionStatus Fatigue;
    private EFunctionStatus Spo2H;
    private EFunctionStatus Spo2HAdjuster;
    private EFunctionStatus Spo2HBreathBreak;
    private EFunctionStatus Women;
    private EFunctionStatus Alarm2;
    private EFunctionStatus eventFunction;
    private EFunctionStatus eventFunction2;
    private EFunctionStatus newCalcSport;
    private EFunctionStatus CountDown;
    private EFunctionStatus AngioAdjuster;
    private EFunctionStatus ScreenLight;
    private EFunctionStatus heartDetect;// 心率检测
    private EFunctionStatus SportModel;
    private EFunctionStatus NightTurnSetting;// 夜间翻腕
    private EFunctionStatus hidFuction;// HID功能
    private EFunctionStatus screenStyleFunction;// 屏幕样式设置是否支持
    private EFunctionStatus beathFunction;// 呼吸功能是否支持
    private EFunctionStatus hrvFunction;//读取hrv功能是否支持
    private EFunctionStatus screenLightTime;
    private EFunctionStatus ecgDetect;//心电
    private EFunctionStatus deviceStateSync;
    private EFunctionStatus precisionSleep;
    private EFunctionStatus pwdFunction;
    private EFunctionStatus drinkWaterFunction;
    private EFunctionStatus medicineFunction;
    private EFunctionStatus meetingFunction;
    private EFunctionStatus disturbFunction;
    private EFunctionStatus findDeviceFunction;
    private EFunctionStatus weatherFunction;
    private EFunctionStatus defaultPagerFunction;
    private EFunctionStatus customHrDetect;
    private EFunctionStatus clearData;
    private EFunctionStatus lowPower;
    private EFunctionStatus earPhone;
    private EFunctionStatus sportRate;
    private EFunctionStatus baseSwitch;
    private EFunctionStatus todayAdjust;
    private EFunctionStatus sleepAdjust;
    private EFunctionStatus temperatureMeasure;
    private EFunctionStatus rtkBpSetting;
    private EFunctionStatus labelAlarm;
    private EFunctionStatus customUi;
    private EFunctionStatus musicControl;
    private EFunctionStatus downloadUi;
    private EFunctionStatus spo2Measure;
    private EFunctionStatus modeUpgrade;
    private EFunctionStatus sleepQuality2;
    private EFunctionStatus spo2Continuous;

    /**
     * Numeric limits that come with the feature flags. WathcDay is kept above zero by its getter
     * and setter. The no-argument constructor sets allMsgLength to 4 and protocolVersion to 1 and
     * sets the others to 0.
     */
    private int WathcDay;
    private int contactMsgLength;
    private int allMsgLength;
    private int sportmodelday;
    private int screenstyle;
    private int protocolVersion;

    /**
     * The no-argument constructor sets these four to UNSUPPORT. The data constructor also sets
     * them to UNSUPPORT, except rateTempPressure, which follows the stored temperature-read flag.
     */
    private EFunctionStatus rtkHrv;
    private EFunctionStatus sportRate2;
    private EFunctionStatus rateTempPressure;
    private EFunctionStatus addressBook;

    /**
     * The initializer runs before every constructor body, so 10 is the count unless the MY preset
     * changes it to 8 or the QC preset changes it to 30. Avatar sizes start at 0 and only their
     * setters change them.
     */
    private int addressBookCount = 10;
    private int contactAvatarWidth = 0;
    private int contactAvatarHeight = 0;

    /**
     * In the no-argument constructor, sosNumber, rtkBp3, glu, hypoxia, highHrv and sleepAll become
     * UNSUPPORT, but the three reminder flags stay null.
     */
    private EFunctionStatus sosNumber;
    private EFunctionStatus temperatureReminder;
    private EFunctionStatus drinkWaterReminder;
    private EFunctionStatus medicationReminder;
    private EFunctionStatus rtkBp3;
    private EFunctionStatus glu;
    private EFunctionStatus hypoxia;
    private EFunctionStatus highHrv;
    private EFunctionStatus sleepAll;

    /**
     * Of this group, only dateFormat is set (to UNSUPPORT) by the no-argument and data
     * constructors. The other nine are never assigned by a constructor and read as null until a
     * setter runs.
     */
    private EFunctionStatus dateFormat;
    private EFunctionStatus wearingTimeFunction;
    private EFunctionStatus uricAcidFunction;
    private EFunctionStatus bloodFatFunction;
    private EFunctionStatus bloodSugarCycleFunction;
    private EFunctionStatus uricAcidContinuousMonitoring;
    private EFunctionStatus bloodFatContinuousMonitoring;
    private EFunctionStatus bodyFat;
    private EFunctionStatus physicalExam;
    private EFunctionStatus ultraviolet;

    /**
     * Constructors write only some of these: pressure comes from the data constructor or the MY
     * and QC presets, the two low-reading reminders from the QC preset, physiologicalCycle and
     * electronicCard from the W70/W80 branch, and allDayHeartRate from the MY preset. Everything
     * else here stays null.
     */
    private EFunctionStatus hideQTAndHrv;
    private EFunctionStatus hideHealthFunction;
    private EFunctionStatus pressure;
    private EFunctionStatus sleepHelp;
    private EFunctionStatus ecgBelt;
    private EFunctionStatus lowSpO2Reminder;
    private EFunctionStatus lowHeartRateReminder;
    private EFunctionStatus physiologicalCycle;
    private EFunctionStatus electronicCard;
    private EFunctionStatus allDayHeartRate;

    /**
     * Written only by the FunctionDeviceSupportData constructor and there is no setter, so it is 0
     * for every other way of building the object.
     */
    private int cpuType;

    /**
     * Baseline object with most flags set to UNSUPPORT. Flags not listed here, such as pressure,
     * temperatureReminder or allDayHeartRate, stay null, and WathcDay starts at 0, which
     * getWathcDay turns into 3 on first read.
     */
    public DeviceFunction() {
        this.Bp = EFunctionStatus.UNSUPPORT;
        this.BpTest = EFunctionStatus.UNSUPPORT;
        this.privateBp = EFunctionStatus.UNSUPPORT;
        this.privateBpTest = EFunctionStatus.UNSUPPORT;
        this.Drink = EFunctionStatus.UNSUPPORT;
        this.Longseat = EFunctionStatus.UNSUPPORT;
        this.HeartWaring = EFunctionStatus.UNSUPPORT;
        this.WeChatSport = EFunctionStatus.UNSUPPORT;
        this.Camera = EFunctionStatus.UNSUPPORT;
        this.Fatigue = EFunctionStatus.UNSUPPORT;
        this.Spo2H = EFunctionStatus.UNSUPPORT;
        this.Spo2HAdjuster = EFunctionStatus.UNSUPPORT;
        this.Spo2HBreathBreak = EFunctionStatus.UNSUPPORT;
        this.Women = EFunctionStatus.UNSUPPORT;
        this.Alarm2 = EFunctionStatus.UNSUPPORT;
        this.eventFunction = EFunctionStatus.UNSUPPORT;
        this.eventFunction2 = EFunctionStatus.UNSUPPORT;
        this.newCalcSport = EFunctionStatus.UNSUPPORT;
        this.CountDown = EFunctionStatus.UNSUPPORT;
        this.AngioAdjuster = EFunctionStatus.UNSUPPORT;
        this.ScreenLight = EFunctionStatus.UNSUPPORT;
        this.heartDetect = EFunctionStatus.UNSUPPORT;
        this.SportModel = EFunctionStatus.UNSUPPORT;
        this.NightTurnSetting = EFunctionStatus.UNSUPPORT;
        this.hidFuction = EFunctionStatus.UNSUPPORT;
        this.screenStyleFunction = EFunctionStatus.UNSUPPORT;
        this.beathFunction = EFunctionStatus.UNSUPPORT;
        this.hrvFunction = EFunctionStatus.UNSUPPORT;
        this.screenLightTime = EFunctionStatus.UNSUPPORT;
        this.ecgDetect = EFunctionStatus.UNSUPPORT;
        this.deviceStateSync = EFunctionStatus.UNSUPPORT;
        this.precisionSleep = EFunctionStatus.UNSUPPORT;
        this.pwdFunction = EFunctionStatus.UNSUPPORT;
        this.drinkWaterFunction = EFunctionStatus.UNSUPPORT;
        this.medicineFunction = EFunctionStatus.UNSUPPORT;
        this.meetingFunction = EFunctionStatus.UNSUPPORT;
        this.disturbFunction = EFunctionStatus.UNSUPPORT;
        this.findDeviceFunction = EFunctionStatus.UNSUPPORT;
        this.weatherFunction = EFunctionStatus.UNSUPPORT;
        this.defaultPagerFunction = EFunctionStatus.UNSUPPORT;
        this.customHrDetect = EFunctionStatus.UNSUPPORT;
        this.clearData = EFunctionStatus.UNSUPPORT;
        this.lowPower = EFunctionStatus.UNSUPPORT;
        this.earPhone = EFunctionStatus.UNSUPPORT;
        this.sportRate = EFunctionStatus.UNSUPPORT;
        this.baseSwitch = EFunctionStatus.UNSUPPORT;
        this.todayAdjust = EFunctionStatus.UNSUPPORT;
        this.sleepAdjust = EFunctionStatus.UNSUPPORT;
        this.temperatureMeasure = EFunctionStatus.UNSUPPORT;
        this.rtkBpSetting = EFunctionStatus.UNSUPPORT;
        this.labelAlarm = EFunctionStatus.UNSUPPORT;
        this.customUi = EFunctionStatus.UNSUPPORT;
        this.musicControl = EFunctionStatus.UNSUPPORT;
        this.downloadUi = EFunctionStatus.UNSUPPORT;
        this.spo2Measure = EFunctionStatus.UNSUPPORT;
        this.modeUpgrade = EFunctionStatus.UNSUPPORT;
        this.sleepQuality2 = EFunctionStatus.UNSUPPORT;
        this.spo2Continuous = EFunctionStatus.UNSUPPORT;
        this.WathcDay = 0;
        this.contactMsgLength = 0;
        this.allMsgLength = 4;
        this.sportmodelday = 0;
        this.screenstyle = 0;
        this.protocolVersion = 1;
        this.rtkHrv = EFunctionStatus.UNSUPPORT;
        this.sportRate2 = EFunctionStatus.UNSUPPORT;
        this.rateTempPressure = EFunctionStatus.UNSUPPORT;
        this.addressBook = EFunctionStatus.UNSUPPORT;
        this.sosNumber = EFunctionStatus.UNSUPPORT;
        this.rtkBp3 = EFunctionStatus.UNSUPPORT;
        this.glu = EFunctionStatus.UNSUPPORT;
        this.hypoxia = EFunctionStatus.UNSUPPORT;
        this.highHrv = EFunctionStatus.UNSUPPORT;
        this.sleepAll = EFunctionStatus.UNSUPPORT;
        this.dateFormat = EFunctionStatus.UNSUPPORT;
    }

    /**
     * This constructor does not chain to the no-argument one. It starts from Java defaults, so
     * every flag is null except those the chosen preset sets to SUPPORT, and addressBookCount
     * starts at 10.
     */
    public DeviceFunction(CSDeviceInfo deviceInfo) {
        // A null deviceInfo returns an object whose flags are all null and whose ints are 0, apart
        // from the field initializers (addressBookCount 10, avatar sizes 0).
        if (deviceInfo == null) return;

        // Switching on an enum throws NullPointerException if getDeviceType returns null, so a
        // device type must be present.
        DeviceType type = deviceInfo.getDeviceType();
        switch (type) {
            // Only the MY preset receives deviceInfo, because it reads deviceName to turn on extra
            // features for certain models.
            case MY:
                defaultMYData(deviceInfo);
                break;
            // VEP devices get no preset here, so all their flags stay null until something calls
            // the setters.
            case VEP:
                break;
            case QC:
                defaultQCData();
                break;
            // Every other type, including any added to DeviceType later, falls through to
            // defaultUKData, which sets nothing.
            default:
                defaultUKData();
        }
    }

    /**
     * Builds the table from device-reported support data, mixed with app-side flags. data must not
     * be null, because its first getter is called right away. eventFunction2, deviceStateSync, the
     * reminder flags and most of the later health flags are not assigned here and stay null.
     */
    public DeviceFunction(FunctionDeviceSupportData data) {
        this.cpuType = data.getCpuType();
        this.Bp = data.getBp();
        // BpTest, privateBp and privateBpTest all copy data.getBp(), so the four blood-pressure
        // flags always match after this constructor.
        this.BpTest = data.getBp();
        this.privateBp = data.getBp();
        this.privateBpTest = data.getBp();
        this.Drink = data.getDrink();
        this.Longseat = data.getLongseat();
        this.HeartWaring = data.getHeartWaring();
        this.WeChatSport = data.getWeChatSport();
        this.Camera = data.getCamera();
        this.Fatigue = data.getFatigue();
        this.Spo2H = data.getSpo2H();
        this.Spo2HAdjuster = data.getSpo2HAdjuster();
        this.Spo2HBreathBreak = data.getSpo2HBreathBreak();
        this.Women = data.getWomen();

        // The text-alarm capability is read through VpSpGetUtil for the application instance, not
        // from data, so it depends on what was saved earlier for the device.
        boolean isTextAlarms = VpSpGetUtil.getVpSpVariInstance(MyApplication.getInstance()).isSupportTextAlarm();
        this.Alarm2 = data.getAlarm2();
        // When text alarms are supported, eventFunction is forced to UNSUPPORT. Otherwise it
        // mirrors Alarm2. For example, if Alarm2 is SUPPORT and text alarms are on, eventFunction
        // becomes UNSUPPORT.
        if (isTextAlarms) {
            this.eventFunction = EFunctionStatus.UNSUPPORT;
        } else {
            this.eventFunction = data.getAlarm2();
        }
        this.newCalcSport = data.getNewCalcSport();
        this.CountDown = data.getCountDown();
        this.AngioAdjuster = data.getAngioAdjuster();
        this.ScreenLight = data.getScreenLight();
        this.heartDetect = data.getHeartDetect();
        this.SportModel = data.getSportModel();
        this.NightTurnSetting = data.getNightTurnSetting();
        this.hidFuction = data.getHidFuction();
        this.screenStyleFunction = data.getScreenStyleFunction();

        // customUi comes from UiUpdateUtil, not from data. It is SUPPORT if either the server-UI
        // check or the custom-UI check returns true. For example, server false and custom true
        // gives SUPPORT.
        if (UiUpdateUtil.getInstance().isSupportChangeServerUi() || UiUpdateUtil.getInstance().isSupportChangeCustomUi())
            this.customUi = EFunctionStatus.SUPPORT;
        else
            this.customUi = EFunctionStatus.UNSUPPORT;

        this.beathFunction = data.getBeathFunction();
        this.hrvFunction = data.getHrvFunction();
        this.screenLightTime = data.getScreenLightTime();
        this.ecgDetect = data.getEcg();
        this.precisionSleep = data.getPrecisionSleep();
        // pwdFunction and clearData are always SUPPORT on this path, whatever the device reports.
        this.pwdFunction = EFunctionStatus.SUPPORT;
        // Every flag from here to spo2Continuous, except weatherFunction and lowPower, gets a
        // fixed value that ignores data.
        this.drinkWaterFunction = EFunctionStatus.UNSUPPORT;
        this.medicineFunction = EFunctionStatus.UNSUPPORT;
        this.meetingFunction = EFunctionStatus.UNSUPPORT;
        this.disturbFunction = EFunctionStatus.UNSUPPORT;
        this.findDeviceFunction = EFunctionStatus.UNSUPPORT;
        this.weatherFunction = data.getWeatherFunction();
        this.defaultPagerFunction = EFunctionStatus.UNSUPPORT;
        this.customHrDetect = EFunctionStatus.UNSUPPORT;
        this.clearData = EFunctionStatus.SUPPORT;
        this.lowPower = data.getLowPower();
        this.earPhone = EFunctionStatus.UNSUPPORT;
        this.sportRate = EFunctionStatus.UNSUPPORT;
        this.baseSwitch = EFunctionStatus.UNSUPPORT;
        this.todayAdjust = EFunctionStatus.UNSUPPORT;
        this.sleepAdjust = EFunctionStatus.UNSUPPORT;
        this.rtkBpSetting = EFunctionStatus.UNSUPPORT;
        this.labelAlarm = EFunctionStatus.UNSUPPORT;
        this.musicControl = EFunctionStatus.UNSUPPORT;
        this.downloadUi = EFunctionStatus.UNSUPPORT;
        this.spo2Measure = EFunctionStatus.UNSUPPORT;

        this.modeUpgrade = EFunctionStatus.UNSUPPORT;
        this.sleepQuality2 = EFunctionStatus.UNSUPPORT;
        this.spo2Continuous = EFunctionStatus.UNSUPPORT;
        // Assigned directly, not through setWathcDay, so a reported 0 or a negative value is
        // stored as is. The getter replaces it with 3 on the first read.
        this.WathcDay = data.getWathcDay();
        this.contactMsgLength = data.getContactMsgLength();
        this.allMsgLength = data.getAllMsgLength();
        this.sportmodelday = data.getSportmodelday();
        this.screenstyle = data.getScreenstyle();
        // The protocol version comes from the original-protocol getter of data. It replaces the
        // default of 1 that the no-argument constructor would use.
        this.protocolVersion = data.getOriginProtcolVersion();
        this.rtkHrv = EFunctionStatus.UNSUPPORT;
        this.sportRate2 = EFunctionStatus.UNSUPPORT;

        // Both temperature flags come from values stored through VpSpGetUtil, not from data. They
        // become SUPPORT only when the matching check returns true.
        this.rateTempPressure = (VpSpGetUtil.getVpSpVariInstance(MyApplication.getInstance()).isSupportReadTempture()) ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT;
        this.temperatureMeasure = (VpSpGetUtil.getVpSpVariInstance(MyApplication.getInstance()).isSupportCheckTemptureByApp()) ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT;
        this.addressBook = EFunctionStatus.UNSUPPORT;
        this.sosNumber = EFunctionStatus.UNSUPPORT;
        this.rtkBp3 = EFunctionStatus.UNSUPPORT;
        // glu takes the blood-glucose flag from data.
        this.glu = data.getBloodGlucose();
        data.getBloodGlucoseRiskAssessment();
        this.hypoxia = EFunctionStatus.UNSUPPORT;
        this.highHrv = EFunctionStatus.UNSUPPORT;
        this.sleepAll = EFunctionStatus.UNSUPPORT;

        this.dateFormat = EFunctionStatus.UNSUPPORT;
        // Camera was already copied from data.getCamera() earlier. This second assignment replaces
        // it, so the stored camera flag decides the final value.
        MyApplication mContext = MyApplication.getInstance();
        this.Camera = (VpSpGetUtil.getVpSpVariInstance(mContext).isSupportCamera()) ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT;
        // pressure is the stress flag reported by data.
        pressure = data.getStress();
    }

    /**
     * Preset for the default branch. It is empty, so those devices keep every flag null.
     */
    private void defaultUKData() {

    }

    /**
     * Turns on a fixed set of features, including eventFunction2 and defaultPagerFunction, which
     * no other preset sets. Flags it does not name are left as they are.
     */
    private void defaultZHData() {
        setBpTest(EFunctionStatus.SUPPORT);
        setPrivateBp(EFunctionStatus.SUPPORT);
        setPrivateBpTest(EFunctionStatus.SUPPORT);
        setLongseat(EFunctionStatus.SUPPORT);
        setWeChatSport(EFunctionStatus.SUPPORT);
        setCamera(EFunctionStatus.SUPPORT);
        setAlarm2(EFunctionStatus.SUPPORT);
        setEventFunction2(EFunctionStatus.SUPPORT);
        setHeartDetect(EFunctionStatus.SUPPORT);
        setNightTurnSetting(EFunctionStatus.SUPPORT);
        setFindDeviceFunction(EFunctionStatus.SUPPORT);
        setDisturbFunction(EFunctionStatus.SUPPORT);
        setDefaultPagerFunction(EFunctionStatus.SUPPORT);
        setClearData(EFunctionStatus.SUPPORT);
    }

    /**
     * Preset for MY devices. It sets a base group to SUPPORT for every MY device and adds more for
     * some device names. Flags it does not touch stay null.
     */
    private void defaultMYData(CSDeviceInfo deviceInfo) {
        setWeatherFunction(EFunctionStatus.SUPPORT);
        setNightTurnSetting(EFunctionStatus.SUPPORT);
        setCamera(EFunctionStatus.SUPPORT);
        setDisturbFunction(EFunctionStatus.SUPPORT);
        setLongseat(EFunctionStatus.SUPPORT);
        setFindDeviceFunction(EFunctionStatus.SUPPORT);
        setDrinkWaterReminder(EFunctionStatus.SUPPORT);
        setScreenLightTime(EFunctionStatus.SUPPORT);
        setAlarm2(EFunctionStatus.SUPPORT);
        setHeartDetect(EFunctionStatus.SUPPORT);
        setHighHrv(EFunctionStatus.SUPPORT);
        setCustomHrDetect(EFunctionStatus.SUPPORT);

        // MY devices get an address book limited to 8 entries, replacing the initial 10.
        setAddressBook(EFunctionStatus.SUPPORT);
        setAddressBookCount(8);
        setCustomUi(EFunctionStatus.SUPPORT);
        // allDayHeartRate is set to UNSUPPORT explicitly here, so on MY devices it is not null.
        setAllDayHeartRate(EFunctionStatus.UNSUPPORT);
        // TextUtils.equals handles a null deviceName and returns false in that case, so an unnamed
        // device skips this branch. For example, "W80" takes it, while "W60" leaves earPhone,
        // pressure and the others null.
        if(TextUtils.equals(deviceInfo.deviceName, "W70") || TextUtils.equals(deviceInfo.deviceName, "W80")){
            setEarPhone(EFunctionStatus.SUPPORT);
            setPhysiologicalCycle(EFunctionStatus.SUPPORT);
            setElectronicCard(EFunctionStatus.SUPPORT);
            setSpo2Measure(EFunctionStatus.SUPPORT);
            setSpo2Continuous(EFunctionStatus.SUPPORT);
            setPressure(EFunctionStatus.SUPPORT);
            setBpTest(EFunctionStatus.SUPPORT);
            setRtkBp3(EFunctionStatus.SUPPORT);
            // On these models the private blood-pressure flags are explicitly UNSUPPORT, while
            // BpTest and rtkBp3 are SUPPORT.
            setPrivateBp(EFunctionStatus.UNSUPPORT);
            setPrivateBpTest(EFunctionStatus.UNSUPPORT);
        }
    }

    /**
     * Preset for QC devices: heart-rate, SpO2, stress, reminder and address-book features.
     * Blood-pressure flags are not set and stay null.
     */
    private void defaultQCData() {
        setWeatherFunction(EFunctionStatus.SUPPORT);
        setHeartDetect(EFunctionStatus.SUPPORT);
        setHighHrv(EFunctionStatus.SUPPORT);
        setCustomHrDetect(EFunctionStatus.SUPPORT);
        setSpo2Measure(EFunctionStatus.SUPPORT);
        setSpo2Continuous(EFunctionStatus.SUPPORT);
        setFindDeviceFunction(EFunctionStatus.SUPPORT);
        setNightTurnSetting(EFunctionStatus.SUPPORT);
        setLabelAlarm(EFunctionStatus.SUPPORT);
        setAddressBook(EFunctionStatus.SUPPORT);
        // QC devices get an address book limited to 30 entries, replacing the initial 10.
        setAddressBookCount(30);
        setCustomUi(EFunctionStatus.SUPPORT);
        setPressure(EFunctionStatus.SUPPORT);
        setLongseat(EFunctionStatus.SUPPORT);
        setLowSpO2Reminder(EFunctionStatus.SUPPORT);
        setLowHeartRateReminder(EFunctionStatus.SUPPORT);
    }

    /**
     * Bp is set to UNSUPPORT by the no-argument constructor and copied from data by the data
     * constructor. None of the presets sets it.
     */
    public EFunctionStatus getBp() {
        return Bp;
    }

    public void setBp(EFunctionStatus bp) {
        this.Bp = bp;
    }

    public EFunctionStatus getBpTest() {
        return BpTest;
    }

    public void setBpTest(EFunctionStatus bpTest) {
        BpTest = bpTest;
    }

    public EFunctionStatus getPrivateBp() {
        return privateBp;
    }

    public void setPrivateBp(EFunctionStatus privateBp) {
        this.privateBp = privateBp;
    }

    public EFunctionStatus getPrivateBpTest() {
        return privateBpTest;
    }

    public void setPrivateBpTest(EFunctionStatus privateBpTest) {
        this.privateBpTest = privateBpTest;
    }

    public EFunctionStatus getDrink() {
        return Drink;
    }

    public void setDrink(EFunctionStatus drink) {
        Drink = drink;
    }

    public EFunctionStatus getLongseat() {
        return Longseat;
    }

    public void setLongseat(EFunctionStatus longseat) {
        Longseat = longseat;
    }

    public EFunctionStatus getHeartWaring() {
        return HeartWaring;
    }

    public void setHeartWaring(EFunctionStatus heartWaring) {
        HeartWaring = heartWaring;
    }

    public EFunctionStatus getWeChatSport() {
        return WeChatSport;
    }

    public void setWeChatSport(EFunctionStatus weChatSport) {
        WeChatSport = weChatSport;
    }

    /**
     * With the data constructor this returns the stored camera flag, not the reported one. The MY
     * preset sets it to SUPPORT.
     */
    public EFunctionStatus getCamera() {
        return Camera;
    }

    public void setCamera(EFunctionStatus camera) {
        Camera = camera;
    }

    public EFunctionStatus getFatigue() {
        return Fatigue;
    }

    public void setFatigue(EFunctionStatus fatigue) {
        Fatigue = fatigue;
    }

    public EFunctionStatus getSpo2H() {
        return Spo2H;
    }

    public void setSpo2H(EFunctionStatus spo2H) {
        Spo2H = spo2H;
    }

    public EFunctionStatus getSpo2HAdjuster() {
        return Spo2HAdjuster;
    }

    public void setSpo2HAdjuster(EFunctionStatus spo2HAdjuster) {
        Spo2HAdjuster = spo2HAdjuster;
    }

    public EFunctionStatus getSpo2HBreathBreak() {
        return Spo2HBreathBreak;
    }

    public void setSpo2HBreathBreak(EFunctionStatus spo2HBreathBreak) {
        Spo2HBreathBreak = spo2HBreathBreak;
    }

    public EFunctionStatus getWomen() {
        return Women;
    }

    public void setWomen(EFunctionStatus women) {
        Women = women;
    }

    /**
     * Alarm2 is reported directly by data. eventFunction is derived from it, but the two are set
     * independently afterwards.
     */
    public EFunctionStatus getAlarm2() {
        return Alarm2;
    }

    public void setAlarm2(EFunctionStatus alarm2) {
        Alarm2 = alarm2;
    }

    /**
     * After the data constructor this is UNSUPPORT whenever text alarms are supported; otherwise
     * it equals getAlarm2().
     */
    public EFunctionStatus getEventFunction() {
        return eventFunction;
    }

    public void setEventFunction(EFunctionStatus eventFunction) {
        this.eventFunction = eventFunction;
    }

    public EFunctionStatus getNewCalcSport() {
        return newCalcSport;
    }

    public void setNewCalcSport(EFunctionStatus newCalcSport) {
        this.newCalcSport = newCalcSport;
    }

    public EFunctionStatus getCountDown() {
        return CountDown;
    }

    public void setCountDown(EFunctionStatus countDown) {
        CountDown = countDown;
    }

    public EFunctionStatus getAngioAdjuster() {
        return AngioAdjuster;
    }

    public void setAngioAdjuster(EFunctionStatus angioAdjuster) {
        AngioAdjuster = angioAdjuster;
    }

    public EFunctionStatus getScreenLight() {
        return ScreenLight;
    }

    public void setScreenLight(EFunctionStatus screenLight) {
        ScreenLight = screenLight;
    }

    public EFunctionStatus getHeartDetect() {
        return heartDetect;
    }

    public void setHeartDetect(EFunctionStatus heartDetect) {
        this.heartDetect = heartDetect;
    }

    public EFunctionStatus getSportModel() {
        return SportModel;
    }

    public void setSportModel(EFunctionStatus sportModel) {
        SportModel = sportModel;
    }

    public EFunctionStatus getNightTurnSetting() {
        return NightTurnSetting;
    }

    public void setNightTurnSetting(EFunctionStatus nightTurnSetting) {
        NightTurnSetting = nightTurnSetting;
    }

    public EFunctionStatus getHidFuction() {
        return hidFuction;
    }

    public void setHidFuction(EFunctionStatus hidFuction) {
        this.hidFuction = hidFuction;
    }

    public EFunctionStatus getScreenStyleFunction() {
        return screenStyleFunction;
    }

    public void setScreenStyleFunction(EFunctionStatus screenStyleFunction) {
        this.screenStyleFunction = screenStyleFunction;
    }

    public EFunctionStatus getBeathFunction() {
        return beathFunction;
    }

    public void setBeathFunction(EFunctionStatus beathFunction) {
        this.beathFunction = beathFunction;
    }

    public EFunctionStatus getHrvFunction() {
        return hrvFunction;
    }

    public void setHrvFunction(EFunctionStatus hrvFunction) {
        this.hrvFunction = hrvFunction;
    }

    /**
     * Only the ZH preset sets this to SUPPORT. The no-argument constructor sets UNSUPPORT, and the
     * data constructor leaves it null.
     */
    public EFunctionStatus getEventFunction2() {
        return eventFunction2;
    }

    public void setEventFunction2(EFunctionStatus eventFunction2) {
        this.eventFunction2 = eventFunction2;
    }

    public EFunctionStatus getScreenLightTime() {
        return screenLightTime;
    }

    public void setScreenLightTime(EFunctionStatus screenLightTime) {
        this.screenLightTime = screenLightTime;
    }

    public EFunctionStatus getEcgDetect() {
        return ecgDetect;
    }

    public void setEcgDetect(EFunctionStatus ecgDetect) {
        this.ecgDetect = ecgDetect;
    }

    public EFunctionStatus getPrecisionSleep() {
        return precisionSleep;
    }

    public void setPrecisionSleep(EFunctionStatus precisionSleep) {
        this.precisionSleep = precisionSleep;
    }

    /**
     * Always SUPPORT after the data constructor, UNSUPPORT after the no-argument one, and null
     * after the device-type constructor.
     */
    public EFunctionStatus getPwdFunction() {
        return pwdFunction;
    }

    public void setPwdFunction(EFunctionStatus pwdFunction) {
        this.pwdFunction = pwdFunction;
    }

    /**
     * This flag is separate from drinkWaterReminder. The data constructor sets this one to
     * UNSUPPORT, while the MY preset sets only the reminder.
     */
    public EFunctionStatus getDrinkWaterFunction() {
        return drinkWaterFunction;
    }

    public void setDrinkWaterFunction(EFunctionStatus drinkWaterFunction) {
        this.drinkWaterFunction = drinkWaterFunction;
    }

    public EFunctionStatus getMedicineFunction() {
        return medicineFunction;
    }

    public void setMedicineFunction(EFunctionStatus medicineFunction) {
        this.medicineFunction = medicineFunction;
    }

    public EFunctionStatus getMeetingFunction() {
        return meetingFunction;
    }

    public void setMeetingFunction(EFunctionStatus meetingFunction) {
        this.meetingFunction = meetingFunction;
    }

    public EFunctionStatus getDisturbFunction() {
        return disturbFunction;
    }

    public void setDisturbFunction(EFunctionStatus disturbFunction) {
        this.disturbFunction = disturbFunction;
    }

    public EFunctionStatus getFindDeviceFunction() {
        return findDeviceFunction;
    }

    public void setFindDeviceFunction(EFunctionStatus findDeviceFunction) {
        this.findDeviceFunction = findDeviceFunction;
    }

    public EFunctionStatus getWeatherFunction() {
        return weatherFunction;
    }

    public void setWeatherFunction(EFunctionStatus weatherFunction) {
        this.weatherFunction = weatherFunction;
    }

    public EFunctionStatus getDefaultPagerFunction() {
        return defaultPagerFunction;
    }

    public void setDefaultPagerFunction(EFunctionStatus defaultPagerFunction) {
        this.defaultPagerFunction = defaultPagerFunction;
    }

    public EFunctionStatus getCustomHrDetect() {
        return customHrDetect;
    }

    public void setCustomHrDetect(EFunctionStatus customHrDetect) {
        this.customHrDetect = customHrDetect;
    }

    /**
     * The data constructor and the ZH preset set this to SUPPORT, and the no-argument constructor
     * sets it to UNSUPPORT.
     */
    public EFunctionStatus getClearData() {
        return clearData;
    }

    public void setClearData(EFunctionStatus clearData) {
        this.clearData = clearData;
    }

    public EFunctionStatus getLowPower() {
        return lowPower;
    }

    public void setLowPower(EFunctionStatus lowPower) {
        this.lowPower = lowPower;
    }

    /**
     * Among the presets, only the W70/W80 branch of the MY preset sets this to SUPPORT.
     */
    public EFunctionStatus getEarPhone() {
        return earPhone;
    }

    public void setEarPhone(EFunctionStatus earPhone) {
        this.earPhone = earPhone;
    }

    public EFunctionStatus getSportRate() {
        return sportRate;
    }

    public void setSportRate(EFunctionStatus sportRate) {
        this.sportRate = sportRate;
    }

    public EFunctionStatus getBaseSwitch() {
        return baseSwitch;
    }

    public void setBaseSwitch(EFunctionStatus baseSwitch) {
        this.baseSwitch = baseSwitch;
    }

    public EFunctionStatus getTodayAdjust() {
        return todayAdjust;
    }

    public void setTodayAdjust(EFunctionStatus todayAdjust) {
        this.todayAdjust = todayAdjust;
    }

    public EFunctionStatus getSpo2Continuous() {
        return spo2Continuous;
    }

    public void setSpo2Continuous(EFunctionStatus spo2Continuous) {
        this.spo2Continuous = spo2Continuous;
    }

    /**
     * A value of 0 or less is replaced with 3 and written back to the field, so this getter
     * changes state. For example, after the no-argument constructor, the first call returns 3 and
     * later calls return the stored 3.
     */
    public int getWathcDay() {
        if (WathcDay <= 0)
            WathcDay = 3;
        return WathcDay;
    }

    /**
     * Applies the same rule as the getter, so 0 or a negative argument is stored as 3. For
     * example, setWathcDay(-1) stores 3.
     */
    public void setWathcDay(int wathcDay) {
        if (wathcDay <= 0)
            wathcDay = 3;


        WathcDay = wathcDay;
    }

    public int getContactMsgLength() {
        return contactMsgLength;
    }

    public void setContactMsgLength(int contactMsgLength) {
        this.contactMsgLength = contactMsgLength;
    }

    /**
     * Starts at 4 with the no-argument constructor and 0 with the device-type constructor. The
     * data constructor takes it from data.
     */
    public int getAllMsgLength() {
        return allMsgLength;
    }

    public void setAllMsgLength(int allMsgLength) {
        this.allMsgLength = allMsgLength;
    }

    public int getSportmodelday() {
        return sportmodelday;
    }

    public void setSportmodelday(int sportmodelday) {
        this.sportmodelday = sportmodelday;
    }

    public int getScreenstyle() {
        return screenstyle;
    }

    public void setScreenstyle(int screenstyle) {
        this.screenstyle = screenstyle;
    }

    /**
     * Starts at 1 with the no-argument constructor and 0 with the device-type constructor. The
     * data constructor uses the original protocol version from data.
     */
    public int getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public EFunctionStatus getSleepAdjust() {
        return sleepAdjust;
    }

    public void setSleepAdjust(EFunctionStatus sleepAdjust) {
        this.sleepAdjust = sleepAdjust;
    }

    public EFunctionStatus getTemperatureMeasure() {
        return temperatureMeasure;
    }

    public void setTemperatureMeasure(EFunctionStatus temperatureMeasure) {
        this.temperatureMeasure = temperatureMeasure;
    }

    public EFunctionStatus getRtkBpSetting() {
        return rtkBpSetting;
    }

    public void setRtkBpSetting(EFunctionStatus rtkBpSetting) {
        this.rtkBpSetting = rtkBpSetting;
    }

    public EFunctionStatus getLabelAlarm() {
        return labelAlarm;
    }

    public void setLabelAlarm(EFunctionStatus labelAlarm) {
        this.labelAlarm = labelAlarm;
    }

    /**
     * After the data constructor this reflects the UiUpdateUtil checks. The MY and QC presets set
     * it to SUPPORT.
     */
    public EFunctionStatus getCustomUi() {
        return customUi;
    }

    public void setCustomUi(EFunctionStatus customUi) {
        this.customUi = customUi;
    }

    public EFunctionStatus getMusicControl() {
        return musicControl;
    }

    public void setMusicControl(EFunctionStatus musicControl) {
        this.musicControl = musicControl;
    }

    public EFunctionStatus getDownloadUi() {
        return downloadUi;
    }

    public void setDownloadUi(EFunctionStatus downloadUi) {
        this.downloadUi = downloadUi;
    }

    /**
     * The W70/W80 branch and the QC preset set this to SUPPORT. The data constructor always sets
     * it to UNSUPPORT.
     */
    public EFunctionStatus getSpo2Measure() {
        return spo2Measure;
    }

    public void setSpo2Measure(EFunctionStatus spo2Measure) {
        this.spo2Measure = spo2Measure;
    }

    public EFunctionStatus getModeUpgrade() {
        return modeUpgrade;
    }

    public void setModeUpgrade(EFunctionStatus modeUpgrade) {
        this.modeUpgrade = modeUpgrade;
    }

    public EFunctionStatus getSleepQuality2() {
        return sleepQuality2;
    }

    public void setSleepQuality2(EFunctionStatus sleepQuality2) {
        this.sleepQuality2 = sleepQuality2;
    }

    /**
     * The no-argument constructor sets this to UNSUPPORT. The other constructors never assign it,
     * so there it reads as null.
     */
    public EFunctionStatus getDeviceStateSync() {
        return deviceStateSync;
    }

    public void setDeviceStateSync(EFunctionStatus deviceStateSync) {
        this.deviceStateSync = deviceStateSync;
    }

    public EFunctionStatus getRtkHrv() {
        return rtkHrv;
    }

    public void setRtkHrv(EFunctionStatus rtkHrv) {
        this.rtkHrv = rtkHrv;
    }

    public EFunctionStatus getSportRate2() {
        return sportRate2;
    }

    public void setSportRate2(EFunctionStatus sportRate2) {
        this.sportRate2 = sportRate2;
    }

    /**
     * After the data constructor this follows the stored temperature-read flag. The device-type
     * constructor leaves it null.
     */
    public EFunctionStatus getRateTempPressure() {
        return rateTempPressure;
    }

    public void setRateTempPressure(EFunctionStatus rateTempPressure) {
        this.rateTempPressure = rateTempPressure;
    }

    public EFunctionStatus getAddressBook() {
        return addressBook;
    }

    public void setAddressBook(EFunctionStatus addressBook) {
        this.addressBook = addressBook;
    }

    /**
     * Returns 10 unless a preset or a caller changed it. MY sets 8 and QC sets 30.
     */
    public int getAddressBookCount() {
        return addressBookCount;
    }

    public void setAddressBookCount(int addressBookCount) {
        this.addressBookCount = addressBookCount;
    }

    /**
     * Both avatar dimensions are 0 after any constructor. Only these setters give them other
     * values.
     */
    public int getContactAvatarWidth() {
        return contactAvatarWidth;
    }

    public void setContactAvatarWidth(int contactAvatarWidth) {
        this.contactAvatarWidth = contactAvatarWidth;
    }

    public int getContactAvatarHeight() {
        return contactAvatarHeight;
    }

    public void setContactAvatarHeight(int contactAvatarHeight) {
        this.contactAvatarHeight = contactAvatarHeight;
    }

    /**
     * The accessor names use upper-case SOS, while the field is sosNumber.
     */
    public EFunctionStatus getSOSNumber() {
        return sosNumber;
    }

    public void setSOSNumber(EFunctionStatus sosNumber) {
        this.sosNumber = sosNumber;
    }

    public EFunctionStatus getTemperatureReminder() {
        return temperatureReminder;
    }

    public void setTemperatureReminder(EFunctionStatus temperatureReminder) {
        this.temperatureReminder = temperatureReminder;
    }

    /**
     * Only the MY preset sets this reminder flag. It is null after the no-argument and data
     * constructors.
     */
    public EFunctionStatus getDrinkWaterReminder() {
        return drinkWaterReminder;
    }

    public void setDrinkWaterReminder(EFunctionStatus drinkWaterReminder) {
        this.drinkWaterReminder = drinkWaterReminder;
    }

    public EFunctionStatus getMedicationReminder() {
        return medicationReminder;
    }

    public void setMedicationReminder(EFunctionStatus medicationReminder) {
        this.medicationReminder = medicationReminder;
    }

    public EFunctionStatus getRtkBp3() {
        return rtkBp3;
    }

    public void setRtkBp3(EFunctionStatus rtkBp3) {
        this.rtkBp3 = rtkBp3;
    }

    /**
     * Set from data's blood-glucose flag in the data constructor, UNSUPPORT in the no-argument
     * one, and null after the presets.
     */
    public EFunctionStatus getGlu() {
        return glu;
    }

    public void setGlu(EFunctionStatus glu) {
        this.glu = glu;
    }

    public EFunctionStatus getHypoxia() {
        return hypoxia;
    }

    public void setHypoxia(EFunctionStatus hypoxia) {
        this.hypoxia = hypoxia;
    }

    public EFunctionStatus getHighHrv() {
        return highHrv;
    }

    public void setHighHrv(EFunctionStatus highHrv) {
        this.highHrv = highHrv;
    }

    public EFunctionStatus getSleepAll() {
        return sleepAll;
    }

    public void setSleepAll(EFunctionStatus sleepAll) {
        this.sleepAll = sleepAll;
    }

    public EFunctionStatus getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(EFunctionStatus dateFormat) {
        this.dateFormat = dateFormat;
    }

    public EFunctionStatus getWearingTimeFunction() {
        return wearingTimeFunction;
    }

    public void setWearingTimeFunction(EFunctionStatus wearingTimeFunction) {
        this.wearingTimeFunction = wearingTimeFunction;
    }

    public EFunctionStatus getUricAcidFunction() {
        return uricAcidFunction;
    }

    public void setUricAcidFunction(EFunctionStatus uricAcidFunction) {
        this.uricAcidFunction = uricAcidFunction;
    }

    public EFunctionStatus getBloodFatFunction() {
        return bloodFatFunction;
    }

    public void setBloodFatFunction(EFunctionStatus bloodFatFunction) {
        this.bloodFatFunction = bloodFatFunction;
    }

    public EFunctionStatus getBloodSugarCycleFunction() {
        return bloodSugarCycleFunction;
    }

    public void setBloodSugarCycleFunction(EFunctionStatus bloodSugarCycleFunction) {
        this.bloodSugarCycleFunction = bloodSugarCycleFunction;
    }

    public EFunctionStatus getUricAcidContinuousMonitoring() {
        return uricAcidContinuousMonitoring;
    }

    public void setUricAcidContinuousMonitoring(EFunctionStatus uricAcidContinuousMonitoring) {
        this.uricAcidContinuousMonitoring = uricAcidContinuousMonitoring;
    }

    public EFunctionStatus getBloodFatContinuousMonitoring() {
        return bloodFatContinuousMonitoring;
    }

    public void setBloodFatContinuousMonitoring(EFunctionStatus bloodFatContinuousMonitoring) {
        this.bloodFatContinuousMonitoring = bloodFatContinuousMonitoring;
    }

    public EFunctionStatus getBodyFat() {
        return bodyFat;
    }

    public void setBodyFat(EFunctionStatus bodyFat) {
        this.bodyFat = bodyFat;
    }

    public EFunctionStatus getPhysicalExam() {
        return physicalExam;
    }

    public void setPhysicalExam(EFunctionStatus physicalExam) {
        this.physicalExam = physicalExam;
    }

    public EFunctionStatus getUltraviolet() {
        return ultraviolet;
    }

    public void setUltraviolet(EFunctionStatus ultraviolet) {
        this.ultraviolet = ultraviolet;
    }

    /**
     * Null after the no-argument constructor. It is SUPPORT from the QC preset and the W70/W80
     * branch, or the reported stress flag with the data constructor.
     */
    public EFunctionStatus getPressure() {
        return pressure;
    }

    public void setPressure(EFunctionStatus pressure) {
        this.pressure = pressure;
    }

    public EFunctionStatus getHideQTAndHrv() {
        return hideQTAndHrv;
    }

    public void setHideQTAndHrv(EFunctionStatus hideQTAndHrv) {
        this.hideQTAndHrv = hideQTAndHrv;
    }

    public EFunctionStatus getHideHealthFunction() {
        return hideHealthFunction;
    }

    public void setHideHealthFunction(EFunctionStatus hideHealthFunction) {
        this.hideHealthFunction = hideHealthFunction;
    }

    public EFunctionStatus getSleepHelp() {
        return sleepHelp;
    }

    public void setSleepHelp(EFunctionStatus sleepHelp) {
        this.sleepHelp = sleepHelp;
    }

    public EFunctionStatus getEcgBelt() {
        return ecgBelt;
    }

    public void setEcgBelt(EFunctionStatus ecgBelt) {
        this.ecgBelt = ecgBelt;
    }

    public EFunctionStatus getLowSpO2Reminder() {
        return lowSpO2Reminder;
    }

    public void setLowSpO2Reminder(EFunctionStatus lowSpO2Reminder) {
        this.lowSpO2Reminder = lowSpO2Reminder;
    }

    public EFunctionStatus getLowHeartRateReminder() {
        return lowHeartRateReminder;
    }

    public void setLowHeartRateReminder(EFunctionStatus lowHeartRateReminder) {
        this.lowHeartRateReminder = lowHeartRateReminder;
    }

    public EFunctionStatus getPhysiologicalCycle() {
        return physiologicalCycle;
    }

    public void setPhysiologicalCycle(EFunctionStatus physiologicalCycle) {
        this.physiologicalCycle = physiologicalCycle;
    }

    public EFunctionStatus getElectronicCard() {
        return electronicCard;
    }

    public void setElectronicCard(EFunctionStatus electronicCard) {
        this.electronicCard = electronicCard;
    }

    /**
     * Only the MY preset assigns this, setting it to UNSUPPORT. Every other constructor leaves it
     * null.
     */
    public EFunctionStatus getAllDayHeartRate() {
        return allDayHeartRate;
    }

    public void setAllDayHeartRate(EFunctionStatus allDayHeartRate) {
        this.allDayHeartRate = allDayHeartRate;
    }

    /**
     * Returns the CPU type reported by FunctionDeviceSupportData, or 0 when another constructor
     * was used.
     */
    public int getCpuType() {
        return cpuType;
    }

    /**
     * Reads the fields directly, so WathcDay shows 0 until getWathcDay or setWathcDay has run.
     * Null flags print as "null", and cpuType is not included.
     */
    @Override
    public String toString() {
        return "DeviceFunction{" +
                "Bp=" + Bp +
                ", BpTest=" + BpTest +
                ", privateBp=" + privateBp +
                ", privateBpTest=" + privateBpTest +
                ", Drink=" + Drink +
                ", Longseat=" + Longseat +
                ", HeartWaring=" + HeartWaring +
                ", WeChatSport=" + WeChatSport +
                ", Camera=" + Camera +
                ", Fatigue=" + Fatigue +
                ", Spo2H=" + Spo2H +
                ", Spo2HAdjuster=" + Spo2HAdjuster +
                ", Spo2HBreathBreak=" + Spo2HBreathBreak +
                ", Women=" + Women +
                ", Alarm2=" + Alarm2 +
                ", eventFunction=" + eventFunction +
                ", eventFunction2=" + eventFunction2 +
                ", newCalcSport=" + newCalcSport +
                ", CountDown=" + CountDown +
                ", AngioAdjuster=" + AngioAdjuster +
                ", ScreenLight=" + ScreenLight +
                ", heartDetect=" + heartDetect +
                ", SportModel=" + SportModel +
                ", NightTurnSetting=" + NightTurnSetting +
                ", hidFuction=" + hidFuction +
                ", screenStyleFunction=" + screenStyleFunction +
                ", beathFunction=" + beathFunction +
                ", hrvFunction=" + hrvFunction +
                ", screenLightTime=" + screenLightTime +
                ", ecgDetect=" + ecgDetect +
                ", deviceStateSync=" + deviceStateSync +
                ", precisionSleep=" + precisionSleep +
                ", pwdFunction=" + pwdFunction +
                ", drinkWaterFunction=" + drinkWaterFunction +
                ", medicineFunction=" + medicineFunction +
                ", meetingFunction=" + meetingFunction +
                ", disturbFunction=" + disturbFunction +
                ", findDeviceFunction=" + findDeviceFunction +
                ", weatherFunction=" + weatherFunction +
                ", defaultPagerFunction=" + defaultPagerFunction +
                ", customHrDetect=" + customHrDetect +
                ", clearData=" + clearData +
                ", lowPower=" + lowPower +
                ", earPhone=" + earPhone +
                ", sportRate=" + sportRate +
                ", baseSwitch=" + baseSwitch +
                ", todayAdjust=" + todayAdjust +
                ", sleepAdjust=" + sleepAdjust +
                ", temperatureMeasure=" + temperatureMeasure +
                ", spo2Measure=" + spo2Measure +
                ", rtkBpSetting=" + rtkBpSetting +
                ", labelAlarm=" + labelAlarm +
                ", customUi=" + customUi +
                ", musicControl=" + musicControl +
                ", downloadUi=" + downloadUi +
                ", modeUpgrade=" + modeUpgrade +
                ", sleepQuality2=" + sleepQuality2 +
                ", spo2Continuous=" + spo2Continuous +
                ", sportRate2=" + sportRate2 +
                ", rateTempPressure=" + rateTempPressure +
                ", addressBook=" + addressBook +
                ", addressBookCount=" + addressBookCount +
                ", contactAvatarWidth=" + contactAvatarWidth +
                ", contactAvatarHeight=" + contactAvatarHeight +
                ", sosNumber=" + sosNumber +
                ", temperatureReminder=" + temperatureReminder +
                ", drinkWaterReminder=" + drinkWaterReminder +
                ", medicationReminder=" + medicationReminder +
                ", WathcDay=" + WathcDay +
                ", contactMsgLength=" + contactMsgLength +
                ", allMsgLength=" + allMsgLength +
                ", sportmodelday=" + sportmodelday +
                ", screenstyle=" + screenstyle +
                ", protocolVersion=" + protocolVersion +
                ", rtkHrv=" + rtkHrv +
                ", rtkBp3=" + rtkBp3 +
                ", glu=" + glu +
                ", hypoxia=" + hypoxia +
                ", highHrv=" + highHrv +
                ", sleepAll=" + sleepAll +
                ", dateFormat=" + dateFormat +
                ", wearingTimeFunction=" + wearingTimeFunction +
                ", uricAcidFunction=" + uricAcidFunction +
                ", bloodFatFunction=" + bloodFatFunction +
                ", bloodSugarCycleFunction=" + bloodSugarCycleFunction +
                ", uricAcidContinuousMonitoring=" + uricAcidContinuousMonitoring +
                ", bloodFatContinuousMonitoring=" + bloodFatContinuousMonitoring +
                ", bodyFat=" + bodyFat +
                ", physicalExam=" + physicalExam +
                ", ultraviolet=" + ultraviolet +
                ", hideQTAndHrv=" + hideQTAndHrv +
                ", hideHealthFunction=" + hideHealthFunction +
                ", pressure=" + pressure +
                ", sleepHelp=" + sleepHelp +
                ", ecgBelt=" + ecgBelt +
                ", lowSpO2Reminder=" + lowSpO2Reminder +
                ", lowHeartRateReminder=" + lowHeartRateReminder +
                ", physiologicalCycle=" + physiologicalCycle +
                ", electronicCard=" + electronicCard +
                ", allDayHeartRate=" + allDayHeartRate +
                '}';
    }
}
