package com.eltavel.fitup.deviceopt;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import com.eltavel.fitup.deviceopt.listener.AlarmListener;
import com.eltavel.fitup.deviceopt.listener.CheckTemperatureListener;
import com.eltavel.fitup.deviceopt.listener.DisturbListener;
import com.eltavel.fitup.deviceopt.listener.EarAddressListener;
import com.eltavel.fitup.deviceopt.listener.EarStateListener;
import com.eltavel.fitup.deviceopt.listener.EarStatusListener;
import com.eltavel.fitup.deviceopt.listener.FindDeviceListener;
import com.eltavel.fitup.deviceopt.listener.HomeStyleListener;
import com.eltavel.fitup.deviceopt.listener.ScreenLightListener;
import com.eltavel.fitup.deviceopt.listener.ScreenLightTimeListener;
import com.eltavel.fitup.deviceopt.listener.SettingFullSyncListener;
import com.eltavel.fitup.deviceopt.listener.SleepAdjustListener;
import com.eltavel.fitup.deviceopt.listener.SportRateListener;
import com.eltavel.fitup.deviceopt.listener.StartTemperatureMeasureListener;
import com.eltavel.fitup.deviceopt.listener.TimerDataListener;
import com.eltavel.fitup.deviceopt.model.Alarm;
import com.eltavel.fitup.deviceopt.model.AlarmConfig;
import com.eltavel.fitup.deviceopt.model.Disturb;
import com.eltavel.fitup.deviceopt.model.OptStatus;
import com.eltavel.fitup.deviceopt.model.ScreenLight;
import com.eltavel.fitup.deviceopt.model.ScreenLightTime;
import com.eltavel.fitup.deviceopt.model.TimerData;
import com.eltavel.fitup.deviceopt.model.TodaySleep;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.evmero.protocol.model.enums.EMultiAlarmOprate;
import com.evmero.protocol.model.enums.EScreenLight;
import com.evmero.protocol.model.enums.EScreenLightTime;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerAlarmPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerAlarmsPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerDisturbPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSleepAdjustPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSleepTimeAdjustPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerTimerPacket;
import com.renrilin.ukprotocollibary.model.enums.TimerOpt;
import com.renrilin.ukprotocollibary.util.SPWristbandConfigInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Each operation keeps its listener in a field, runs the blocking WristbandManager call on a new
 * thread, and posts the outcome to handler under a message code. A second call of the same kind
 * replaces the stored listener, so only the latest caller is kept. Calls are not queued against
 * each other.
 */
public class UkOptManager implements IOptManager {
    private String tag = "UkOptManager";

    private Context context;
    private DisturbListener setDisturbListener;
    private DisturbListener readDisturbListener;
    private AlarmListener alarmListener;
    private EarStateListener earStateListener;
    private EarAddressListener earAddressListener;
    private ScreenLightTimeListener screenLightTimeListener;
    private FindDeviceListener findDeviceListener;
    private SportRateListener startSportRateListener;
    private SportRateListener stopSportRateListener;
    private SportRateListener checkSportRateListener;
    private List<AlarmConfig> alarmConfigs;
    private int alarmMaxSize;
    private Handler handler;
    private int bindState;
    private int pairState;
    private ScreenLightListener screenLightListener;
    private HomeStyleListener homeStyleListener;
    private TimerDataListener readTimerDataListener;
    private TimerDataListener setTimerDataListener;
    private SleepAdjustListener sleepAdjustListener;
    private SettingFullSyncListener syncListener;
    private CheckTemperatureListener checkTemperatureListener;
    private StartTemperatureMeasureListener startTemperatureMeasureListener;


    @Override
    public void readDisturb(DisturbListener listener) {
        Logger.i(tag,"readDisturb");
        readDisturbListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = WristbandManager.getInstance(context).sendDisturbSettingReq();
                if (!result) {
                    Disturb disturb = new Disturb();
                    disturb.setStatus(OptStatus.READ_FAIL);
                    Message message = new Message();
                    message.what = 21;
                    message.obj = disturb;
                    handler.sendMessage(message);
                } else {
                    // After a successful request, the values are read back from
                    // SPWristbandConfigInfo, not from a reply object.
                    Disturb disturb = new Disturb();
                    disturb.setOpen(SPWristbandConfigInfo.getDisturb(context));
                    disturb.setStartHour(SPWristbandConfigInfo.getDisturbStartHour(context));
                    disturb.setStartMinute(SPWristbandConfigInfo.getDisturbStartMinute(context));
                    disturb.setEndHour(SPWristbandConfigInfo.getDisturbEndHour(context));
                    disturb.setEndMinute(SPWristbandConfigInfo.getDisturbEndMinute(context));
                    disturb.setStatus(OptStatus.READ_SUCCESS);
                    Message message = new Message();
                    message.what = 21;
                    message.obj = disturb;
                }
            }
        }).start();
    }



    @Override
    public void setDisturb(Disturb disturb, DisturbListener listener) {
        Logger.i(tag,"setDisturb");

        // The caller's Disturb object gets the status written into it and is posted as message 55
        // for both outcomes.
        setDisturbListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApplicationLayerDisturbPacket packet = new ApplicationLayerDisturbPacket();
                packet.setOpen(disturb.isOpen());
                packet.setStartHour(disturb.getStartHour());
                packet.setStartMinute(disturb.getStartMinute());
                packet.setEndHour(disturb.getEndHour());
                packet.setEndMinute(disturb.getEndMinute());
                boolean result = WristbandManager.getInstance(context).settingDisturb(packet);
                if (result) {
                    disturb.setStatus(OptStatus.SETTING_SUCCESS);
                    Message message = new Message();
                    message.what = 55;
                    message.obj = disturb;
                    handler.sendMessage(message);
                } else {
                    disturb.setStatus(OptStatus.SETTING_FAIL);
                    Message message = new Message();
                    message.what = 55;
                    message.obj = disturb;
                    handler.sendMessage(message);
                }
            }
        }).start();

    }

    @Override
    public void readAlarm(AlarmListener listener) {
        Logger.i(tag,"readAlarm");

        alarmListener = listener;
        // The cache is emptied before the request, so any list built up by earlier edits is gone,
        // even when the request fails.
        if (alarmConfigs == null) {
            alarmConfigs = new ArrayList<>();
        } else {
            alarmConfigs.clear();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = WristbandManager.getInstance(context).setClocksSyncRequest();
                // Only failure is reported from here, as message 22 with READ_FAIL and the empty
                // list.
                if (!result) {
                    Alarm alarm = new Alarm();
                    alarm.setOprate(EMultiAlarmOprate.READ_FAIL);
                    alarm.setAlarms(alarmConfigs);
                    Message message = new Message();
                    message.what = 22;
                    message.obj = alarm;
                    handler.sendMessage(message);
                }
            }
        }).start();

    }



    @Override
    public void deleteAlarm(AlarmConfig alarmSetting, AlarmListener listener) {
        Logger.i(tag,"deleteAlarm");
        alarmListener = listener;
        // Until readAlarm has created the list, delete, add and modify return without calling the
        // listener and without contacting the device.
        if (alarmConfigs == null) return;
        if (alarmSetting == null) return;
        // Removal uses AlarmConfig.equals, so an instance that is not equal to a cached entry
        // leaves the list unchanged, and the sync still runs.
        alarmConfigs.remove(alarmSetting);
        syncAlarm();
    }

    /**
     * Sends the whole cached alarm list, not just the change, so the device ends up holding
     * exactly what alarmConfigs holds. Every outcome is posted as message 22 and told apart by the
     * EMultiAlarmOprate value. The Alarm result holds the alarmConfigs list itself, not a copy.
     */
    private void syncAlarm() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<ApplicationLayerAlarmPacket> list=new ArrayList<>();
                for(AlarmConfig alarmConfig:alarmConfigs){
                    ApplicationLayerAlarmPacket packet=new ApplicationLayerAlarmPacket();
                    packet.setmId(alarmConfig.getAlarmId());
                    String date=alarmConfig.getUnRepeatDate();
                    // A missing date or the "0000-00-00" placeholder falls back to today, so every
                    // packet carries a real date for DateUtil.getDate to parse.
                    if(date==null||date.equals("0000-00-00")){
                        date=DateUtil.getTodayDate();
                    }
                    long time=DateUtil.getDate(date);
                    // The device takes a two-digit year offset from 2000, e.g. 2024 is sent as 24.
                    packet.setmYear(DateUtil.getYear(time)-2000);
                    packet.setmMonth(DateUtil.getMonth(time));
                    packet.setmDay(DateUtil.getDay(time));
                    packet.setmHour(alarmConfig.getAlarmHour());
                    packet.setmMinute(alarmConfig.getAlarmMinute());
                    packet.setmDayFlags(parseRepeat(alarmConfig.getRepeatStatus()));
                    list.add(packet);
                }
                ApplicationLayerAlarmsPacket alarmsPacket=new ApplicationLayerAlarmsPacket();
                alarmsPacket.add(list);
                boolean result = WristbandManager.getInstance(context).setClocks(alarmsPacket);
                if (result) {
                    Alarm alarm = new Alarm();
                    alarm.setOprate(EMultiAlarmOprate.SETTING_SUCCESS);
                    alarm.setAlarms(alarmConfigs);
                    Message message = new Message();
                    message.what = 22;
                    message.obj = alarm;
                    handler.sendMessage(message);
                } else {
                    Alarm alarm = new Alarm();
                    alarm.setOprate(EMultiAlarmOprate.SETTING_FAIL);
                    alarm.setAlarms(alarmConfigs);
                    Message message = new Message();
                    message.what = 22;
                    message.obj = alarm;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    @Override
    public void addAlarm(AlarmConfig alarmSetting, AlarmListener listener) {
        Logger.i(tag,"addAlarm");
        alarmListener = listener;
        if (alarmConfigs == null) return;
        // The full check comes before the null check, so at the limit ALARM_FULL is posted even
        // for a null alarm, and nothing is sent to the device.
        if (alarmConfigs.size() >= alarmMaxSize) {
            //已到达最大闹钟个数
            Alarm alarm = new Alarm();
            alarm.setOprate(EMultiAlarmOprate.ALARM_FULL);
            alarm.setAlarms(alarmConfigs);
            Message message = new Message();
            message.what = 22;
            message.obj = alarm;
            handler.sendMessage(message);
        } else {
            if (alarmSetting == null) return;
            // Equality here is AlarmConfig.equals; a duplicate is not added twice, but the list is
            // still synced.
            if (!alarmConfigs.contains(alarmSetting)) {
                alarmConfigs.add(alarmSetting);
            }
            syncAlarm();
        }
    }






    @Override
    public void modifyAlarm(AlarmConfig alarmSetting, AlarmListener listener) {
        Logger.i(tag,"modifyAlarm");
        alarmListener = listener;
        if (alarmConfigs == null) return;
        if (alarmSetting == null) return;
        int alarmId = alarmSetting.getAlarmId();
        int position = -1;
        // Matching is by alarm id, and only the first match is replaced. The new entry goes to the
        // end of the list, so it changes position. An id that is not found is appended, so this
        // call also adds alarms.
        for (int i = 0; i < alarmConfigs.size(); i++) {
            if (alarmConfigs.get(i).getAlarmId() == alarmId) {
                position = i;
                break;
            }
        }
        if (position >= 0) {
            alarmConfigs.remove(position);
            alarmConfigs.add(alarmSetting);
        } else {
            alarmConfigs.add(alarmSetting);
        }
        syncAlarm();
    }

    @Override
    public void findDevice(FindDeviceListener listener) {
        Logger.i(tag,"findDevice");

        findDeviceListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = WristbandManager.getInstance(context).enableImmediateAlert(true);
                // Success posts 23 and failure posts 24.
                if (result) {
                    handler.sendEmptyMessage(23);
                } else {
                    handler.sendEmptyMessage(24);
                }
            }
        }).start();

    }

    @Override
    public void readScreenLight(ScreenLightListener listener) {
        screenLightListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only a failed request is posted here, as message 40 with READ_FAIL.
                boolean result = WristbandManager.getInstance(context).requestScreenLight();
                if (!result) {
                    ScreenLight screenLight = new ScreenLight();
                    screenLight.setStatus(EScreenLight.READ_FAIL);
                    Message message = new Message();
                    message.what = 40;
                    message.obj = screenLight;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    @Override
    public void setScreenLight(ScreenLight screenLight, ScreenLightListener listener) {
        screenLightListener= listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // setScreenLight uses message 40 for both outcomes and marks the caller's
                // ScreenLight with the result.
                int level = screenLight.getOtherLeverl();
                boolean result = WristbandManager.getInstance(context).settingScreenLight(level);
                if (result) {
                    screenLight.setStatus(EScreenLight.SETTING_SUCCESS);
                    Message message = new Message();
                    message.what = 40;
                    message.obj = screenLight;
                    handler.sendMessage(message);
                } else {
                    screenLight.setStatus(EScreenLight.SETTING_FAIL);
                    Message message = new Message();
                    message.what = 40;
                    message.obj = screenLight;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    @Override
    public void readHomeStyle(HomeStyleListener listener) {
        Logger.i(tag,"readHomeStyle");

        homeStyleListener = listener;

        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = WristbandManager.getInstance(context).requestHomePager();
                if (!result) {
                    // Only a failed request is posted here, as empty message 37.
                    handler.sendEmptyMessage(37);
                }
            }
        }).start();
    }

    @Override
    public void setHomeStyle(int index, HomeStyleListener listener) {
        Logger.i(tag,"setHomeStyle");

        homeStyleListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Success posts 38 and failure posts 39. Both carry the requested index boxed as
                // an Integer in obj.
                boolean result = WristbandManager.getInstance(context).settingHomePager(index);
                if (result) {
                    Message message = new Message();
                    message.what = 38;
                    message.obj = index;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 39;
                    message.obj = index;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    @Override
    public void readTimer(TimerDataListener listener) {
        readTimerDataListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = WristbandManager.getInstance(context).readTimerInfo();
                if (!result) {
                    // Only a failed request is posted here, as empty message 41.
                    handler.sendEmptyMessage(41);
                }

            }
        }).start();
    }

    @Override
    public void setTimer(TimerData timerData, TimerDataListener listener) {
        setTimerDataListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApplicationLayerTimerPacket packet = new ApplicationLayerTimerPacket();
                packet.setShow(timerData.isOpen());
                packet.setSeconds(timerData.getTimerSeconds());
                // When the app does the counting, only the setting is sent. Otherwise the device
                // is told to begin the timer itself.
                if (timerData.isCountByApp()) {
                    packet.setOpt(TimerOpt.SETTING);
                } else {
                    packet.setOpt(TimerOpt.BEGIN);
                }
                boolean result = WristbandManager.getInstance(context).setTimerInfo(packet);
                if (result) {
                    // The caller's TimerData is flagged and posted as message 42 for both
                    // outcomes.
                    timerData.setOperateSuccess(true);
                    Message message = new Message();
                    message.what = 42;
                    message.obj = timerData;
                    handler.sendMessage(message);
                } else {
                    timerData.setOperateSuccess(false);
                    Message message = new Message();
                    message.what = 42;
                    message.obj = timerData;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    @Override
    public void readScreenLightTime(ScreenLightTimeListener listener) {
        Logger.i(tag,"readScreenLightTime");
        screenLightTimeListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {

                boolean result = WristbandManager.getInstance(context).sendScreenLightDurationReq();
                // Every screen-light-time result carries the fixed range of 3 to 15, whatever the
                // outcome.
                if (!result) {
                    ScreenLightTime screenLightTime = new ScreenLightTime();
                    screenLightTime.setStatus(EScreenLightTime.READ_FAIL);
                    screenLightTime.setMaxDuration(15);
                    screenLightTime.setMinDuration(3);
                    Message message = new Message();
                    message.what = 25;
                    message.obj = screenLightTime;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    @Override
    public void setScreenLightTime(int count, ScreenLightTimeListener listener) {
        Logger.i(tag,"setScreenLightTime");
        screenLightTimeListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = WristbandManager.getInstance(context).settingScreenLightDuration(count);
                if (result) {
                    ScreenLightTime screenLightTime = new ScreenLightTime();
                    screenLightTime.setStatus(EScreenLightTime.SETTING_SUCCESS);
                    screenLightTime.setMaxDuration(15);
                    screenLightTime.setMinDuration(3);
                    Message message = new Message();
                    message.what = 25;
                    message.obj = screenLightTime;
                    handler.sendMessage(message);
                } else {
                    ScreenLightTime screenLightTime = new ScreenLightTime();
                    screenLightTime.setStatus(EScreenLightTime.SETTING_FAIL);
                    screenLightTime.setMaxDuration(15);
                    screenLightTime.setMinDuration(3);
                    Message message = new Message();
                    message.what = 25;
                    message.obj = screenLightTime;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    @Override
    public void getEarPhoneState(EarStateListener listener) {
        earStateListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = WristbandManager.getInstance(context).requestClassicStatus();
                if (!result) {
                    // Only a failed request is posted here, as empty message 48.
                    handler.sendEmptyMessage(48);
                }
            }
        }).start();
    }

    @Override
    public void getEarAddress(EarAddressListener listener) {
        earAddressListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = WristbandManager.getInstance(context).requestClassicAddress();
                if (!result) {
                    // Only a failed request is posted here, as empty message 49.
                    handler.sendEmptyMessage(49);
                }
            }
        }).start();
    }

    @Override
    public void startSportRate(SportRateListener listener) {
        startSportRateListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = WristbandManager.getInstance(context).setAppSportRateDetect(true);
                // Success posts 43 and failure posts 44.
                if (result) {
                    handler.sendEmptyMessage(43);
                } else {
                    handler.sendEmptyMessage(44);
                }

            }
        }).start();
    }

    @Override
    public void checkSportRateStatus(SportRateListener listener) {
       checkSportRateListener=listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean  result=WristbandManager.getInstance(context).checkAppSportRateDetect();
                // checkAppSportRateDetect returning true maps to 53 and false maps to 52. This is
                // the reverse order from the start and stop codes.
                if(result){
                    handler.sendEmptyMessage(53);
                }else {
                    handler.sendEmptyMessage(52);
                }
            }
        }).start();
    }

    @Override
    public void stopSportRate(SportRateListener listener) {
        // Stopping drops the start listener, so a later start has to pass its listener again.
        startSportRateListener = null;
        stopSportRateListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = WristbandManager.getInstance(context).setAppSportRateDetect(false);
                // Success posts 45 and failure posts 46.
                if (result) {
                    handler.sendEmptyMessage(45);
                } else {
                    handler.sendEmptyMessage(46);
                }

            }
        }).start();
    }

    @Override
    public void queryEarStatus(EarStatusListener listener) {
        if (listener != null) {
            listener.onEarStatus(bindState, pairState);
        }
    }

    @Override
    public void setSleepAdjust(TodaySleep sleepData, SleepAdjustListener listener) {
        sleepAdjustListener=listener;
        // This packet is built on the caller's thread, so a null sleepData throws to the caller
        // before any thread starts.
        ApplicationLayerSleepAdjustPacket packet=new ApplicationLayerSleepAdjustPacket(sleepData.getLightMinutes(),sleepData.getDeepMinutes(),sleepData.getQuality());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApplicationLayerSleepTimeAdjustPacket sleepTimeAdjustPacket=new ApplicationLayerSleepTimeAdjustPacket(sleepData.getFallSleepMinute(),sleepData.getWakeUpMinute());

                // The time adjustment is sent only after the sleep adjustment succeeds. A failure
                // at either step gives message 57, and only when both succeed is 58 posted.
                boolean result=WristbandManager.getInstance(context).settingSleepAdjust(packet);
                if(result){
                    boolean res=WristbandManager.getInstance(context).settingSleepTimeAdjust(sleepTimeAdjustPacket);
                    if(res){
                        handler.sendEmptyMessage(58);
                    }else {
                        handler.sendEmptyMessage(57);
                    }
                }else {
                    handler.sendEmptyMessage(57);
                }
            }
        }).start();
    }

    /**
     * Runs a full sync with a listener that ignores both outcomes. It replaces any syncListener
     * that a caller stored.
     */
    private void setFullSync() {
        setFullSync(new SettingFullSyncListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void setFullSync(SettingFullSyncListener listener) {
        Logger.i(tag,"set full sync");
        syncListener=listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result= WristbandManager.getInstance(context).setFullSync();
                // Success posts 142 and failure posts 143.
                if(result){
                    handler.sendEmptyMessage(142);
                }else {
                    handler.sendEmptyMessage(143);
                }
            }
        }).start();
    }

    @Override
    public void checkTemperatureStatus(CheckTemperatureListener listener) {
        checkTemperatureListener=listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean  result=WristbandManager.getInstance(context).checkTemperatureStatus();
                // true maps to 62 and false maps to 61.
                if(result){
                    handler.sendEmptyMessage(62);
                }else {
                    handler.sendEmptyMessage(61);
                }
            }
        }).start();
    }

    @Override
    public void startTemperatureMeasure(StartTemperatureMeasureListener listener) {
        startTemperatureMeasureListener=listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean  result=WristbandManager.getInstance(context).setTemperatureStatus(true);
                // Success maps to 65 and failure maps to 64.
                if(result){
                    handler.sendEmptyMessage(65);
                }else {
                    handler.sendEmptyMessage(64);
                }
            }
        }).start();
    }

}
