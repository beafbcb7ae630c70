package com.eltavel.fitup.deviceopt;

import android.content.Context;
import android.os.Handler;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.listener.DeviceSyncSwitchListener;
import com.eltavel.fitup.deviceopt.listener.SleepAdjustListener;
import com.eltavel.fitup.deviceopt.listener.TestGluListener;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.SleepDurationInfo;
import com.eltavel.fitup.deviceopt.model.TodaySleep;
import com.eltavel.fitup.health.listener.EcgToDeviceListener;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.WristbandManagerCallback;
import com.renrilin.ukprotocollibary.model.db.GlobalGreenDAO;
import com.renrilin.ukprotocollibary.model.sleep.filter.SleepFilter;
import com.renrilin.ukprotocollibary.model.sleep.filter.SleepFilterData;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UkOptManager implements IOptManager {

    private String tag = "UkOptManager";
    private Context context;

    private GlobalGreenDAO globalGreenDAO;


    private Handler handler;

    private final WristbandManagerCallback callback;


    private TestGluListener gluListener;

    private Timer syncDataTimer;
    private boolean healthDataReceived;

    private Timer checkSportRateTimer;
    private boolean receiveSportRate;

    private EcgToDeviceListener ecgToDeviceListener;

    private DeviceSyncSwitchListener syncSwitchListener;

    private boolean syncEnd;


    public void setSyncSwitchListener(DeviceSyncSwitchListener syncSwitchListener) {
        this.syncSwitchListener = syncSwitchListener;
    }

    /**
     * Uses the signed-in user first, then the visitor record, and falls back to the literal
     * "visitor" when neither exists.
     */
    public String getUserID() {
        UserInfoResultBean uirb = UserManager.getInstance(context).getUirb();
        String userID;
        if (uirb != null) {
            userID = uirb.getUserID();
        } else {
            VisitInfoResultBean virb = UserManager.getInstance(context).getVirb();
            if (virb != null) {
                Logger.i(tag, "virb not null");
                userID = virb.getUserID();
            } else {
                Logger.i(tag, "virb is null");
                userID = "visitor";
            }
        }

        Logger.i(tag, "user id  = " + userID);
        return userID;
    }


    private synchronized void scheduleCheckDataSync() {

        // Each call replaces the pending check, so only the latest 15 s window can post the
        // timeout.
        if (syncDataTimer != null) {
            syncDataTimer.cancel();
            Logger.i(tag, "scheduleCheckDataSync cancel timer");
        }

        syncDataTimer = new Timer();
        syncDataTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!syncEnd && !healthDataReceived) {
                    Logger.i(tag, "scheduleCheckDataSync sync health data time out");
                    // message 56: health data sync timed out
                    handler.sendEmptyMessage(56);
                }
            }
        }, 15 * 1000);
        Logger.i(tag, "scheduleCheckDataSync schedule timer");

        // Cleared after scheduling; the task reads it only 15 s later. A report arriving before
        // then suppresses the timeout message.
        healthDataReceived = false;
    }

    private void scheduleCheckSportRate() {
        if (checkSportRateTimer == null) {
            checkSportRateTimer = new Timer();
        }
        // Every call adds another 5 s check to the same timer, and earlier checks stay pending.
        // The flag is not reset here.
        checkSportRateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!receiveSportRate) {
                    Logger.i(tag, "wait check sport rate no response");
                    // message 54: sport rate check timed out
                    handler.sendEmptyMessage(54);
                }
            }
        }, 5 * 1000);
    }


    /**
     * Any length works without overflow, e.g. "1F" gives "31". Empty or non-hex input throws
     * NumberFormatException.
     */
    public static String hexToDec(String hex) {
        return new BigInteger(hex, 16).toString(10);
    }

    /**
     * Big-endian, e.g. {0x01, 0x02} gives 258. An empty array gives 0. Beyond four bytes the
     * leading ones are shifted out, and a fourth byte of 0x80 or more makes the result negative.
     */
    public static int byteToInt(byte[] b) {
        int mask = 0xff;
        int temp = 0;
        int res = 0;
        for (int i = 0; i < b.length; i++) {
            res <<= 8;
            temp = b[i] & mask;
            res |= temp;
        }
        return res;
    }

    public void setEcgToDeviceListener(EcgToDeviceListener ecgToDeviceListener) {
        this.ecgToDeviceListener = ecgToDeviceListener;
    }

    /**
     * Clearing the reference stops further ECG results being delivered to the old listener.
     */
    public void stopEcgToDeviceListener() {
        ecgToDeviceListener = null;
    }

    public void stopTestGluListener() {
        gluListener = null;
    }

    /**
     * The callback must be registered with WristbandManager before device events reach this
     * manager.
     */
    private void initCallBack() {
        WristbandManager.getInstance(context).registerCallback(callback);
    }

    private void todaySleepAdjust() {
        Logger.i(tag, "todaySleepAdjust");
        String todayDate = DateUtil.getTodayDate();
        long time = DateUtil.getDate(todayDate);
        int year = DateUtil.getYear(time);
        int month = DateUtil.getMonth(time);
        int day = DateUtil.getDay(time);
        Logger.i(tag, " year = " + year + " month = " + month + " day = " + day);
        List sleeps = globalGreenDAO.loadSleepDataByDateSpec(year, month, day);


        List<SleepFilterData> sleepFilterDatas = SleepFilter.filter(year, month, day, sleeps);
        List<SleepFilterData> filterDatas = SleepFilter.filterBeginAndEnd(sleepFilterDatas);
        TodaySleep todaySleep = new TodaySleep();
        // Two or fewer boundary entries count as no sleep at all, so every field goes out as zero.
        // This also means the index i + 1 used below always exists.
        if (filterDatas == null || filterDatas.size() <= 2) {

            Logger.i(tag, "sleep size = 0 ");
            todaySleep.setLightMinutes(0);
            todaySleep.setDeepMinutes(0);
            todaySleep.setQuality(0);
            todaySleep.setFallSleepMinute(0);
            todaySleep.setWakeUpMinute(0);

        } else {
            Logger.i(tag, "sleep size = " + filterDatas.size());
            int fallSleepMinutes = 0;
            int lightMinutes = 0;
            int deepMinutes = 0;
            int awakeTimes = 0;
            int fallSleepTimeInt = 0;
            int wakeTimeInt = 0;
            List<SleepDurationInfo> durationInfos = new ArrayList<>();
            int duration = 0;
            for (int i = 0; i < filterDatas.size(); i++) {
                SleepFilterData sleep = filterDatas.get(i);
                Logger.i(tag, "sleep data  = " + sleep.toString());
                int mode = sleep.getMode();
                int minutesAxes = sleep.getMinutesAxes();
                if (i == 0) {
                    int minutes = sleep.getMinutes();
                    fallSleepTimeInt = minutes;
                    // The first entry fixes the fall-asleep clock time, and its span up to the
                    // next entry becomes fallSleepMinutes.
                    duration = filterDatas.get(i + 1).getMinutesAxes() - minutesAxes;
                    fallSleepMinutes = duration;
                } else if (i == filterDatas.size() - 1) {
                    int minutes = sleep.getMinutes();
                    int firstAwakeIndex = SleepFilter.getFirstAwakeIndex(sleepFilterDatas, minutes);
                    if (firstAwakeIndex >= 0 && firstAwakeIndex < sleepFilterDatas.size()) {
                        SleepFilterData data = sleepFilterDatas.get(firstAwakeIndex);
                        int minutes1 = data.getMinutesAxes();
                        duration = minutes1 - minutesAxes;
                        wakeTimeInt = data.getMinutes();
                    } else {
                        duration = 0;
                        wakeTimeInt = sleep.getMinutes();
                    }
                } else {
                    duration = filterDatas.get(i + 1).getMinutesAxes() - minutesAxes;
                }

                // duration info types: 2 light, 3 deep, 4 awake
                if (mode == 1) {
                    lightMinutes = lightMinutes + duration;
                    SleepDurationInfo lightSleep = new SleepDurationInfo(2, duration);
                    durationInfos.add(lightSleep);
                } else if (mode == 2) {
                    deepMinutes = deepMinutes + duration;
                    SleepDurationInfo deepSleep = new SleepDurationInfo(3, duration);
                    durationInfos.add(deepSleep);
                } else if (mode == 3) {
                    // Awake entries add to a count of wakings, not to a minute total.
                    awakeTimes++;
                    SleepDurationInfo wakeSleep = new SleepDurationInfo(4, duration);
                    durationInfos.add(wakeSleep);
                }
            }
            DeviceFunction spuportData = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
            boolean support = false;
            if (spuportData != null) {
                EFunctionStatus sleepQuality2 = spuportData.getSleepQuality2();
                if (sleepQuality2 == EFunctionStatus.SUPPORT) {
                    support = true;
                }
            }

            int quality = 0;
            // The scoring formula depends on whether the device reports sleepQuality2 as SUPPORT.
            // No support data means the older formula is used.
            if (support) {
                quality = getSleepQuality2(lightMinutes + deepMinutes, deepMinutes, awakeTimes);
            } else {
                quality = getSleepQuality(fallSleepMinutes, deepMinutes, lightMinutes + deepMinutes, awakeTimes);
            }
            todaySleep.setLightMinutes(lightMinutes);
            todaySleep.setDeepMinutes(deepMinutes);
            todaySleep.setQuality(quality);

            // Minute values can run past midnight and are folded into one day, e.g. 1500 % 1440 =
            // 60, which is 01:00.
            todaySleep.setFallSleepMinute(fallSleepTimeInt % (24 * 60));
            todaySleep.setWakeUpMinute(wakeTimeInt % (24 * 60));


        }
        Logger.i(tag, "todaySleepAdjust = " + todaySleep.toString());

        // Both callbacks are empty, so the outcome of sending the adjusted sleep is ignored.
        setSleepAdjust(todaySleep, new SleepAdjustListener() {
            @Override
            public void onSendSuccess() {

            }

            @Override
            public void onSendFail() {

            }
        });

    }

}
