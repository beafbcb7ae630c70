package com.eltavel.fitup.deviceopt;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import com.eltavel.fitup.deviceopt.listener.AlarmListener;
import com.eltavel.fitup.deviceopt.listener.BpControlListener;
import com.eltavel.fitup.deviceopt.listener.CustomUiListener;
import com.eltavel.fitup.deviceopt.listener.DeviceDateFormatListener;
import com.eltavel.fitup.deviceopt.listener.HighHeartRateSwitchListener;
import com.eltavel.fitup.deviceopt.listener.HypoxiaSwitchListener;
import com.eltavel.fitup.deviceopt.listener.MusicStatusListener;
import com.eltavel.fitup.deviceopt.listener.SilenceOtaStatusListener;
import com.eltavel.fitup.deviceopt.listener.SilenceUpgradeListener;
import com.eltavel.fitup.deviceopt.listener.SleepAllSwitchListener;
import com.eltavel.fitup.deviceopt.listener.StopTemperatureMeasureListener;
import com.eltavel.fitup.deviceopt.listener.TemperatureSettingListener;
import com.eltavel.fitup.deviceopt.listener.TodaySleepListener;
import com.eltavel.fitup.deviceopt.model.Alarm;
import com.eltavel.fitup.deviceopt.model.AlarmConfig;
import com.eltavel.fitup.deviceopt.model.DeviceDateFormat;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.evmero.protocol.model.enums.EMultiAlarmOprate;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerAlarm2Packet;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBp2ControlPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerCustomUiPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerHighHeartRatePacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMusicPlayerPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerTemperatureControlPacket;
import java.util.ArrayList;
import java.util.List;

/**
 * Device operations such as temperature, sleep, blood pressure, alarm and UI settings,
 * each sent to the wristband from a background thread.
 */
public class UkOptManager implements IOptManager {
    private Context context;
    private Handler handler;

    private StopTemperatureMeasureListener stopTemperatureMeasureListener;
    private TemperatureSettingListener readTemperatureListener;
    private TemperatureSettingListener setTemperatureListener;
    private TemperatureSettingListener setTemperatureUnitListener;
    private TodaySleepListener todaySleepListener;
    private BpControlListener bpControlListener;

    private SleepAllSwitchListener sleepAllSwitchListener;
    private HypoxiaSwitchListener hypoxiaSwitchListener;
    private HighHeartRateSwitchListener highHeartRateSwitchListener;
    private DeviceDateFormatListener deviceDateFormatListener;
    private SilenceUpgradeListener silenceUpgradeListener;
    private SilenceOtaStatusListener silenceOtaStatusListener;
    private CustomUiListener customUiListener;
    private MusicStatusListener musicStatusListener;
    private AlarmListener alarm2Listener;

    private List<AlarmConfig> alarmConfigs2;
    private List<ApplicationLayerAlarm2Packet> alarm2PacketList;

    private String tag = "UkOptManager";

    @Override
    public void stopTemperature(StopTemperatureMeasureListener listener) {
        // Each operation keeps its listener in a field, so a later call of the same kind replaces
        // the listener of one still running.
        this.stopTemperatureMeasureListener = listener;
        // The device call runs on a new thread, and the outcome is posted to the handler as a
        // message code: 68 on success, 67 on failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).setTemperatureStatus(false);
                if (isSuccess) {
                    handler.sendEmptyMessage(68);
                } else {
                    handler.sendEmptyMessage(67);
                }
            }
        }).start();
    }

    @Override
    public void readTemperatureSetting(TemperatureSettingListener listener) {
        readTemperatureListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Success posts 70 and failure posts 69.
                boolean isSuccess = WristbandManager.getInstance(context).requestTemperatureSetting();
                if (isSuccess) {
                    handler.sendEmptyMessage(70);
                } else {
                    handler.sendEmptyMessage(69);
                }
            }
        }).start();
    }

    @Override
    public void setTemperatureSetting(final ApplicationLayerTemperatureControlPacket packet,
                                      TemperatureSettingListener listener) {
        setTemperatureListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Success posts 73 and failure posts 72.
                boolean isSuccess = WristbandManager.getInstance(context).setTemperatureControl(packet);
                if (isSuccess) {
                    handler.sendEmptyMessage(73);
                } else {
                    handler.sendEmptyMessage(72);
                }
            }
        }).start();
    }

    @Override
    public void setTemperatureUnit(final boolean isCelsiusUnit, TemperatureSettingListener listener) {
        // setTemperatureSetting and readTemperatureSetting keep their listeners in separate
        // fields, so these three calls do not replace each other's listener.
        setTemperatureUnitListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Success posts 75 and failure posts 74.
                boolean isSuccess = WristbandManager.getInstance(context).setTempUnit(isCelsiusUnit);
                if (isSuccess) {
                    handler.sendEmptyMessage(75);
                } else {
                    handler.sendEmptyMessage(74);
                }
            }
        }).start();
    }


    @Override
    public void readTodaySleep(TodaySleepListener listener) {
        todaySleepListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Here success posts the higher code, 81, and failure posts 82, the reverse of the
                // temperature calls.
                boolean isSuccess = WristbandManager.getInstance(context).sendTodaySleepRequest();
                if (isSuccess) {
                    handler.sendEmptyMessage(81);
                } else {
                    handler.sendEmptyMessage(82);
                }
            }
        }).start();
    }

    /**
     * Runs on the caller's thread and blocks it until the device call returns, unlike the threaded
     * operations.
     */
    @Override
    public boolean setHrNotify(boolean isOpen) {
        boolean isSuccess = WristbandManager.getInstance(context).setHeartRateNotify(isOpen);
        if(isSuccess){
            return true;
        }
        return false;
    }

    /**
     * Also synchronous on the caller's thread, and returns the device call's result unchanged.
     */
    @Override
    public boolean setDebugNotify(boolean isOpen) {
        return WristbandManager.getInstance(context).setDebugNotify(isOpen);
    }

    /**
     * Only a failed request posts code 84, with a null obj. setBp2Control posts the same code with
     * the packet as obj, so code 84 can arrive either way.
     */
    @Override
    public void readBp2Control(BpControlListener listener) {
        bpControlListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).setBpControlRequest();
                if (!isSuccess) {
                    handler.sendEmptyMessage(84);
                }
            }
        }).start();
    }

    @Override
    public void setBp2Control(final ApplicationLayerBp2ControlPacket packet, BpControlListener listener) {
        bpControlListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).setBp2Control(packet);
                if (isSuccess) {
                    handler.sendEmptyMessage(85);
                } else {
                    // On failure the packet goes with the message, unlike the empty failure
                    // message from readBp2Control.
                    Message msg = new Message();
                    msg.what = 84;
                    msg.obj = packet;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Only a failed request posts code 147. Nothing is posted here once the request is sent.
     */
    @Override
    public void readSleepAllSwitch(SleepAllSwitchListener listener) {
        sleepAllSwitchListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).setSleepAllSwitchRequest();
                if (!isSuccess) {
                    handler.sendEmptyMessage(147);
                }
            }
        }).start();
    }

    @Override
    public void setSleepAllSwitch(boolean enable, SleepAllSwitchListener listener) {
        sleepAllSwitchListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).setSleepAllSwitch(enable);
                if (isSuccess) {
                    Message msg = new Message();
                    msg.what = 148;
                    // enable is boxed to a Boolean in obj, so the success message carries the
                    // value that was written.
                    msg.obj = enable;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(147);
                }
            }
        }).start();
    }

    /**
     * Only a failed request posts code 150, the same code setHypoxiaSwitch uses for failure.
     */
    @Override
    public void readHypoxiaSwitch(HypoxiaSwitchListener listener) {
        hypoxiaSwitchListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).setHypoxiaSwitchRequest();
                if (!isSuccess) {
                    handler.sendEmptyMessage(150);
                }
            }
        }).start();
    }

    @Override
    public void setHypoxiaSwitch(boolean enable, HypoxiaSwitchListener listener) {
        hypoxiaSwitchListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).setHypoxiaSwitch(enable);
                if (isSuccess) {
                    Message msg = new Message();
                    msg.what = 151;
                    msg.obj = enable;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(150);
                }
            }
        }).start();
    }

    /**
     * Only a failed request posts code 153, which setHighHeartRateSwitch also uses for failure.
     */
    @Override
    public void readHighHeartRateSwitch(HighHeartRateSwitchListener listener) {
        highHeartRateSwitchListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).setHighHrvSwitchRequest();
                if (!isSuccess) {
                    handler.sendEmptyMessage(153);
                }
            }
        }).start();
    }

    @Override
    public void setHighHeartRateSwitch(final ApplicationLayerHighHeartRatePacket applicationLayerHighHeartRatePacket
            , HighHeartRateSwitchListener listener) {
        highHeartRateSwitchListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).setHighHeartRateSwitch(applicationLayerHighHeartRatePacket);
                // The packet that was sent goes back in the success message as obj.
                if (isSuccess) {
                    Message msg = new Message();
                    msg.what = 154;
                    msg.obj = applicationLayerHighHeartRatePacket;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(153);
                }
            }
        }).start();
    }


    /**
     * Only a failed request posts code 156, which setDeviceDateFormat also uses for failure.
     */
    @Override
    public void readDeviceDateFormat(DeviceDateFormatListener listener) {
        deviceDateFormatListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).setDeviceDateFormatRequest();
                if (!isSuccess) {
                    handler.sendEmptyMessage(156);
                }
            }
        }).start();
    }

    @Override
    public void setDeviceDateFormat(final DeviceDateFormat deviceDateFormat, DeviceDateFormatListener listener) {
        deviceDateFormatListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the date format value from DeviceDateFormat is sent, but the whole object
                // goes back in the success message.
                boolean isSuccess = WristbandManager.getInstance(context).setDeviceDateFormat(deviceDateFormat.getDateFormat());
                if (isSuccess) {
                    Message msg = new Message();
                    msg.what = 157;
                    msg.obj = deviceDateFormat;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(156);
                }
            }
        }).start();
    }

    /**
     * Only a failed request posts code 94, the same failure code setSilenceUpgradeModel uses.
     */
    @Override
    public void readSilenceUpgradeModel(SilenceUpgradeListener listener) {
        silenceUpgradeListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).sendRequestSilenceModel();
                if (!isSuccess) {
                    handler.sendEmptyMessage(94);
                }
            }
        }).start();
    }

    @Override
    public void setSilenceUpgradeModel(final int model, SilenceUpgradeListener listener) {
        silenceUpgradeListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).sendEnterSilenceModel(model);
                if (!isSuccess) {
                    handler.sendEmptyMessage(94);
                } else {
                    Message msg = new Message();
                    msg.what = 95;
                    // model is boxed to an Integer in obj.
                    msg.obj = model;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Only a failed request posts code 101.
     */
    @Override
    public void readSilenceOtaStatus(SilenceOtaStatusListener listener) {
        silenceOtaStatusListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).sendRequestSilenceOtaStatus();
                if (!isSuccess) {
                    handler.sendEmptyMessage(101);
                }
            }
        }).start();
    }

    /**
     * Only a failed request posts code 96, which setCustomUi also uses for failure.
     */
    @Override
    public void readCustomUi(CustomUiListener listener) {
        customUiListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).readCustomUi();
                if (!isSuccess) {
                    handler.sendEmptyMessage(96);
                }
            }
        }).start();
    }

    @Override
    public void setCustomUi(final ApplicationLayerCustomUiPacket applicationLayerCustomUiPacket,
                            CustomUiListener listener) {
        customUiListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).setCustomUi(applicationLayerCustomUiPacket);
                // The packet that was sent goes back in the success message as obj.
                if (isSuccess) {
                    Message msg = new Message();
                    msg.what=97;
                    msg.obj = applicationLayerCustomUiPacket;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(96);
                }
            }
        }).start();
    }

    @Override
    public void setMusicStatus(final ApplicationLayerMusicPlayerPacket applicationLayerMusicPlayerPacket,
                               MusicStatusListener listener) {
        // The log line runs on the caller's thread, so a null packet throws here before any thread
        // starts.
        Logger.i(tag,"set music status = "+applicationLayerMusicPlayerPacket.toString());
        musicStatusListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).setMusicStatus(
                        applicationLayerMusicPlayerPacket);
                // Success posts 99 and failure posts 98.
                if (isSuccess) {
                    handler.sendEmptyMessage(99);
                } else {
                    handler.sendEmptyMessage(98);
                }
            }
        }).start();
    }

    /**
     * Reads the second-style alarm list. Every alarm operation reports through message code 100
     * with an Alarm whose oprate field tells the outcome.
     */
    @Override
    public void readAlarm2(AlarmListener listener) {
        alarm2Listener = listener;
        // Both cached lists are emptied before the request, so a later addAlarm2 or deleteAlarm2
        // starts from whatever the read fills in.
        if(alarmConfigs2==null){
            alarmConfigs2 = new ArrayList<>();
        }else{
            alarmConfigs2.clear();
        }
        if(alarm2PacketList==null){
            alarm2PacketList = new ArrayList<>();
        }else{
            alarm2PacketList.clear();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = WristbandManager.getInstance(context).requestAlarm2();
                // Only a failed request posts here, with READ_FAIL and the list that was just
                // cleared. Nothing is posted once the request is sent.
                if (!isSuccess) {
                    Alarm alarm = new Alarm();
                    alarm.setOprate(EMultiAlarmOprate.READ_FAIL);
                    alarm.setAlarms(alarmConfigs2);

                    Message msg = new Message();
                    msg.what = 100;
                    msg.obj = alarm;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Removes one alarm from the cache and sends its packet to the device. The result arrives on
     * code 100 as SETTING_SUCCESS or SETTING_FAIL.
     */
    @Override
    public void deleteAlarm2(final AlarmConfig alarmSetting, AlarmListener listener) {
        alarm2Listener = listener;
        if(alarmConfigs2==null){
            alarmConfigs2 = new ArrayList<>();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The alarm leaves the cached list before the device write, so a SETTING_FAIL
                // result still carries the list without it. remove matches through
                // AlarmConfig.equals.
                if(alarmConfigs2!=null){
                    if(alarmSetting!=null){
                        alarmConfigs2.remove(alarmSetting);
                    }
                }
                ApplicationLayerAlarm2Packet packet = new ApplicationLayerAlarm2Packet();
                packet.setEnable(alarmSetting.isOpen());
                packet.setmId(alarmSetting.getAlarmId());

                // A null date or the all-zero "0000-00-00" date falls back to today, because
                // DateUtil.getDate needs a real date to parse.
                String alarmDate = alarmSetting.getUnRepeatDate();
                if(alarmDate==null || alarmDate.equals("0000-00-00")){
                    alarmDate = DateUtil.getTodayDate();
                }

                long alarmMilli = DateUtil.getDate(alarmDate);
                // A delete sends only the year, with month, day and repeat flags all zero and the
                // enable flag and label from the stored setting.
                packet.setmYear(DateUtil.getYear(alarmMilli));
                packet.setmMonth(0);
                packet.setmDay(0);

                packet.setmHour(alarmSetting.getAlarmHour());
                packet.setmMinute(alarmSetting.getAlarmMinute());

                packet.setmDayFlags((byte) 0x00);

                packet.setContent(alarmSetting.getLabel());
                boolean isSuccess = WristbandManager.getInstance(context).setAlarm2(packet);
                if (isSuccess) {
                    Alarm alarm = new Alarm();
                    alarm.setOprate(EMultiAlarmOprate.SETTING_SUCCESS);
                    alarm.setAlarms(alarmConfigs2);

                    Message msg = new Message();
                    msg.what = 100;
                    msg.obj = alarm;
                    handler.sendMessage(msg);
                } else {
                    Alarm alarm = new Alarm();
                    alarm.setOprate(EMultiAlarmOprate.SETTING_FAIL);
                    alarm.setAlarms(alarmConfigs2);

                    Message msg = new Message();
                    msg.what = 100;
                    msg.obj = alarm;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Gives the alarm the lowest free id from 0 to 7, caches it and sends it to the device. All
     * results arrive on message code 100.
     */
    @Override
    public void addAlarm2(final AlarmConfig alarmSetting, AlarmListener listener) {
        alarm2Listener = listener;
        if(alarmConfigs2==null){
            alarmConfigs2 = new ArrayList<>();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The cap is eight alarms, matching the id range 0 to 7 searched below, and a full
                // list is reported as ALARM_FULL without contacting the device.
                if (alarmConfigs2.size() >= 8) {
                    Alarm alarm = new Alarm();
                    alarm.setOprate(EMultiAlarmOprate.ALARM_FULL);
                    alarm.setAlarms(alarmConfigs2);

                    Message msg = new Message();
                    msg.what = 100;
                    msg.obj = alarm;
                    handler.sendMessage(msg);
                    return;
                }

                int id = 0;
                if(alarmConfigs2!=null){
                    // pick the lowest alarm id not yet in use
                    for (int i = 0; i < 8; i++) {
                        boolean isExist = false;
                        for (AlarmConfig alarmConfig : alarmConfigs2) {
                            if (i == alarmConfig.getAlarmId()) {
                                isExist = true;
                            }
                        }
                        if (!isExist) {
                            id = i;
                            break;
                        }
                    }

                    // The chosen id is written into the caller's AlarmConfig and also sent as the
                    // packet id, so the cached list and the device agree on it.
                    alarmSetting.setAlarmId(id);
                    if(alarmSetting!=null){
                        alarmConfigs2.add(alarmSetting);
                    }
                }

                ApplicationLayerAlarm2Packet packet = new ApplicationLayerAlarm2Packet();
                packet.setEnable(alarmSetting.isOpen());
                packet.setmId(id);

                // As in deleteAlarm2, a missing or all-zero date becomes today. Year, month and
                // day are then all taken from that date's millis.
                String alarmDate = alarmSetting.getUnRepeatDate();
                if(alarmDate==null || alarmDate.equals("0000-00-00")){
                    alarmDate = DateUtil.getTodayDate();
                }

                long alarmMilli = DateUtil.getDate(alarmDate);
                packet.setmYear(DateUtil.getYear(alarmMilli));
                packet.setmMonth(DateUtil.getMonth(alarmMilli));
                packet.setmDay(DateUtil.getDay(alarmMilli));

                packet.setmHour(alarmSetting.getAlarmHour());
                packet.setmMinute(alarmSetting.getAlarmMinute());

                // Repeat days are packed by parseRepeat into one flag byte.
                byte week = parseRepeat(alarmSetting.getRepeatStatus());
                packet.setmDayFlags(week);

                packet.setContent(alarmSetting.getLabel());
                boolean isSuccess = WristbandManager.getInstance(context).setAlarm2(packet);
                if (isSuccess) {
                    Alarm alarm = new Alarm();
                    alarm.setOprate(EMultiAlarmOprate.SETTING_SUCCESS);
                    alarm.setAlarms(alarmConfigs2);

                    Message msg = new Message();
                    msg.what = 100;
                    msg.obj = alarm;
                    handler.sendMessage(msg);
                } else {
                    Alarm alarm = new Alarm();
                    alarm.setOprate(EMultiAlarmOprate.SETTING_FAIL);
                    alarm.setAlarms(alarmConfigs2);

                    Message msg = new Message();
                    msg.what = 100;
                    msg.obj = alarm;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

}
