/*
 * Translates between the app's own device models and the packet and enum types of the UK protocol
 * library, in both directions, using static methods that keep no state. When reading from the
 * watch, packets for features, switches, notification toggles and alarms become DeviceFunction,
 * SwitchSetting, SocialMsg and AlarmConfig objects. When writing to it, the reverse methods build
 * notify, switch and alarm packets from those app models. Status values move between
 * DeviceFunctionStatus and EFunctionStatus, and each method has its own rule for unsupported,
 * open, closed and null inputs. The two parseRepeat overloads convert between a seven-character
 * weekday string and a bit mask, and the alarm converters use them in both directions.
 */
package com.eltavel.fitup.deviceopt.v2.manager.uk.utils;

import android.content.Context;

import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.model.AlarmConfig;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.SendMessage;
import com.eltavel.fitup.deviceopt.model.SocialMsg;
import com.eltavel.fitup.deviceopt.model.SwitchSetting;
import com.eltavel.fitup.setup.model.AppLanguage;
import com.eltavel.fitup.utils.DateUtil;
import com.evmero.protocol.model.enums.ECustomStatus;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerAlarm2Packet;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerAlarmPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerAlarmsPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerFunctionPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerNotifyPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSwitchPacket;
import com.renrilin.ukprotocollibary.model.enums.DeviceFunctionStatus;
import com.renrilin.ukprotocollibary.model.enums.DeviceLanguage;
import com.renrilin.ukprotocollibary.model.enums.NotifyType;
import com.renrilin.ukprotocollibary.util.SPWristbandConfigInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static and the class has no fields, so calls do not affect one another and may
 * come in any order. Each call builds and returns a new result object.
 */
public class UKBridge {

    /**
     * Picks an AppLanguage for a language reported by the device. It pairs an app language key
     * with a flag drawable and two label strings loaded through the given Context. A language with
     * no case here reaches the default branch and the method returns null, so callers must handle
     * null. A null language throws NullPointerException, as any switch on a null enum does.
     */
    public static AppLanguage convertAppLanguage(Context context, DeviceLanguage language) {
        AppLanguage data = null;

        // Each case builds a fresh AppLanguage, and both string resources are looked up at call
        // time. The labels therefore follow the resources and configuration of the Context passed
        // in, not of an earlier call.
        switch (language) {
            case LANGUAGE_ENGLISH:
                data = new AppLanguage(AppLanguage.Properties.english, R.drawable.national_flag_us,
                        context.getString(R.string.app_english), context.getString(R.string.app_english2));
                break;
            case LANGUAGE_SAMPLE_CHINESE:
                data = new AppLanguage(AppLanguage.Properties.simpleChinese, R.drawable.national_flag_china,
                        context.getString(R.string.app_sample_chinese), context.getString(R.string.app_sample_chinese2));
                break;
            case LANGUAGE_TRADITIONAL_CHINESE:
                data = new AppLanguage(AppLanguage.Properties.traditionalChinese, R.drawable.national_flag_hk,
                        context.getString(R.string.app_traditional_chinese), context.getString(R.string.app_traditional_chinese2));
                break;
            case LANGUAGE_KOREAN:
                data = new AppLanguage(AppLanguage.Properties.korean, R.drawable.national_flag_korea,
                        context.getString(R.string.app_korean), context.getString(R.string.app_korean2));
                break;
            case LANGUAGE_GERMAN:
                data = new AppLanguage(AppLanguage.Properties.german, R.drawable.national_flag_germany,
                        context.getString(R.string.app_german), context.getString(R.string.app_german2));
                break;
            case LANGUAGE_SPANISH:
                data = new AppLanguage(AppLanguage.Properties.spanish, R.drawable.national_flag_spain,
                        context.getString(R.string.app_spanish), context.getString(R.string.app_spanish2));
                break;
            case LANGUAGE_FRENCH:
                data = new AppLanguage(AppLanguage.Properties.french, R.drawable.national_flag_france,
                        context.getString(R.string.app_french), context.getString(R.string.app_french2));
                break;
            case LANGUAGE_ITALIAN:
                data = new AppLanguage(AppLanguage.Properties.italian, R.drawable.national_flag_italy,
                        context.getString(R.string.app_italian), context.getString(R.string.app_italian2));
                break;
            case LANGUAGE_RUSSIAN:
                data = new AppLanguage(AppLanguage.Properties.russian, R.drawable.national_flag_russia,
                        context.getString(R.string.app_russian), context.getString(R.string.app_russian2));
                break;
            case LANGUAGE_JAPANESE:
                data = new AppLanguage(AppLanguage.Properties.japanese, R.drawable.national_flag_japan,
                        context.getString(R.string.app_japanese), context.getString(R.string.app_japanese2));
                break;
            case LANGUAGE_PORTUGUESE:
                data = new AppLanguage(AppLanguage.Properties.portuguese, R.drawable.national_flag_portugal,
                        context.getString(R.string.app_portuguese), context.getString(R.string.app_portuguese2));
                break;
            case LANGUAGE_SWEDISH:
                data = new AppLanguage(AppLanguage.Properties.sweden, R.drawable.national_flag_portugal,
                        context.getString(R.string.app_svenska), context.getString(R.string.app_svenska2));
                break;
            case LANGUAGE_TURKISH:
                data = new AppLanguage(AppLanguage.Properties.turkish, R.drawable.national_flag_portugal,
                        context.getString(R.string.app_turkish), context.getString(R.string.app_turkish2));
                break;
            case LANGUAGE_POLAND:
                data = new AppLanguage(AppLanguage.Properties.poland, R.drawable.national_flag_portugal,
                        context.getString(R.string.app_poland), context.getString(R.string.app_poland2));
                break;
            case LANGUAGE_MONGOLIA:
                data = new AppLanguage(AppLanguage.Properties.mongolia, R.drawable.national_flag_portugal,
                        context.getString(R.string.app_mongolia), context.getString(R.string.app_mongolia2));
                break;
            case LANGUAGE_VIETNAM:
                data = new AppLanguage(AppLanguage.Properties.vietnam, R.drawable.national_flag_portugal,
                        context.getString(R.string.app_vietnam), context.getString(R.string.app_vietnam2));
                break;

            // Device languages without a case leave data null. A language added to the device enum
            // needs its own case here, or callers receive null for it.
            default:
                break;
        }
        // May be null, as described for the default branch above.
        return data;
    }


    /**
     * Maps the category of an outgoing message to the device's notification type, with one case
     * per known source. The result starts as OTHER, so any message type without a case is sent as
     * OTHER. A message whose getType returns null throws NullPointerException at the switch.
     */
    public static NotifyType convertNotifyType(SendMessage msg) {
        // This initial value acts as the fallback, because the switch below has no default branch.
        NotifyType type = NotifyType.OTHER;
        switch (msg.getType()) {
            case PHONE:
                type = NotifyType.CALL;
                break;
            case SMS:
                type = NotifyType.SMS;
                break;
            case QQ:
                type = NotifyType.QQ;
                break;
            case FACEBOOK:
                type = NotifyType.FACEBOOK;
                break;
            case TWITTER:
                type = NotifyType.TWITTER;
                break;
            case VIBER:
                type = NotifyType.VIBER;
                break;
            case GMAIL:
                type = NotifyType.GMAIL;
                break;
            case VKONTAKTE:
                type = NotifyType.VKONTAKTE;
                break;
            case WHATS:
                type = NotifyType.WHATSAPP;
                break;
            case MESSENGER:
                type = NotifyType.MESSENGER;
                break;
            case LINE:
                type = NotifyType.LINE;
                break;
            case INSTAGRAM:
                type = NotifyType.INSTAGRAM;
                break;
            case SKYPE:
                type = NotifyType.SKYPE;
                break;
            case LINKIN:
                type = NotifyType.LINKEDIN;
                break;
            case WORKWECHAT:
                type = NotifyType.WORKWECHAT;
                break;
            case DINGTALK:
                type = NotifyType.DINGTALK;
                break;
            case WECHAT:
                type = NotifyType.WECHAT;
                break;
            case TIM:
                type = NotifyType.TIM;
                break;
            case KAKAOTALK:
                type = NotifyType.KAKAOTALK;
                break;
            case OTHER:
                type = NotifyType.OTHER;
                break;
        }
        return type;
    }

    /**
     * Builds the app's feature table from the device's function packet. For a non-null packet,
     * each device status is read into a local and copied into the matching DeviceFunction setter.
     * Some features are written with fixed values whatever the packet says. Blood pressure also
     * depends on a setting stored through SPWristbandConfigInfo for the given Context. The same
     * packet can therefore produce different tables if that stored setting changes.
     */
    public static DeviceFunction convertToDeviceFunction(Context context,ApplicationLayerFunctionPacket vitaminFunction) {
        if (vitaminFunction == null) {
            // A null packet yields an empty DeviceFunction rather than null, so callers can read
            // flags without a null check. Every flag then keeps whatever default the
            // DeviceFunction constructor sets.
            return new DeviceFunction();
        }else{
            // Two comparison styles are used below, and they give different answers for the same
            // input. A test against UN_SUPPORT treats every other value, including SUPPORT_OPEN,
            // SUPPORT_CLOSE and null, as supported. A test against SUPPORT treats only that exact
            // value as supported, so SUPPORT_OPEN, SUPPORT_CLOSE or null become UNSUPPORT. Check
            // which style a line uses before changing it.
            DeviceFunctionStatus isHaveEarPhone = vitaminFunction.getEarPhone();
            DeviceFunctionStatus isHaveBpDetection = vitaminFunction.getBpDetection();
            DeviceFunctionStatus isHaveRate = vitaminFunction.getRate();
            DeviceFunctionStatus isHaveDisturb = vitaminFunction.getDisturb();
            vitaminFunction.getStep();
            vitaminFunction.getSleep();
            DeviceFunctionStatus isHaveRun = vitaminFunction.getWeRun();
            DeviceFunctionStatus isHaveLightDuration = vitaminFunction.getLightDuration();
            vitaminFunction.getNotifyReminder();
            DeviceFunctionStatus isHaveScreenTheme = vitaminFunction.getScreenTheme();
            DeviceFunctionStatus isHaveTurnLight = vitaminFunction.getTurnLight();
            vitaminFunction.getMultiLanguage();
            vitaminFunction.getHourSystem();
            vitaminFunction.getUnitSystem();
            vitaminFunction.getOTA();
            vitaminFunction.getNFC();
            vitaminFunction.getMultiSport();
            vitaminFunction.getStepWatch();
            DeviceFunctionStatus isHaveCountDown = vitaminFunction.getCountDown();
            DeviceFunctionStatus isHaveRateReminder = vitaminFunction.getRateReminder();
            DeviceFunctionStatus isHaveCamera = vitaminFunction.getCameraControl();
            vitaminFunction.getFindPhone();
            DeviceFunctionStatus isHaveFindDevice = vitaminFunction.getFindDevice();
            DeviceFunctionStatus isHaveLight = vitaminFunction.getLightControl();
            DeviceFunctionStatus isHaveMusic = vitaminFunction.getMusicControl();
            vitaminFunction.getVolumeControl();
            DeviceFunctionStatus isHaveAlarm = vitaminFunction.getAlarm();
            DeviceFunctionStatus isHaveLongSit = vitaminFunction.getLongSitReminder();
            vitaminFunction.getEventReminder();
            vitaminFunction.getAutoLock();
            DeviceFunctionStatus isHaveAppSportRateDetect = vitaminFunction.getAppSportRateDetect();
            DeviceFunctionStatus isHaveBaseSwitch = vitaminFunction.getBaseSwitch();
            DeviceFunctionStatus isHaveTodayAdjust = vitaminFunction.getTodayAdjust();
            DeviceFunctionStatus isHaveSleepAdjust = vitaminFunction.getSleepAdjust();
            DeviceFunctionStatus isHaveTemperature = vitaminFunction.getTemperature();
            DeviceFunctionStatus isHaveBp2 = vitaminFunction.getBp2();
            DeviceFunctionStatus isHaveAlarm2 = vitaminFunction.getAlarm2();
            DeviceFunctionStatus isHaveCustomUi = vitaminFunction.getCustomUi();
            DeviceFunctionStatus isHaveDownloadUi = vitaminFunction.getDownloadUi();
            DeviceFunctionStatus isHaveSpo2Measure = vitaminFunction.getSpo2Measure();
            DeviceFunctionStatus isHaveModeUpgrade = vitaminFunction.getModeUpgrade();
            DeviceFunctionStatus isHaveSleepQuality2 = vitaminFunction.getSleepQuality2();
            DeviceFunctionStatus isHaveSportRate2 = vitaminFunction.getSportRate2();
            DeviceFunctionStatus isHaveRateTempPressure = vitaminFunction.getRateTempPressure();
            DeviceFunctionStatus isHaveSpo2Continuous = vitaminFunction.getSpo2Continuous();
            DeviceFunctionStatus isHaveEcg = vitaminFunction.getEcgFunction();
            DeviceFunctionStatus isHaveDeviceStateSync = vitaminFunction.getDeviceStateSync();
            DeviceFunctionStatus isHaveAddressBook = vitaminFunction.getAddressBook();
            DeviceFunctionStatus isHaveSOS = vitaminFunction.getSOSNumber();
            DeviceFunctionStatus isHaveJtwjReminder = vitaminFunction.getTemperatureReminder();
            DeviceFunctionStatus isHaveDrinkReminder = vitaminFunction.getDrinkWaterReminder();
            DeviceFunctionStatus isHaveMedicationReminder = vitaminFunction.getMedicationReminder();
            DeviceFunctionStatus isHaveHrvAndrtkHrv = vitaminFunction.getRtkHrv();
            DeviceFunctionStatus isHaveRtkBp3AndBPO3 = vitaminFunction.getRtkBp3();
            DeviceFunctionStatus isHaveGLU = vitaminFunction.getGLU();
            DeviceFunctionStatus isHaveHypoxia = vitaminFunction.getHypoxia();
            DeviceFunctionStatus isHaveHighHrv = vitaminFunction.getHighHrv();
            DeviceFunctionStatus isHaveShow24Sleep = vitaminFunction.getSleepAll();
            DeviceFunctionStatus isHaveDataFormat = vitaminFunction.getDateFormat();
            DeviceFunctionStatus isHavePrivateBlood = vitaminFunction.getPrivateBloodPressure();
            DeviceFunctionStatus isHaveWomen = vitaminFunction.getFemaleHealth();
            DeviceFunctionStatus isHaveWeather = vitaminFunction.getWeather();
            DeviceFunctionStatus isHaveWear=vitaminFunction.getWearingTime();
            DeviceFunctionStatus isHaveUricacid = vitaminFunction.getUricAcid();
            DeviceFunctionStatus isHaveBloodFat = vitaminFunction.getBloodFat();
            DeviceFunctionStatus isHaveBloodSugarCycle=vitaminFunction.getBloodSugarCycle();
            DeviceFunctionStatus isHaveUricacidContinuousMonitoring = vitaminFunction.getUricAcidContinuousMonitoring();
            DeviceFunctionStatus isHaveBloodFatContinuousMonitoring = vitaminFunction.getBloodFatContinuousMonitoring();
            DeviceFunctionStatus isHaveBodyFat = vitaminFunction.getBodyFat();
            DeviceFunctionStatus isPhysicalExam = vitaminFunction.getPhysicalExam();
            DeviceFunctionStatus isHideQTAndHrv = vitaminFunction.getHideQTAndHrv();
            DeviceFunctionStatus isSleepHelp = vitaminFunction.getSleepHelp();
            DeviceFunctionStatus ecgBelt = vitaminFunction.getEcgBelt();
            DeviceFunctionStatus ultraviolet = vitaminFunction.getUltraviolet();
            DeviceFunctionStatus hideHealthFunction = vitaminFunction.getHideHealthFunction();
            DeviceFunctionStatus Pressure = vitaminFunction.getPressure();
            // All setters below write to this single object, and the first setter for each flag is
            // the one shown unless a later line in the method sets the same flag again.
            DeviceFunction deviceFunction = new DeviceFunction();
            // When the device reports the second blood pressure function as exactly SUPPORT, the
            // three blood pressure flags are set together from the stored measurement setting. For
            // example, Bp2 = SUPPORT with getBpMeasure returning true makes bp, bpTest and
            // privateBp all SUPPORT, whatever BpDetection, RtkBp3 or PrivateBloodPressure report.
            if (isHaveBp2 == DeviceFunctionStatus.SUPPORT) {//支持
                // getBpMeasure reads a saved boolean for this Context, so the outcome depends on
                // state kept outside the packet.
                if (SPWristbandConfigInfo.getBpMeasure(context)) {
                    deviceFunction.setBp(EFunctionStatus.SUPPORT);
                    deviceFunction.setBpTest(EFunctionStatus.SUPPORT);
                    deviceFunction.setPrivateBp(EFunctionStatus.SUPPORT);
                } else {
                    deviceFunction.setBp(EFunctionStatus.UNSUPPORT);
                    deviceFunction.setBpTest(EFunctionStatus.UNSUPPORT);
                    deviceFunction.setPrivateBp(EFunctionStatus.UNSUPPORT);
                }
            } else {
                // Without Bp2 = SUPPORT, plain bp is always UNSUPPORT, and bpTest follows the
                // older detection status in the UN_SUPPORT style. The private blood pressure flag
                // needs both RtkBp3 and PrivateBloodPressure to be exactly SUPPORT. For example,
                // RtkBp3 SUPPORT with PrivateBloodPressure SUPPORT_OPEN leaves privateBp
                // UNSUPPORT.
                deviceFunction.setBp(EFunctionStatus.UNSUPPORT);
                deviceFunction.setBpTest(isHaveBpDetection == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);//血压检测
                if (isHaveRtkBp3AndBPO3 == DeviceFunctionStatus.SUPPORT && isHavePrivateBlood == DeviceFunctionStatus.SUPPORT) {
                    deviceFunction.setPrivateBp(EFunctionStatus.SUPPORT);//私人订制血压
                } else {
                    deviceFunction.setPrivateBp(EFunctionStatus.UNSUPPORT);
                }
            }
            // Lines that pass a literal EFunctionStatus do not read the packet at all. They give
            // the same value for every device handled here.
            deviceFunction.setPrivateBpTest(EFunctionStatus.UNSUPPORT);//私人订制血压测试
            deviceFunction.setDrink(EFunctionStatus.UNSUPPORT);//饮用水
            // Long sitting, heart rate warning, sport, camera and the similar lines below use the
            // UN_SUPPORT style. For example, a null LongSitReminder status still gives SUPPORT,
            // and so does SUPPORT_CLOSE.
            deviceFunction.setLongseat(isHaveLongSit == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);//久坐提醒
            deviceFunction.setHeartWaring(isHaveRateReminder == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);//心率异常提醒
            deviceFunction.setWeChatSport(isHaveRun == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);//微信运动
            deviceFunction.setCamera(isHaveCamera == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);//拍照
            deviceFunction.setFatigue(EFunctionStatus.UNSUPPORT);//疲劳设置
            deviceFunction.setSpo2H(EFunctionStatus.UNSUPPORT);//血氧提醒
            deviceFunction.setSpo2HAdjuster(EFunctionStatus.UNSUPPORT);//血氧提醒设置
            deviceFunction.setSpo2HBreathBreak(EFunctionStatus.UNSUPPORT);//血氧呼吸暂停提醒
            deviceFunction.setAlarm2(isHaveAlarm == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);//是否可以设置第二套闹钟
            deviceFunction.setEventFunction(EFunctionStatus.UNSUPPORT);//仅仅是事件提醒
            deviceFunction.setEventFunction2(EFunctionStatus.UNSUPPORT);//部分事件类型需要单独开关
            // The calorie formula flag here and custom heart rate detection further down are
            // forced to SUPPORT for every device, unlike the fixed UNSUPPORT entries around them.
            deviceFunction.setNewCalcSport(EFunctionStatus.SUPPORT);////新的卡路里公式
            deviceFunction.setCountDown(isHaveCountDown == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);//倒计时
            deviceFunction.setAngioAdjuster(EFunctionStatus.UNSUPPORT);//血管状态调节
            deviceFunction.setScreenLight(isHaveLight == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);//屏幕亮度
            deviceFunction.setHeartDetect(isHaveRate == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);//心率检测
            deviceFunction.setSportModel(EFunctionStatus.UNSUPPORT);//运动模式
            deviceFunction.setNightTurnSetting(isHaveTurnLight == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);//夜间翻腕
            deviceFunction.setHidFuction(EFunctionStatus.UNSUPPORT);//娱乐设置功能：上下左右确定 等类似
            deviceFunction.setScreenStyleFunction(isHaveScreenTheme == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);//是否支持屏幕风格
            deviceFunction.setBeathFunction(EFunctionStatus.UNSUPPORT);//提示吹一吹功能
            deviceFunction.setScreenLightTime(isHaveLightDuration == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);//屏幕点亮时间
            deviceFunction.setEcgDetect(isHaveEcg == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);//是否support ecg检测
            deviceFunction.setDeviceStateSync(isHaveDeviceStateSync == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);//是否需要app同步设备状态
            deviceFunction.setPrecisionSleep(EFunctionStatus.UNSUPPORT);//精准睡眠功能
            deviceFunction.setPwdFunction(EFunctionStatus.UNSUPPORT);//密码功能
            deviceFunction.setDrinkWaterFunction(EFunctionStatus.UNSUPPORT);//喝水功能
            deviceFunction.setMedicineFunction(EFunctionStatus.UNSUPPORT);//吃药功能
            deviceFunction.setMeetingFunction(EFunctionStatus.UNSUPPORT);////会议功能
            deviceFunction.setDisturbFunction(isHaveDisturb == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);//勿扰功能
            deviceFunction.setFindDeviceFunction(isHaveFindDevice == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);//寻找设备功能
            deviceFunction.setWeatherFunction(EFunctionStatus.UNSUPPORT);//天气功能
            deviceFunction.setDefaultPagerFunction(EFunctionStatus.UNSUPPORT);//默认界面功能
            deviceFunction.setCustomHrDetect(EFunctionStatus.SUPPORT);//是否自定义心率检测时间
            deviceFunction.setClearData(EFunctionStatus.UNSUPPORT);//清除数据
            deviceFunction.setEarPhone(isHaveEarPhone == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);//耳机connect判断功能
            deviceFunction.setSportRate(isHaveAppSportRateDetect == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);//运动心率开关
            deviceFunction.setBaseSwitch(isHaveBaseSwitch == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
            deviceFunction.setTodayAdjust(isHaveTodayAdjust == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
            deviceFunction.setSleepAdjust(isHaveSleepAdjust == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
            deviceFunction.setTemperatureMeasure(isHaveTemperature == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
            // The branch above needs Bp2 to equal SUPPORT, but this test only excludes UN_SUPPORT.
            // So a Bp2 of SUPPORT_OPEN, SUPPORT_CLOSE or null marks this setting supported while
            // the blood pressure flags above stay unsupported.
            deviceFunction.setRtkBpSetting(isHaveBp2 == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
            deviceFunction.setLabelAlarm(isHaveAlarm2 == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
            deviceFunction.setCustomUi(isHaveCustomUi == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
            deviceFunction.setMusicControl(isHaveMusic == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
            deviceFunction.setDownloadUi(isHaveDownloadUi == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
            deviceFunction.setSpo2Measure(isHaveSpo2Measure == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
            deviceFunction.setModeUpgrade(isHaveModeUpgrade == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
            deviceFunction.setSleepQuality2(isHaveSleepQuality2 == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
            deviceFunction.setSpo2Continuous(isHaveSpo2Continuous == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
            // These five numbers are constants written for every device, not values read from the
            // packet. Any device-specific value would have to be chosen here.
            deviceFunction.setWathcDay(7);
            deviceFunction.setContactMsgLength(20);
            deviceFunction.setSportmodelday(3);
            deviceFunction.setScreenstyle(0);
            deviceFunction.setProtocolVersion(1);
            // These two lines still use the UN_SUPPORT style. The style changes at
            // setRateTempPressure below.
            deviceFunction.setRtkHrv(isHaveHrvAndrtkHrv == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
            deviceFunction.setSportRate2(isHaveSportRate2 == DeviceFunctionStatus.UN_SUPPORT ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
            // From here down to setPressure, only an exact SUPPORT counts. A device that reports
            // one of these as SUPPORT_OPEN, SUPPORT_CLOSE or null ends up UNSUPPORT.
            deviceFunction.setRateTempPressure(isHaveRateTempPressure == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
            deviceFunction.setAddressBook(isHaveAddressBook == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
            deviceFunction.setSOSNumber(isHaveSOS == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
            deviceFunction.setTemperatureReminder(isHaveJtwjReminder == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
            deviceFunction.setDrinkWaterReminder(isHaveDrinkReminder == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
            deviceFunction.setMedicationReminder(isHaveMedicationReminder == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
            deviceFunction.setRtkBp3(isHaveRtkBp3AndBPO3 == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
            deviceFunction.setGlu(isHaveGLU == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
            deviceFunction.setHypoxia(isHaveHypoxia == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
            deviceFunction.setHighHrv(isHaveHighHrv == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
            deviceFunction.setSleepAll(isHaveShow24Sleep == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
            deviceFunction.setDateFormat(isHaveDataFormat == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
            deviceFunction.setWomen(isHaveWomen == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
            // This replaces the UNSUPPORT written by setWeatherFunction further up, so the
            // returned weather status follows the packet. Moving this line above the earlier call
            // would leave weather at UNSUPPORT for every device.
            deviceFunction.setWeatherFunction(isHaveWeather == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
            deviceFunction.setWearingTimeFunction(isHaveWear==DeviceFunctionStatus.SUPPORT? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
            deviceFunction.setBodyFat(isHaveBodyFat == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
            deviceFunction.setPhysicalExam(isPhysicalExam == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
            deviceFunction.setHideQTAndHrv(isHideQTAndHrv == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
            deviceFunction.setSleepHelp(isSleepHelp == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
            deviceFunction.setEcgBelt(ecgBelt == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
            deviceFunction.setUltraviolet(ultraviolet == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
            deviceFunction.setHideHealthFunction(hideHealthFunction == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
            deviceFunction.setPressure(Pressure == DeviceFunctionStatus.SUPPORT ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);

            //是否支持尿酸功能
            if (isHaveUricacid != null && isHaveUricacid != DeviceFunctionStatus.UN_SUPPORT) {
                // Three-state features follow this rule. Null or UN_SUPPORT gives UNSUPPORT,
                // SUPPORT_OPEN stays open, and any other value, including a plain SUPPORT, becomes
                // SUPPORT_CLOSE. For example, a packet reporting SUPPORT for uric acid yields
                // SUPPORT_CLOSE, so the feature is shown but off. Without the null check, a
                // missing status would pass the inequality and map to SUPPORT_CLOSE instead of
                // UNSUPPORT.
                deviceFunction.setUricAcidFunction(isHaveUricacid == DeviceFunctionStatus.SUPPORT_OPEN ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
            } else {
                deviceFunction.setUricAcidFunction(EFunctionStatus.UNSUPPORT);
            }
            //是否支持血脂功能
            if (isHaveBloodFat != null && isHaveBloodFat != DeviceFunctionStatus.UN_SUPPORT) {
                // Same three-state rule as uric acid: SUPPORT_OPEN stays SUPPORT_OPEN, and
                // SUPPORT_CLOSE or SUPPORT become SUPPORT_CLOSE.
                deviceFunction.setBloodFatFunction(isHaveBloodFat == DeviceFunctionStatus.SUPPORT_OPEN ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
            } else {
                deviceFunction.setBloodFatFunction(EFunctionStatus.UNSUPPORT);
            }
            //是否支持血糖周期功能
            if(isHaveBloodSugarCycle != null && isHaveBloodSugarCycle != DeviceFunctionStatus.UN_SUPPORT){
                // Same three-state rule for the blood sugar cycle: only SUPPORT_OPEN is kept open,
                // and null falls to UNSUPPORT through the guard.
                deviceFunction.setBloodSugarCycleFunction(isHaveBloodSugarCycle == DeviceFunctionStatus.SUPPORT_OPEN ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
            }else {
                deviceFunction.setBloodSugarCycleFunction(EFunctionStatus.UNSUPPORT);
            }
            //是否支持尿酸动态监测功能
            if(isHaveUricacidContinuousMonitoring != null && isHaveUricacidContinuousMonitoring != DeviceFunctionStatus.UN_SUPPORT){
                // Same three-state rule for continuous uric acid monitoring, so SUPPORT_OPEN is
                // the only value that comes out as SUPPORT_OPEN.
                deviceFunction.setUricAcidContinuousMonitoring(isHaveUricacidContinuousMonitoring == DeviceFunctionStatus.SUPPORT_OPEN && isHaveUricacidContinuousMonitoring != DeviceFunctionStatus.UN_SUPPORT ?EFunctionStatus.SUPPORT_OPEN:EFunctionStatus.SUPPORT_CLOSE);
            }else {
                deviceFunction.setUricAcidContinuousMonitoring(EFunctionStatus.UNSUPPORT);
            }
            //是否支持血脂动态监测功能
            if(isHaveBloodFatContinuousMonitoring != null && isHaveBloodFatContinuousMonitoring != DeviceFunctionStatus.UN_SUPPORT){
                // Same three-state rule for continuous blood fat monitoring. A null status is
                // caught by the guard and gives UNSUPPORT.
                deviceFunction.setBloodFatContinuousMonitoring(isHaveBloodFatContinuousMonitoring == DeviceFunctionStatus.SUPPORT_OPEN && isHaveBloodFatContinuousMonitoring != DeviceFunctionStatus.UN_SUPPORT ?EFunctionStatus.SUPPORT_OPEN:EFunctionStatus.SUPPORT_CLOSE);
            }else{
                deviceFunction.setBloodFatContinuousMonitoring(EFunctionStatus.UNSUPPORT);
            }

            if(isHaveBloodFat != null && isHaveBloodFat != DeviceFunctionStatus.UN_SUPPORT){
                deviceFunction.setBloodFatFunction(isHaveBloodFat == DeviceFunctionStatus.SUPPORT_OPEN ? EFunctionStatus.SUPPORT_OPEN : EFunctionStatus.SUPPORT_CLOSE);
            }else {
                deviceFunction.setBloodFatFunction(EFunctionStatus.UNSUPPORT);
            }

            // Nothing is cached. Each call builds a new table from the packet and the stored blood
            // pressure setting read during this call.
            return deviceFunction;
        }

    }

    /**
     * Turns the device's switch packet into a SwitchSetting marked READ_SUCCESS. The packet must
     * not be null, because its getters are called without a guard. Four switches keep their open
     * or closed state, and anything else, including null or a plain SUPPORT, becomes UNSUPPORT.
     * Automatic heart rate detection, automatic blood pressure detection and the voice assistant
     * are set to UNSUPPORT regardless of the packet.
     */
    public static SwitchSetting convertToSwitchSetting(ApplicationLayerSwitchPacket vitaminDeviceSetting) {
        SwitchSetting switchSetting=new SwitchSetting();
        // The status is set before any field is read, so a returned object always reports
        // READ_SUCCESS, whatever values the packet holds.
        switchSetting.setStatus(ECustomStatus.READ_SUCCESS);
        switchSetting.setAutoHeartDetect(EFunctionStatus.UNSUPPORT);
        switchSetting.setAutoBpDetect( EFunctionStatus.UNSUPPORT);
        // Each getter is read once into a local. The packet is not modified and no reference to it
        // is kept.
        DeviceFunctionStatus statusWatch = vitaminDeviceSetting.getStopWatch();
        DeviceFunctionStatus statusFindPhone = vitaminDeviceSetting.getFindPhone();
        DeviceFunctionStatus statusAutoLock = vitaminDeviceSetting.getAutoLock();
        DeviceFunctionStatus statusDualSlide=vitaminDeviceSetting.getDualSlide();
        vitaminDeviceSetting.getVoiceAssistant();
        // The device's stopwatch status feeds the secondsWatch field, and convertToSwitchPacket
        // writes that field back through setStopWatch.
        if (statusWatch == DeviceFunctionStatus.SUPPORT_OPEN) {
            switchSetting.setSecondsWatch( EFunctionStatus.SUPPORT_OPEN);
        } else if (statusWatch == DeviceFunctionStatus.SUPPORT_CLOSE) {
            switchSetting.setSecondsWatch( EFunctionStatus.SUPPORT_CLOSE);
        } else {
            switchSetting.setSecondsWatch( EFunctionStatus.UNSUPPORT);
        }

        // Example: SUPPORT_CLOSE for find phone gives SUPPORT_CLOSE, while null gives UNSUPPORT.
        if (statusFindPhone == DeviceFunctionStatus.SUPPORT_OPEN) {
            switchSetting.setFindPhoneUi(EFunctionStatus.SUPPORT_OPEN);
        } else if (statusFindPhone == DeviceFunctionStatus.SUPPORT_CLOSE) {
            switchSetting.setFindPhoneUi(EFunctionStatus.SUPPORT_CLOSE);
        } else {
            switchSetting.setFindPhoneUi(EFunctionStatus.UNSUPPORT);
        }

        if (statusAutoLock == DeviceFunctionStatus.SUPPORT_OPEN) {
            switchSetting.setAutoLock(EFunctionStatus.SUPPORT_OPEN);
        } else if (statusAutoLock == DeviceFunctionStatus.SUPPORT_CLOSE) {
            switchSetting.setAutoLock(EFunctionStatus.SUPPORT_CLOSE);
        } else {
            switchSetting.setAutoLock(EFunctionStatus.UNSUPPORT);
        }

        // Example: getDualSlide returning SUPPORT gives UNSUPPORT, because only the OPEN and CLOSE
        // states are carried over.
        if (statusDualSlide == DeviceFunctionStatus.SUPPORT_OPEN) {
            switchSetting.setDualSlide(EFunctionStatus.SUPPORT_OPEN);
        } else if (statusDualSlide == DeviceFunctionStatus.SUPPORT_CLOSE) {
            switchSetting.setDualSlide(EFunctionStatus.SUPPORT_CLOSE);
        } else {
            switchSetting.setDualSlide( EFunctionStatus.UNSUPPORT);
        }

        // The voice assistant state is not taken from the packet here. A SwitchSetting built by
        // this method and passed unchanged to convertToSwitchPacket therefore sends UN_SUPPORT for
        // it.
        switchSetting.setVoiceAssistant(EFunctionStatus.UNSUPPORT);
        return switchSetting;
    }


    /**
     * Converts the device's per-app notification toggles into a SocialMsg. A null packet returns
     * null, so callers must check the result. All twenty sources follow one rule: UN_SUPPORT
     * becomes UNSUPPORT, SUPPORT_OPEN stays open, and everything else, including null and a plain
     * SUPPORT, becomes SUPPORT_CLOSE.
     */
    public static SocialMsg convertToSocialMsg(ApplicationLayerNotifyPacket miWearNotify) {
        if (miWearNotify == null) {
            return null;
        } else {
            SocialMsg socialMsg = new SocialMsg();
            // All statuses are read before any field is set. Each block below writes a separate
            // field, so the order of the blocks does not affect the result.
            DeviceFunctionStatus statusPhone = miWearNotify.getCall();
            DeviceFunctionStatus statusMsg = miWearNotify.getSms();
            DeviceFunctionStatus statusQQ = miWearNotify.getQQ();
            DeviceFunctionStatus statusWechat = miWearNotify.getWeChat();
            DeviceFunctionStatus statusLine = miWearNotify.getLine();
            DeviceFunctionStatus statusTwitter = miWearNotify.getTwitter();
            DeviceFunctionStatus statusFaceBook = miWearNotify.getFacebook();
            DeviceFunctionStatus statusMessenger = miWearNotify.getMessenger();
            DeviceFunctionStatus statusWhats = miWearNotify.getWhatsApp();
            DeviceFunctionStatus statusLinkin = miWearNotify.getLinkedIn();
            DeviceFunctionStatus statusInstagram = miWearNotify.getInstagram();
            DeviceFunctionStatus statusSkype = miWearNotify.getSkype();
            DeviceFunctionStatus statusViber = miWearNotify.getViber();
            DeviceFunctionStatus statusKakaoTalk = miWearNotify.getKakaoTalk();
            DeviceFunctionStatus statusVkonTakte = miWearNotify.getVkonTakte();
            DeviceFunctionStatus statusTim = miWearNotify.getTim();
            DeviceFunctionStatus statusGmail = miWearNotify.getGmail();
            DeviceFunctionStatus statusDingTalk = miWearNotify.getDingTalk();
            DeviceFunctionStatus statusWorkWeChat = miWearNotify.getWorkWechat();
            DeviceFunctionStatus statusOther = miWearNotify.getOther();

            // Unlike convertToSwitchSetting, the fallback here is SUPPORT_CLOSE rather than
            // UNSUPPORT. A null status therefore still appears as a supported but disabled toggle.
            if (statusPhone == DeviceFunctionStatus.UN_SUPPORT) {
                socialMsg.setPhone(EFunctionStatus.UNSUPPORT);
            } else if (statusPhone == DeviceFunctionStatus.SUPPORT_OPEN) {
                socialMsg.setPhone(EFunctionStatus.SUPPORT_OPEN);
            } else {
                socialMsg.setPhone(EFunctionStatus.SUPPORT_CLOSE);
            }

            // Example: SMS reported as SUPPORT_CLOSE, as SUPPORT, or as null all yield
            // SUPPORT_CLOSE. Only UN_SUPPORT yields UNSUPPORT.
            if (statusMsg == DeviceFunctionStatus.UN_SUPPORT) {
                socialMsg.setMsg(EFunctionStatus.UNSUPPORT);
            } else if (statusMsg == DeviceFunctionStatus.SUPPORT_OPEN) {
                socialMsg.setMsg(EFunctionStatus.SUPPORT_OPEN);
            } else {
                socialMsg.setMsg(EFunctionStatus.SUPPORT_CLOSE);
            }

            if (statusQQ == DeviceFunctionStatus.UN_SUPPORT) {
                socialMsg.setQq(EFunctionStatus.UNSUPPORT);
            } else if (statusQQ == DeviceFunctionStatus.SUPPORT_OPEN) {
                socialMsg.setQq(EFunctionStatus.SUPPORT_OPEN);
            } else {
                socialMsg.setQq(EFunctionStatus.SUPPORT_CLOSE);
            }

            if (statusWechat == DeviceFunctionStatus.UN_SUPPORT) {
                socialMsg.setWechat(EFunctionStatus.UNSUPPORT);
            } else if (statusWechat == DeviceFunctionStatus.SUPPORT_OPEN) {
                socialMsg.setWechat(EFunctionStatus.SUPPORT_OPEN);
            } else {
                socialMsg.setWechat(EFunctionStatus.SUPPORT_CLOSE);
            }

            if (statusLine == DeviceFunctionStatus.UN_SUPPORT) {
                socialMsg.setLine(EFunctionStatus.UNSUPPORT);
            } else if (statusLine == DeviceFunctionStatus.SUPPORT_OPEN) {
                socialMsg.setLine(EFunctionStatus.SUPPORT_OPEN);
            } else {
                socialMsg.setLine(EFunctionStatus.SUPPORT_CLOSE);
            }

            if (statusTwitter == DeviceFunctionStatus.UN_SUPPORT) {
                socialMsg.setTwitter(EFunctionStatus.UNSUPPORT);
            } else if (statusTwitter == DeviceFunctionStatus.SUPPORT_OPEN) {
                socialMsg.setTwitter(EFunctionStatus.SUPPORT_OPEN);
            } else {
                socialMsg.setTwitter(EFunctionStatus.SUPPORT_CLOSE);
            }

            if (statusFaceBook == DeviceFunctionStatus.UN_SUPPORT) {
                socialMsg.setFacebook(EFunctionStatus.UNSUPPORT);
            } else if (statusFaceBook == DeviceFunctionStatus.SUPPORT_OPEN) {
                socialMsg.setFacebook(EFunctionStatus.SUPPORT_OPEN);
            } else {
                socialMsg.setFacebook(EFunctionStatus.SUPPORT_CLOSE);
            }

            if (statusMessenger == DeviceFunctionStatus.UN_SUPPORT) {
                socialMsg.setMessenger(EFunctionStatus.UNSUPPORT);
            } else if (statusMessenger == DeviceFunctionStatus.SUPPORT_OPEN) {
                socialMsg.setMessenger(EFunctionStatus.SUPPORT_OPEN);
            } else {
                socialMsg.setMessenger(EFunctionStatus.SUPPORT_CLOSE);
            }

            if (statusWhats == DeviceFunctionStatus.UN_SUPPORT) {
                socialMsg.setWhats(EFunctionStatus.UNSUPPORT);
            } else if (statusWhats == DeviceFunctionStatus.SUPPORT_OPEN) {
                socialMsg.setWhats(EFunctionStatus.SUPPORT_OPEN);
            } else {
                socialMsg.setWhats(EFunctionStatus.SUPPORT_CLOSE);
            }

            if (statusLinkin == DeviceFunctionStatus.UN_SUPPORT) {
                socialMsg.setLinkin(EFunctionStatus.UNSUPPORT);
            } else if (statusLinkin == DeviceFunctionStatus.SUPPORT_OPEN) {
                socialMsg.setLinkin(EFunctionStatus.SUPPORT_OPEN);
            } else {
                socialMsg.setLinkin(EFunctionStatus.SUPPORT_CLOSE);
            }

            if (statusInstagram == DeviceFunctionStatus.UN_SUPPORT) {
                socialMsg.setInstagram(EFunctionStatus.UNSUPPORT);
            } else if (statusInstagram == DeviceFunctionStatus.SUPPORT_OPEN) {
                socialMsg.setInstagram(EFunctionStatus.SUPPORT_OPEN);
            } else {
                socialMsg.setInstagram(EFunctionStatus.SUPPORT_CLOSE);
            }

            if (statusSkype == DeviceFunctionStatus.UN_SUPPORT) {
                socialMsg.setSkype(EFunctionStatus.UNSUPPORT);
            } else if (statusSkype == DeviceFunctionStatus.SUPPORT_OPEN) {
                socialMsg.setSkype(EFunctionStatus.SUPPORT_OPEN);
            } else {
                socialMsg.setSkype(EFunctionStatus.SUPPORT_CLOSE);
            }

            if (statusViber == DeviceFunctionStatus.UN_SUPPORT) {
                socialMsg.setViber(EFunctionStatus.UNSUPPORT);
            } else if (statusViber == DeviceFunctionStatus.SUPPORT_OPEN) {
                socialMsg.setViber(EFunctionStatus.SUPPORT_OPEN);
            } else {
                socialMsg.setViber(EFunctionStatus.SUPPORT_CLOSE);
            }

            if (statusKakaoTalk == DeviceFunctionStatus.UN_SUPPORT) {
                socialMsg.setKakaoTalk(EFunctionStatus.UNSUPPORT);
            } else if (statusKakaoTalk == DeviceFunctionStatus.SUPPORT_OPEN) {
                socialMsg.setKakaoTalk(EFunctionStatus.SUPPORT_OPEN);
            } else {
                socialMsg.setKakaoTalk(EFunctionStatus.SUPPORT_CLOSE);
            }

            if (statusVkonTakte == DeviceFunctionStatus.UN_SUPPORT) {
                socialMsg.setVkonTakte(EFunctionStatus.UNSUPPORT);
            } else if (statusVkonTakte == DeviceFunctionStatus.SUPPORT_OPEN) {
                socialMsg.setVkonTakte(EFunctionStatus.SUPPORT_OPEN);
            } else {
                socialMsg.setVkonTakte(EFunctionStatus.SUPPORT_CLOSE);
            }

            if (statusTim == DeviceFunctionStatus.UN_SUPPORT) {
                socialMsg.setTim(EFunctionStatus.UNSUPPORT);
            } else if (statusTim == DeviceFunctionStatus.SUPPORT_OPEN) {
                socialMsg.setTim(EFunctionStatus.SUPPORT_OPEN);
            } else {
                socialMsg.setTim(EFunctionStatus.SUPPORT_CLOSE);
            }

            if (statusGmail == DeviceFunctionStatus.UN_SUPPORT) {
                socialMsg.setGmail(EFunctionStatus.UNSUPPORT);
            } else if (statusGmail == DeviceFunctionStatus.SUPPORT_OPEN) {
                socialMsg.setGmail(EFunctionStatus.SUPPORT_OPEN);
            } else {
                socialMsg.setGmail(EFunctionStatus.SUPPORT_CLOSE);
            }

            if (statusDingTalk == DeviceFunctionStatus.UN_SUPPORT) {
                socialMsg.setDingTalk(EFunctionStatus.UNSUPPORT);
            } else if (statusDingTalk == DeviceFunctionStatus.SUPPORT_OPEN) {
                socialMsg.setDingTalk(EFunctionStatus.SUPPORT_OPEN);
            } else {
                socialMsg.setDingTalk(EFunctionStatus.SUPPORT_CLOSE);
            }

            if (statusWorkWeChat == DeviceFunctionStatus.UN_SUPPORT) {
                socialMsg.setWorkWeChat(EFunctionStatus.UNSUPPORT);
            } else if (statusWorkWeChat == DeviceFunctionStatus.SUPPORT_OPEN) {
                socialMsg.setWorkWeChat(EFunctionStatus.SUPPORT_OPEN);
            } else {
                socialMsg.setWorkWeChat(EFunctionStatus.SUPPORT_CLOSE);
            }

            if (statusOther == DeviceFunctionStatus.UN_SUPPORT) {
                socialMsg.setOther(EFunctionStatus.UNSUPPORT);
            } else if (statusOther == DeviceFunctionStatus.SUPPORT_OPEN) {
                socialMsg.setOther(EFunctionStatus.SUPPORT_OPEN);
            } else {
                socialMsg.setOther(EFunctionStatus.SUPPORT_CLOSE);

            }

            return socialMsg;
        }
    }

    /**
     * Builds the notify packet sent to the device from the app's toggles. Only SUPPORT_OPEN is
     * sent as open; UNSUPPORT, SUPPORT_CLOSE and null all go out as SUPPORT_CLOSE, so this packet
     * never carries UN_SUPPORT. A round trip through convertToSocialMsg therefore turns an
     * unsupported source into a supported but closed one. socialMsg must not be null.
     */
    public static ApplicationLayerNotifyPacket convertToNotifyPacket(SocialMsg socialMsg) {
        EFunctionStatus statusPhone = socialMsg.getPhone();
        EFunctionStatus statusMsg = socialMsg.getMsg();
        EFunctionStatus statusQQ = socialMsg.getQq();
        EFunctionStatus statusWechat = socialMsg.getWechat();
        EFunctionStatus statusLine = socialMsg.getLine();
        EFunctionStatus statusTwitter = socialMsg.getTwitter();
        EFunctionStatus statusFaceBook = socialMsg.getFacebook();
        EFunctionStatus statusMessenger = socialMsg.getMessenger();
        EFunctionStatus statusWhats = socialMsg.getWhats();
        EFunctionStatus statusLinkin = socialMsg.getLinkin();
        EFunctionStatus statusInstagram = socialMsg.getInstagram();
        EFunctionStatus statusSkype = socialMsg.getSkype();
        EFunctionStatus statusViber = socialMsg.getViber();
        EFunctionStatus statusKakaoTalk = socialMsg.getKakaoTalk();
        EFunctionStatus statusVkonTakte = socialMsg.getVkonTakte();
        EFunctionStatus statusTim = socialMsg.getTim();
        EFunctionStatus statusGmail = socialMsg.getGmail();
        EFunctionStatus statusDingTalk = socialMsg.getDingTalk();
        EFunctionStatus statusWorkWeChat = socialMsg.getWorkWeChat();
        EFunctionStatus statusOther = socialMsg.getOther();

        // A new packet is created on each call. Every setter below depends only on its own status.
        ApplicationLayerNotifyPacket vitaminNotify = new ApplicationLayerNotifyPacket();
        // Example: a phone toggle of UNSUPPORT is sent as SUPPORT_CLOSE, because only SUPPORT_OPEN
        // passes this test.
        vitaminNotify.setCall(statusPhone == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
        vitaminNotify.setSms(statusMsg == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
        vitaminNotify.setQQ(statusQQ == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
        vitaminNotify.setWeChat(statusWechat == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
        vitaminNotify.setLine(statusLine == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
        vitaminNotify.setTwitter(statusTwitter == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
        vitaminNotify.setFacebook(statusFaceBook == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
        vitaminNotify.setMessenger(statusMessenger == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
        vitaminNotify.setWhatsApp(statusWhats == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
        vitaminNotify.setLinkedIn(statusLinkin == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
        vitaminNotify.setInstagram(statusInstagram == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
        vitaminNotify.setSkype(statusSkype == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
        vitaminNotify.setViber(statusViber == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
        vitaminNotify.setKakaoTalk(statusKakaoTalk == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
        vitaminNotify.setVkonTakte(statusVkonTakte == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
        vitaminNotify.setTim(statusTim == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
        vitaminNotify.setGmail(statusGmail == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
        vitaminNotify.setDingTalk(statusDingTalk == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
        vitaminNotify.setWorkWechat(statusWorkWeChat == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
        vitaminNotify.setOther(statusOther == EFunctionStatus.SUPPORT_OPEN ? DeviceFunctionStatus.SUPPORT_OPEN : DeviceFunctionStatus.SUPPORT_CLOSE);
        return vitaminNotify;
    }

    /**
     * Reverse of convertToSwitchSetting for five switches, including the voice assistant, which
     * that reader always sets to UNSUPPORT. Each switch follows one rule: open stays open, closed
     * stays closed, and anything else, null included, is sent as UN_SUPPORT. switchSetting must
     * not be null.
     */
    public static ApplicationLayerSwitchPacket convertToSwitchPacket(SwitchSetting switchSetting){
        EFunctionStatus statusWatch = switchSetting.getSecondsWatch();
        EFunctionStatus statusFindPhone = switchSetting.getFindPhoneUi();
        EFunctionStatus statusAutoLock = switchSetting.getAutoLock();
        EFunctionStatus statusDualSlide=switchSetting.getDualSlide();
        EFunctionStatus statusVoiceAssistant=switchSetting.getVoiceAssistant();
        ApplicationLayerSwitchPacket vitaminSwitchSetting = new ApplicationLayerSwitchPacket();
        // The app's secondsWatch field is written as the device's stopwatch switch, matching how
        // convertToSwitchSetting reads it.
        if (statusWatch == EFunctionStatus.SUPPORT_OPEN) {
            vitaminSwitchSetting.setStopWatch(DeviceFunctionStatus.SUPPORT_OPEN);
        } else if (statusWatch == EFunctionStatus.SUPPORT_CLOSE) {
            vitaminSwitchSetting.setStopWatch(DeviceFunctionStatus.SUPPORT_CLOSE);
        } else {
            vitaminSwitchSetting.setStopWatch(DeviceFunctionStatus.UN_SUPPORT);
        }
        // Example: a find phone value of UNSUPPORT or null is sent as UN_SUPPORT.
        if (statusFindPhone == EFunctionStatus.SUPPORT_OPEN) {
            vitaminSwitchSetting.setFindPhone(DeviceFunctionStatus.SUPPORT_OPEN);
        } else if (statusFindPhone == EFunctionStatus.SUPPORT_CLOSE) {
            vitaminSwitchSetting.setFindPhone(DeviceFunctionStatus.SUPPORT_CLOSE);
        } else {
            vitaminSwitchSetting.setFindPhone(DeviceFunctionStatus.UN_SUPPORT);
        }
        if (statusAutoLock == EFunctionStatus.SUPPORT_OPEN) {
            vitaminSwitchSetting.setAutoLock(DeviceFunctionStatus.SUPPORT_OPEN);
        } else if (statusAutoLock == EFunctionStatus.SUPPORT_CLOSE) {
            vitaminSwitchSetting.setAutoLock(DeviceFunctionStatus.SUPPORT_CLOSE);
        } else {
            vitaminSwitchSetting.setAutoLock(DeviceFunctionStatus.UN_SUPPORT);
        }

        if (statusDualSlide == EFunctionStatus.SUPPORT_OPEN) {
            vitaminSwitchSetting.setDualSlide(DeviceFunctionStatus.SUPPORT_OPEN);
        } else if (statusDualSlide == EFunctionStatus.SUPPORT_CLOSE) {
            vitaminSwitchSetting.setDualSlide(DeviceFunctionStatus.SUPPORT_CLOSE);
        } else {
            vitaminSwitchSetting.setDualSlide(DeviceFunctionStatus.UN_SUPPORT);
        }

        // The voice assistant is the only switch written here that convertToSwitchSetting does not
        // copy from the device.
        if (statusVoiceAssistant == EFunctionStatus.SUPPORT_OPEN) {
            vitaminSwitchSetting.setVoiceAssistant(DeviceFunctionStatus.SUPPORT_OPEN);
        } else if (statusVoiceAssistant == EFunctionStatus.SUPPORT_CLOSE) {
            vitaminSwitchSetting.setVoiceAssistant(DeviceFunctionStatus.SUPPORT_CLOSE);
        } else {
            vitaminSwitchSetting.setVoiceAssistant(DeviceFunctionStatus.UN_SUPPORT);
        }
        return vitaminSwitchSetting;

    }

    /**
     * Expands the device's alarm list into AlarmConfig objects, in list order. Each alarm keeps
     * its id, hour and minute. Its day flags decide whether it becomes a one-shot alarm with a
     * date or a repeating alarm with a weekday string.
     */
    public static List<AlarmConfig> convertToAlarmConfig(ApplicationLayerAlarmsPacket vitaminAlarmsData) {
        // Created up front so that a null packet, a null alarm list or an empty list all return an
        // empty list rather than null.
        List<AlarmConfig> result = new ArrayList<>();
        if (vitaminAlarmsData != null) {
            if (vitaminAlarmsData.getAlarms() != null && !vitaminAlarmsData.getAlarms().isEmpty()) {
                List alarms = vitaminAlarmsData.getAlarms();
                for (int i = 0; i < alarms.size(); i++) {
                    ApplicationLayerAlarmPacket vitaminAlarm = (ApplicationLayerAlarmPacket) alarms.get(i);
                    AlarmConfig alarmConfig = new AlarmConfig();
                    alarmConfig.setAlarmId(vitaminAlarm.getId());
                    alarmConfig.setAlarmHour(vitaminAlarm.getHour());
                    alarmConfig.setAlarmMinute(vitaminAlarm.getMinute());
                    // A zero mask means no weekday is set, and this code treats that as a one-shot
                    // alarm. Any non-zero mask is treated as a repeating alarm.
                    byte repeat = vitaminAlarm.getDayFlags();
                    if (repeat == 0) {
                        // A one-shot alarm gets an all-zero weekday string and a date string built
                        // from the packet's year, month and day.
                        alarmConfig.setRepeatStatus("0000000");
                        int mYear = vitaminAlarm.getYear();
                        int mMonth = vitaminAlarm.getmMonth();
                        int mDay = vitaminAlarm.getDay();
                        StringBuilder sb = new StringBuilder();
                        // The packet's year is an offset from 2000, so 2000 is added back here.
                        // convertToApplicationLayerAlarmPacket subtracts it again when writing.
                        sb.append(mYear + 2000).append("-");
                        // Month and day are padded to two digits: 3 becomes "03", while 10 and
                        // above are appended as they are. This gives the yyyy-MM-dd layout that
                        // the writers compare against "0000-00-00".
                        if (mMonth > 9) {
                            sb.append(mMonth).append("-");
                        } else {
                            sb.append("0").append(mMonth).append("-");
                        }
                        if (mDay > 9) {
                            sb.append(mDay);
                        } else {
                            sb.append("0").append(mDay);
                        }
                        alarmConfig.setUnRepeatDate(sb.toString());
                    } else {
                        // Repeating alarms carry the placeholder date "0000-00-00", which both
                        // alarm writers replace with today's date before parsing. The mask becomes
                        // a seven-character string; for example, 0x4A gives "1001010".
                        alarmConfig.setUnRepeatDate("0000-00-00");
                        alarmConfig.setRepeatStatus(parseRepeat(repeat));
                    }
                    // This code reads no enable state or label from the packet. Every alarm read
                    // back is therefore marked open, with an empty label and supportClose false.
                    alarmConfig.setOpen(true);
                    alarmConfig.setLabel("");
                    alarmConfig.setSupportClose(false);
                    result.add(alarmConfig);
                }
            }
        }

        return result;
    }

    /**
     * Packs a list of app alarms into one alarms packet for the device, with one
     * ApplicationLayerAlarmPacket per config, kept in order. It is the writer paired with
     * convertToAlarmConfig. An empty list yields a packet wrapping an empty list.
     */
    public static ApplicationLayerAlarmsPacket convertToApplicationLayerAlarmPacket(List<AlarmConfig> alarmConfigs) {
        ArrayList<ApplicationLayerAlarmPacket> vitaminAlarmPackets = new ArrayList<>();
        // A null alarmConfigs list throws NullPointerException here, before any packet is built.
        for (AlarmConfig alarmConfig : alarmConfigs) {
            ApplicationLayerAlarmPacket data = new ApplicationLayerAlarmPacket();
            data.setmId(alarmConfig.getAlarmId());
            String date = alarmConfig.getUnRepeatDate();
            // A missing date, or the placeholder used for repeating alarms, is replaced with
            // today's date. The date fields are therefore always filled from a real date string.
            if (date == null || date.equals("0000-00-00")) {
                date = DateUtil.getTodayDate();
            }
            // DateUtil turns the string into milliseconds, and the year, month and day are split
            // out from that value. The year is stored as an offset from 2000, matching the 2000
            // added back when reading.
            long milis = DateUtil.getDate(date);
            data.setmYear(DateUtil.getYear(milis) - 2000);
            data.setmMonth(DateUtil.getMonth(milis));
            data.setmDay(DateUtil.getDay(milis));
            data.setmHour(alarmConfig.getAlarmHour());
            data.setmMinute(alarmConfig.getAlarmMinute());
            // The weekday string becomes a bit mask, for example "1000001" gives 64 + 1 = 65
            // (0x41). A null or wrong-length string gives 0, which convertToAlarmConfig would read
            // back as a one-shot alarm dated by the fields above.
            data.setmDayFlags(parseRepeat(alarmConfig.getRepeatStatus()));
            vitaminAlarmPackets.add(data);
        }
        ApplicationLayerAlarmsPacket data = new ApplicationLayerAlarmsPacket();
        // All per-alarm packets are passed to the wrapper in a single add call after the loop.
        data.add(vitaminAlarmPackets);
        return data;
    }

    /**
     * Builds a single labelled alarm packet in one of two forms, chosen by isDelete. Both forms
     * carry the enable flag, id, hour, minute and label from the config. The delete form zeroes
     * month, day and the weekday mask; the normal form fills them from the date and the repeat
     * string. alarmConfig must not be null.
     */
    public static ApplicationLayerAlarm2Packet convertToApplicationLayerAlarm2Packet(AlarmConfig alarmConfig,boolean isDelete){
        ApplicationLayerAlarm2Packet vitaminAlarmPacket2=new ApplicationLayerAlarm2Packet();
        vitaminAlarmPacket2.setEnable(alarmConfig.isOpen());
        vitaminAlarmPacket2.setmId(alarmConfig.getAlarmId());
        String date = alarmConfig.getUnRepeatDate();
        // Same placeholder rule as the list writer: a null date or "0000-00-00" means today's
        // date.
        if (date == null || date.equals("0000-00-00")) {
            date = DateUtil.getTodayDate();
        }
        long milis = DateUtil.getDate(date);
        if(isDelete){
            // Here the year is passed exactly as DateUtil.getYear returns it, without the 2000
            // offset that convertToApplicationLayerAlarmPacket subtracts. Keep the two packet
            // formats apart when editing either method.
            vitaminAlarmPacket2.setmYear(DateUtil.getYear(milis));
            // A month and day of zero, together with an empty weekday mask, make up the delete
            // form. The time, enable flag and label are still sent.
            vitaminAlarmPacket2.setmMonth(0);
            vitaminAlarmPacket2.setmDay(0);
            vitaminAlarmPacket2.setmHour(alarmConfig.getAlarmHour());
            vitaminAlarmPacket2.setmMinute(alarmConfig.getAlarmMinute());
            vitaminAlarmPacket2.setmDayFlags((byte) 0);
            vitaminAlarmPacket2.setContent(alarmConfig.getLabel());
        }else {
            vitaminAlarmPacket2.setmYear(DateUtil.getYear(milis));
            vitaminAlarmPacket2.setmMonth(DateUtil.getMonth(milis));
            vitaminAlarmPacket2.setmDay(DateUtil.getDay(milis));
            vitaminAlarmPacket2.setmHour(alarmConfig.getAlarmHour());
            vitaminAlarmPacket2.setmMinute(alarmConfig.getAlarmMinute());
            // The weekday mask comes from the repeat string. A null or wrong-length string gives
            // 0, so the alarm is sent with only its date set.
            vitaminAlarmPacket2.setmDayFlags(parseRepeat(alarmConfig.getRepeatStatus()));
            vitaminAlarmPacket2.setContent(alarmConfig.getLabel());
        }

        return vitaminAlarmPacket2;



    }


    /**
     * @param repeat eg:1001010
     * @return 0x4A
     */
    public static byte parseRepeat(String repeat) {
        // Accumulates the mask. The first character is the highest bit, bit 6, and the last is bit
        // 0, so bit 7 is never set and the value stays between 0 and 127.
        int week = 0;
        // Only exactly seven characters are decoded. Null or any other length returns 0, the same
        // value as a string with no day set.
        if (repeat != null && repeat.length() == 7) {

            for (int i = 0; i < 7; i++) {
                // Each character is parsed on its own. Only "1" sets a bit, so "0" or any other
                // digit leaves it clear, while a non-digit character throws NumberFormatException.
                if (1 == Integer.parseInt(repeat.substring(i, i + 1))) {
                    // Math.pow returns a double, and += narrows the sum back to int; with i = 3
                    // this adds 2^3 = 8. Tracing "1001010" gives 64 + 8 + 2 = 74, the 0x4A in the
                    // doc comment.
                    week += Math.pow(2, (6 - i));
                }

            }
        }
        // The mask is at most 127, so the cast to byte keeps its value unchanged.
        return (byte) (week & 0xff);
    }

    /**
     * @param repeat 0x4A
     * @return eg:1001010
     */
    public static String parseRepeat(byte repeat) {
        // Inverse of parseRepeat(String): builds seven characters with the highest of the low
        // seven bits first.
        StringBuilder sb = new StringBuilder();
        // Only bits 6 down to 0 are read, so bit 7 of the byte is ignored. For a negative byte,
        // the sign extension from the shift does not change the result, because only the lowest
        // bit of each shifted value is tested.
        for (int i = 6; i >= 0; i--) {
            // Example: 0x41 gives bits 1,0,0,0,0,0,1 and so "1000001". A zero byte gives
            // "0000000", the string convertToAlarmConfig stores for one-shot alarms.
            int bit = (repeat >> i) & 0x01;
            if (bit == 1) {
                sb.append("1");
            } else {
                sb.append("0");
            }
        }
        // The result is always seven characters, so parseRepeat(String) accepts it and converts it
        // back to the same mask for bits 0 to 6.
        return sb.toString();

    }


    /**
     * Reduces a battery percentage to a level from 0 to 9 in steps of ten. For example, 57 falls
     * in the 50 to 59 range and gives 5, and 95 gives 9. Inputs outside 0 to 100 are not rejected
     * but clamped to the nearest end, as traced in the branches below.
     */
    public static int convertBatteryValue(int battery) {
        int resultLevel = 0;
        // Checked first, so any value of 100 or more still maps to the top level 9, the same level
        // as 90 to 99.
        if (100 <= battery) {
            resultLevel = 9;
        } else if (90 <= battery && battery < 100) {
            resultLevel = 9;
        } else if (80 <= battery && battery < 90) {
            resultLevel = 8;
        } else if (70 <= battery && battery < 80) {
            resultLevel = 7;
        } else if (60 <= battery && battery < 70) {
            resultLevel = 6;
        } else if (50 <= battery && battery < 60) {
            resultLevel = 5;
        } else if (40 <= battery && battery < 50) {
            resultLevel = 4;
        } else if (30 <= battery && battery < 40) {
            resultLevel = 3;
        } else if (20 <= battery && battery < 30) {
            resultLevel = 2;
        } else if (10 <= battery && battery < 20) {
            resultLevel = 1;
        } else {
            // Reached for 0 to 9 and for any negative input, since every higher range is handled
            // above.
            resultLevel = 0;
        }
        return resultLevel;
    }


}
