package com.eltavel.fitup.deviceopt;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import com.eltavel.fitup.device.model.SendAddressBook;
import com.eltavel.fitup.deviceopt.listener.AddressBookToDeviceListener;
import com.eltavel.fitup.deviceopt.listener.AlarmListener;
import com.eltavel.fitup.deviceopt.listener.AudioSwitchBackListener;
import com.eltavel.fitup.deviceopt.listener.ClearDeviceListener;
import com.eltavel.fitup.deviceopt.listener.CusStatusListener;
import com.eltavel.fitup.deviceopt.listener.DefaultPagerConfigListener;
import com.eltavel.fitup.deviceopt.listener.DefaultPagerDataListener;
import com.eltavel.fitup.deviceopt.listener.DfuListener;
import com.eltavel.fitup.deviceopt.listener.DrinkWaterListener;
import com.eltavel.fitup.deviceopt.listener.EcgTestListener;
import com.eltavel.fitup.deviceopt.listener.FunctionChangeListener;
import com.eltavel.fitup.deviceopt.listener.HeartRateReminderListener;
import com.eltavel.fitup.deviceopt.listener.MedicalListener;
import com.eltavel.fitup.deviceopt.listener.MeetingListener;
import com.eltavel.fitup.deviceopt.listener.OptListener;
import com.eltavel.fitup.deviceopt.listener.PrivateGluResultListener;
import com.eltavel.fitup.deviceopt.listener.PwdListener;
import com.eltavel.fitup.deviceopt.listener.ReadHealthListener;
import com.eltavel.fitup.deviceopt.listener.SOSNumberToDeviceListener;
import com.eltavel.fitup.deviceopt.listener.Spo2ContinuousListener;
import com.eltavel.fitup.deviceopt.listener.SwitchSettingListener;
import com.eltavel.fitup.deviceopt.listener.TestBreatheListener;
import com.eltavel.fitup.deviceopt.listener.WearDetectListener;
import com.eltavel.fitup.deviceopt.model.Alarm;
import com.eltavel.fitup.deviceopt.model.AlarmConfig;
import com.eltavel.fitup.deviceopt.model.DefaultPagerConfig;
import com.eltavel.fitup.deviceopt.model.DefaultPagerData;
import com.eltavel.fitup.deviceopt.model.DrinkWater;
import com.eltavel.fitup.deviceopt.model.HeartRateReminder;
import com.eltavel.fitup.deviceopt.model.Medical;
import com.eltavel.fitup.deviceopt.model.Meeting;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.PhoneSystemUtil;
import com.eltavel.fitup.utils.SpUtil;
import com.evmero.protocol.listener.data.IWeatherStatusDataListener;
import com.evmero.protocol.model.datas.weather.WeatherData;
import com.evmero.protocol.model.enums.EMultiAlarmOprate;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.WristbandManagerCallback;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerAddressBookPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerAlarm2Packet;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerAlarmPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerMedicationReminderListPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSOSNumberPacket;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.common.JWContext;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import com.renrilin.ukprotocollibary.v2.entity.JWMedicationReminderInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Wristband operations forwarded to the WristbandManager singleton. Each listener field holds only
 * the listener from the latest call, so a second request of the same kind replaces the first one's
 * listener. Results come back either as handler messages or as callbacks posted to the main
 * thread.
 */
public class UkOptManager implements IOptManager {

    private OptListener syncTimeListener;
    private PrivateGluResultListener gluResultListener;
    private OptListener exerciseLackListener;
    private ReadHealthListener readHealthListener;
    public Spo2ContinuousListener spo2ContinuousListener;
    private AddressBookToDeviceListener addressBookToDeviceListener;
    private SOSNumberToDeviceListener sosNumberToDeviceListener;
    private EcgTestListener ecgTestListener;
    private AudioSwitchBackListener audioSwitchBackListener;
    private CusStatusListener cusStatusListener;
    private FunctionChangeListener functionChangeListener;
    private JWValueCallback<List<JWMedicationReminderInfo>> getMedicationReminderCallback;
    private final WristbandManagerCallback callback;
    private long syncTime;
    private AlarmListener alarm2Listener;

    private List<AlarmConfig> alarmConfigs2;
    private Context context;
    private Handler handler;
    /**
     * Keeps a local list of alarms and pushes one alarm to the band on a new thread. The outcome
     * is always posted as message 100 carrying an Alarm with SETTING_SUCCESS or SETTING_FAIL and
     * the whole local list.
     */
    @Override
    public void modifyAlarm2(final AlarmConfig alarmSetting, AlarmListener alarmListener) {
        this.alarm2Listener = alarmListener;
        if (alarmConfigs2 == null) {
            alarmConfigs2 = new ArrayList<>();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (alarmConfigs2 != null && alarmSetting != null) {
                    int id = alarmSetting.getAlarmId();
                    int index = -1;
                    for (int i = 0; i < alarmConfigs2.size(); i++) {
                        if (alarmConfigs2.get(i).getAlarmId() == id) {
                            index = i;
                            break;
                        }
                    }
                    // A matching id is removed and re-added, so the modified alarm moves to the
                    // end. For example, ids [1, 2, 3] become [1, 3, 2] after modifying alarm 2.
                    if (index >= 0){//已存在闹钟，先删除，再添加
                        alarmConfigs2.remove(index);
                        alarmConfigs2.add(alarmSetting);
                    }else{
                        alarmConfigs2.add(alarmSetting);
                    }
                }

                ApplicationLayerAlarm2Packet alarmPacket = new ApplicationLayerAlarm2Packet();
                alarmPacket.setEnable(alarmSetting.isOpen());
                alarmPacket.setmId(alarmSetting.getAlarmId());
                String date = alarmSetting.getUnRepeatDate();
                // A null date or "0000-00-00" means no one-off date, so today's year, month and
                // day are sent instead.
                if (date == null || date.equals("0000-00-00")){
                    date = DateUtil.getTodayDate();

                }
                long dateMills = DateUtil.getDate(date);
                alarmPacket.setmYear(DateUtil.getYear(dateMills));
                alarmPacket.setmMonth(DateUtil.getMonth(dateMills));
                alarmPacket.setmDay(DateUtil.getDay(dateMills));
                alarmPacket.setmHour(alarmSetting.getAlarmHour());
                alarmPacket.setmMinute(alarmSetting.getAlarmMinute());
                alarmPacket.setmDayFlags(parseRepeat(alarmSetting.getRepeatStatus()));
                alarmPacket.setContent(alarmSetting.getLabel());
                // The local list already holds the new alarm at this point, so even on failure the
                // posted Alarm carries it.
                boolean isSupport = WristbandManager.getInstance(context).setAlarm2(alarmPacket);
                if(isSupport){
                    Alarm alarm = new Alarm();
                    alarm.setOprate(EMultiAlarmOprate.SETTING_SUCCESS);
                    alarm.setAlarms(alarmConfigs2);

                    Message message = new Message();
                    message.what = 100;
                    message.obj = alarm;
                    handler.sendMessage(message);
                }else {
                    Alarm alarm = new Alarm();
                    alarm.setOprate(EMultiAlarmOprate.SETTING_FAIL);
                    alarm.setAlarms(alarmConfigs2);

                    Message message = new Message();
                    message.what = 100;
                    message.obj = alarm;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }



    @Override
    public void syncTime(OptListener listener) {
        syncTimeListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean supportSync = WristbandManager.getInstance(context).setTimeSync();
                    if(supportSync){
                        handler.sendEmptyMessage(103);
                    }else {
                        handler.sendEmptyMessage(104);
                    }
            }
        }).start();
    }


    /**
     * Posts 105 when setCustomExerciseLack returns true and 106 otherwise.
     */
    public void setExerciseLack(OptListener listener) {
        exerciseLackListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean supportAerobic = WristbandManager.getInstance(context).setCustomExerciseLack();
                if(supportAerobic){
                    handler.sendEmptyMessage(105);
                }else {
                    handler.sendEmptyMessage(106);
                }
            }
        }).start();
    }




    @Override
    public void readCusStatus(CusStatusListener listener) {
        cusStatusListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean supportCusType = WristbandManager.getInstance(context).readCusStatus();
                if(supportCusType){
                    handler.sendEmptyMessage(115);
                }else {
                    handler.sendEmptyMessage(116);
                }
            }
        }).start();
    }


    @Override
    public void requestSpo2Continuous(Spo2ContinuousListener listener) {
        spo2ContinuousListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = WristbandManager.getInstance(context).requestSpo2Continuous();
                if(result){
                    handler.sendEmptyMessage(126);
                }else {
                    handler.sendEmptyMessage(127);
                }
            }
        }).start();
    }

    @Override
    public void setSpo2Continuous(final boolean enable, final int interval) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                WristbandManager.getInstance(context).setSpo2Continuous(enable,interval);
            }
        });
    }

    @Override
    public boolean setEcgTestNotify(boolean isOpen) {
        return WristbandManager.getInstance(context).setEcgTestNotify(isOpen);
    }

    @Override
    public boolean startEcgTest(EcgTestListener listener) {
        ecgTestListener = listener;
        return WristbandManager.getInstance(context).startEcgTest();
    }

    @Override
    public boolean stopEcgTest(EcgTestListener listener) {
        ecgTestListener = listener;
        return WristbandManager.getInstance(context).stopEcgTest();
    }

    /**
     * Unlike the other background calls, this one uses the IO thread executor rather than
     * executeOnDiskIO, and the result is ignored.
     */
    public void setEcgBeltMeasure(final boolean enable) {
        JWArchTaskExecutor.getIOThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                 WristbandManager.getInstance(context).setEcgBeltMeasure(enable);
            }
        });
    }

    @Override
    public void readHealth(ReadHealthListener listener) {
        readHealthListener = listener;
        JWArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                WristbandManager.getInstance(context).readHealth();
            }
        });
    }

    @Override
    public boolean readDeviceStatus() {
        return WristbandManager.getInstance(context).readDeviceStatus();
    }



    @Override
    public boolean setAddressBookToDevice(SendAddressBook sendAddressBook, AddressBookToDeviceListener addressBookToDeviceListener) {
        this.addressBookToDeviceListener = addressBookToDeviceListener;
        ApplicationLayerAddressBookPacket applicationLayerAddressBookPacket = new ApplicationLayerAddressBookPacket();
        if (null != sendAddressBook){
            applicationLayerAddressBookPacket.setSendState(sendAddressBook.getSendState());
            applicationLayerAddressBookPacket.setAddressLen(sendAddressBook.getAddressLen());
            applicationLayerAddressBookPacket.setAddressName(sendAddressBook.getAddressName());
            applicationLayerAddressBookPacket.setAddressPhone(sendAddressBook.getAddressPhone());
        }
        return WristbandManager.getInstance(context).setAddressBookToDevice(applicationLayerAddressBookPacket);
    }

    @Override
    public boolean setSOSNumberToDevice(SendAddressBook sendSOSNumber, SOSNumberToDeviceListener sosNumberToDeviceListener) {
        this.sosNumberToDeviceListener = sosNumberToDeviceListener;
        ApplicationLayerSOSNumberPacket applicationLayerSOSNumberPacket = new ApplicationLayerSOSNumberPacket();
        if (null != sendSOSNumber){
            applicationLayerSOSNumberPacket.setSendState(sendSOSNumber.getSendState());
            applicationLayerSOSNumberPacket.setAddressLen(sendSOSNumber.getAddressLen());
            applicationLayerSOSNumberPacket.setAddressName(sendSOSNumber.getAddressName());
            applicationLayerSOSNumberPacket.setAddressPhone(sendSOSNumber.getAddressPhone());
        }
        return WristbandManager.getInstance(context).setSOSNumberToDevice(applicationLayerSOSNumberPacket);
    }

    @Override
    public void setAudioSwitch(final int switchInt) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                WristbandManager.getInstance(context).setAudioSwitch(switchInt);
            }
        });
    }

    @Override
    public void getAudioSwitch(AudioSwitchBackListener audioSwitchBackListener) {
        this.audioSwitchBackListener = audioSwitchBackListener;
        JWArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                WristbandManager.getInstance(context).getAudioSwitch();
            }
        });
    }

    @Override
    public void clearDevice(ClearDeviceListener clearDeviceListener) {
    }

    @Override
    public void resetPwd(String pwd, PwdListener pwdListener) {
    }

    @Override
    public void setTimeUnit(OptListener listener) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            boolean is24Hour = PhoneSystemUtil.is24Hour(context);
            boolean isSupport = true;
            int i = SpUtil.getTimeUnit(context);
            if (i == 1) {
                isSupport = WristbandManager.getInstance(context).setHourSystem(is24Hour);
            } else if (i == 2) {
                isSupport = WristbandManager.getInstance(context).setHourSystem(true);
            } else if (i == 3) {
                isSupport = WristbandManager.getInstance(context).setHourSystem(false);
            }
            // A lambda can only capture effectively final locals, so the reassigned isSupport is
            // copied first.
            boolean finalIsSupport = isSupport;
            JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                if(finalIsSupport){
                    listener.onSuccess();
                }else {
                    listener.onFail();
                }
            });
        });
    }

    public boolean setEcgCharacteristic(boolean enable){
        return WristbandManager.getInstance(context).setEcgCharacteristic(enable);
    }

    @Override
    public void enterDfu(DfuListener dfuListener) {
    }

    @Override
    public void setHeartRateReminder(HeartRateReminder heartRateReminder, HeartRateReminderListener heartRateReminderListener) {
    }

    @Override
    public void readHeartRateReminder(HeartRateReminderListener heartRateReminderListener) {
    }

    @Override
    public void startTestBreathe(TestBreatheListener testBreatheListener) {
    }

    @Override
    public void stopTestBreathe(TestBreatheListener testBreatheListener) {
    }

    @Override
    public void readCustomSetting(SwitchSettingListener switchSettingListener) {
    }

    @Override
    public void setDrinkWater(DrinkWater drinkWater, DrinkWaterListener drinkWaterListener) {
    }

    @Override
    public void readDrinkWater(DrinkWaterListener drinkWaterListener) {
    }

    @Override
    public void setMeeting(Meeting meeting, MeetingListener meetingListener) {
    }

    @Override
    public void readMeeting(MeetingListener meetingListener) {
    }

    @Override
    public void sendDefaultPager(DefaultPagerData defaultPagerData, DefaultPagerDataListener defaultPagerDataListener) {
    }

    @Override
    public void setDefaultPager(DefaultPagerConfig pagerConfig, DefaultPagerConfigListener defaultPagerConfigListener) {
    }

    @Override
    public void readDefaultPager(DefaultPagerConfigListener defaultPagerConfigListener) {
    }

    @Override
    public void setMedical(Medical medical, MedicalListener listener) {
    }

    @Override
    public void readMedical(MedicalListener medicalListener) {
    }

    @Override
    public void setWearDetect(boolean isOpen, WearDetectListener wearDetectListener) {
    }

    @Override
    public void setWeatherData(WeatherData weatherData, IWeatherStatusDataListener weatherStatusDataListener) {
    }

    public boolean setBp3Continuous(boolean enable, int time){
        return WristbandManager.getInstance(context).setBp3Continuous(enable,time);
    }

    /**
     * Note the reversed order: failure posts 140 and success posts 139.
     */
    public void setPrivateGlu(int height, int low, PrivateGluResultListener privateGluResultListener){
        this.gluResultListener = privateGluResultListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = WristbandManager.getInstance(context).setPrivateGlu(height,low);
                if(!result){
                    handler.sendEmptyMessage(140);
                }else {
                    handler.sendEmptyMessage(139);
                }
            }
        }).start();
    }

    /**
     * Only a failed request posts a message (141); a successful request posts nothing from here.
     */
    public void getPrivateGlu(PrivateGluResultListener privateGluResultListener){
        this.gluResultListener = privateGluResultListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = WristbandManager.getInstance(context).getPrivateGlu();
                if(!result){
                    handler.sendEmptyMessage(141);
                }
            }
        }).start();
    }

    /**
     * A null callback is allowed. The reminder is still sent and the result is simply dropped.
     * Failure is reported as code -1.
     */
    public void setTemperatureReminder(boolean isOpen,  int threshold , JWCallback callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                //手环返回状态
                boolean state = WristbandManager.getInstance(context).setTemperatureReminder(isOpen, threshold);
                if (callback == null) {
                    return;
                }
                JWArchTaskExecutor.getInstance().postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (state) {
                            callback.onSuccess();
                        } else {
                            callback.onError(-1, "send data error");
                        }
                    }
                });
            }
        });
    }

    /**
     * The same pattern as setTemperatureReminder: send on the disk IO executor, then report on the
     * main thread only if a callback was given.
     */
    public void setDrinkWaterReminder(boolean isOpen, int startHour, int startMinute, int endHour, int endMinute, int timeInterval, JWCallback callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            //手环返回状态
            boolean state = WristbandManager.getInstance(context).setDrinkWaterReminder(isOpen, startHour, startMinute, endHour, endMinute, timeInterval);
            if (callback == null) {
                return;
            }
            JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                if (state) {
                    callback.onSuccess();
                } else {
                    callback.onError(-1, "send data error");
                }
            });
        });
    }

    /**
     * The list must not be null, because the for-each loop dereferences it. An empty list sends an
     * empty packet. Each entry is wrapped in an ApplicationLayerAlarmPacket, keeping list order.
     */
    public void setMedicationReminder(List<JWMedicationReminderInfo> medicationReminderInfoList, JWCallback callback) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            ApplicationLayerMedicationReminderListPacket applicationLayerMedicationReminderListPacket = new ApplicationLayerMedicationReminderListPacket();
            for (JWMedicationReminderInfo medicationReminderInfo : medicationReminderInfoList) {
                applicationLayerMedicationReminderListPacket.add(new ApplicationLayerAlarmPacket(medicationReminderInfo));
            }
            //手环确认状态
            boolean state = WristbandManager.getInstance(JWContext.getInstance().getApplicationContext()).setMedicationReminder(applicationLayerMedicationReminderListPacket);
            if (callback == null) {
                return;
            }
            JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                if (!state) {
                    // Failure is reported with code 6018.
                    callback.onError(6018, "setMedicationReminder failed");
                } else {
                    callback.onSuccess();
                }
            });
        });
    }

    /**
     * The callback is kept in a field so the reminder list can be delivered later. Here only a
     * failed request is reported (code 6018); on success nothing is called from this method.
     */
    public void getMedicationReminder(JWValueCallback<List<JWMedicationReminderInfo>> callback) {
        this.getMedicationReminderCallback = callback;
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            //手环确认状态
            boolean requestState = WristbandManager.getInstance(JWContext.getInstance().getApplicationContext()).getMedicationReminder();
            if (callback == null) {
                return;
            }
            JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                if (!requestState) {
                    callback.onError(6018, "getMedicationReminder failed");
                }
            });
        });
    }

    /**
     * There is a single listener slot; setting a new one replaces the old one.
     */
    public void setFunctionChangeListener(FunctionChangeListener functionChangeListener) {
        this.functionChangeListener = functionChangeListener;
    }

    public void removeFunctionChangeListener() {
        this.functionChangeListener = null;
    }

    /**
     * 根据总睡眠时长、深睡时长和清醒次数计算睡眠质量评分
     */
    public int getSleepQuality2(float all, float deep, int wakeUp) {
        float allValue;
        if (all >= 14 * 60) {
            allValue = 0.7f;
        } else if (all >= 13 * 60) {
            allValue = 0.8f;
        } else if (all >= 12 * 60) {
            allValue = 0.5f;
        } else if (all >= 11 * 60) {
            allValue = 0.9f;
        } else if (all >= 10 * 60) {
            allValue = 0.95f;
        } else if (all >= 7 * 60) {
            allValue = 1.0f;
        } else if (all >= 6 * 60) {
            allValue = 0.9f;
        } else if (all >= 5 * 60) {
            allValue = 0.7f;
        } else if (all >= 4 * 60) {
            allValue = 0.6f;
        } else if (all >= 3 * 60) {
            allValue = 0.5f;
        } else if (all >= 2 * 60) {
            allValue = 0.2f;
        } else {
            allValue = 0.0f;
        }
        // Float division never throws. When all is 0, the ratio becomes NaN or infinity and maps
        // to 0.5, but allValue is already 0, so the result is 0.
        float deepAll = deep / all;
        float deepValue;
        if (deepAll >= 0.6f) {
            deepValue = 0.5f;
        } else if (deepAll >= 0.5f) {
            deepValue = 0.9f;
        } else if (deepAll >= 0.2f) {
            deepValue = 1.0f;
        } else if (deepAll >= 0.1f) {
            deepValue = 0.7f;
        } else {
            deepValue = 0.5f;
        }
        float wakeupValue;
        // Two or fewer wake-ups, including negative counts, score the full 1.0.
        if (wakeUp >= 10) {
            wakeupValue = 0.1f;
        } else if (wakeUp >= 9) {
            wakeupValue = 0.2f;
        } else if (wakeUp >= 8) {
            wakeupValue = 0.3f;
        } else if (wakeUp >= 7) {
            wakeupValue = 0.4f;
        } else if (wakeUp >= 6) {
            wakeupValue = 0.5f;
        } else if (wakeUp >= 5) {
            wakeupValue = 0.6f;
        } else if (wakeUp >= 4) {
            wakeupValue = 0.7f;
        } else if (wakeUp >= 3) {
            wakeupValue = 0.8f;
        } else {
            wakeupValue = 1.0f;
        }
        // The int cast truncates toward zero, so 5 is reached only when all three factors are 1.0.
        return (int) (allValue * deepValue * wakeupValue * 5);
    }
}
