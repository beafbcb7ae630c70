package com.eltavel.fitup.deviceopt;

import android.content.Context;
import com.google.gson.Gson;
import com.eltavel.fitup.deviceopt.listener.HealthDataListener;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.Sleep;
import com.eltavel.fitup.deviceopt.model.SleepDurationInfo;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.evmero.protocol.model.datas.HalfHourBpData;
import com.evmero.protocol.model.datas.HalfHourSportData;
import com.evmero.protocol.model.datas.OriginHalfHourData;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBpItemPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerBpListItemPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSpo2Packet;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSportItemPacket;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerSportPacket;
import com.renrilin.ukprotocollibary.model.db.GlobalGreenDAO;
import com.renrilin.ukprotocollibary.model.hrp.HrpData;
import com.renrilin.ukprotocollibary.model.sleep.filter.SleepFilter;
import com.renrilin.ukprotocollibary.model.sleep.filter.SleepFilterData;
import com.renrilin.ukprotocollibary.model.sport.SportData;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Reads data synced from the wristband through GlobalGreenDAO and the buffered packets, converts
 * it to the app's models and reports it through HealthDataListener.
 */
public class UkOptManager implements IOptManager {

    private String tag = "UkOptManager";
    private Context context;
    private HealthDataListener healthDataListener;
    private GlobalGreenDAO globalGreenDAO;
    /**
     * Number of days checked, counting back from today. With 0, only the completion callbacks and
     * buffered packets are sent.
     */
    private int watchDay;
    private List<ApplicationLayerSpo2Packet> spo2Packets;
    private List<ApplicationLayerBpListItemPacket> bpTotalList;
    private List<ApplicationLayerBpItemPacket> syncBpDataList;

    private void startLogin() {
        Logger.d(tag, "开始绑定UUID-->" + getUserID());
        WristbandManager.getInstance(context).startLoginProcess(getUserID());
    }

    /**
     * Reads stored sleep and step data for the last watchDay days, plus the buffered blood
     * pressure and SpO2 packets. Results go to the listener in a fixed order: sleep, blood
     * pressure, steps, then the completion signals.
     */
    private void checkData() {
        String today = DateUtil.getTodayDate();
        Logger.i(tag, "today = " + today + "watchDay = " + watchDay);
        for (int i = 0; i < watchDay; i++) {
            String curDate = DateUtil.getDateByDate(today, -i);
            long time = DateUtil.getDate(curDate);
            int year = DateUtil.getYear(time);
            int month = DateUtil.getMonth(time);
            int day = DateUtil.getDay(time);
            Logger.i(tag, " year = " + year + " month = " + month + " day = " + day);
            List<SleepFilterData> list = SleepFilter.filter(year, month, day, globalGreenDAO.loadSleepDataByDateSpec(year, month, day));
            List<SleepFilterData> sleepFDatas = SleepFilter.filterBeginAndEnd(list);
            // The first entry reads its successor and the last entry is handled separately, so a
            // day needs more than two filtered entries. With fewer, the day gets no sleep record.
            if (sleepFDatas != null && sleepFDatas.size() > 2) {
                Logger.i(tag, "sleep size = " + sleepFDatas.size());
                Sleep sleep = new Sleep();
                List<SleepDurationInfo> sleepDurationInfoList = new ArrayList<>();
                String upSleepTime = "";
                String downSleepTime = "";
                int wakeCount = 0;
                int lightSleep = 0;
                int deepSleep = 0;
                int totalSleep = 0;
                int latency = 0;
                for (int j = 0; j < sleepFDatas.size(); j++) {
                    SleepFilterData sleepFData = sleepFDatas.get(j);
                    Logger.i(tag, "不过滤数据：sleep data  = " + sleepFData.toString());
                    int modle = sleepFData.getMode();
                    int minutes = sleepFData.getMinutes();
                    // Minutes may run past one day, and taking hours modulo 24 keeps the clock
                    // valid. For example, 1500 minutes gives 01:00 while the date stays that of
                    // the record.
                    int hours = minutes / 60 % 24;
                    int minute = minutes % 60;
                    int minuteAes = sleepFData.getMinutesAxes();
                    int sleepTime = 0;
                    if (j == 0) {
                        // 第一条数据
                        downSleepTime = TimeData.getTwoStr(sleepFData.getYear()) + "-" + TimeData.getTwoStr(sleepFData.getMonth())
                                + "-" + TimeData.getTwoStr(sleepFData.getDay()) + " " + TimeData.getTwoStr(hours) + ":" + TimeData.getTwoStr(minute);
                        SleepFilterData nextData = sleepFDatas.get(j + 1);
                        int nextMinutesAes = nextData.getMinutesAxes();
                        // A segment's length is the gap on the minutes axis to the next entry. The
                        // first segment's length is also kept as the sleep latency.
                        sleepTime = nextMinutesAes - minuteAes;
                        latency = sleepTime;
                    } else if (j == sleepFDatas.size() - 1) {
                        // 最后一条数据
                        int index = SleepFilter.getFirstAwakeIndex(list, sleepFData.getMinutes());
                        if (index < 0 || index >= list.size()) {
                            upSleepTime = TimeData.getTwoStr(sleepFData.getYear()) + "-" + TimeData.getTwoStr(sleepFData.getMonth())
                                    + "-" + TimeData.getTwoStr(sleepFData.getDay()) + " " + TimeData.getTwoStr(hours) + ":" + TimeData.getTwoStr(minute);
                        } else {
                            SleepFilterData nextData = list.get(index);
                            int nextMinutesAes = nextData.getMinutesAxes();
                            sleepTime = nextMinutesAes - minuteAes;
                            minutes = nextData.getMinutes();
                            hours = minutes / 60 % 24;
                            minute = minutes % 60;
                            upSleepTime = TimeData.getTwoStr(nextData.getYear()) + "-" + TimeData.getTwoStr(nextData.getMonth())
                                    + "-" + TimeData.getTwoStr(nextData.getDay()) + " " + TimeData.getTwoStr(hours) + ":" + TimeData.getTwoStr(minute);
                        }
                    } else {
                        SleepFilterData nextData = sleepFDatas.get(j + 1);
                        int nextMinutesAes = nextData.getMinutesAxes();
                        sleepTime = nextMinutesAes - minuteAes;
                    }
                    // Modes 1 (light) and 2 (deep) count as sleep, while mode 3 (awake) only adds
                    // to the wake count. The list stores them as 2, 3 and 4, and any other mode is
                    // ignored.
                    if (modle == 1) {
                        totalSleep += sleepTime;
                        lightSleep += sleepTime;
                        sleepDurationInfoList.add(new SleepDurationInfo(2, sleepTime));
                    } else if (modle == 2) {
                        totalSleep += sleepTime;
                        deepSleep += sleepTime;
                        sleepDurationInfoList.add(new SleepDurationInfo(3, sleepTime));
                    } else if (modle == 3) {
                        wakeCount++;
                        sleepDurationInfoList.add(new SleepDurationInfo(4, sleepTime));
                    }
                }
                // The record is filed under the queried day, while the down and up times keep the
                // dates of the entries themselves.
                sleep.setDate(curDate);
                sleep.setCali_flag(0);
                sleep.setWakeCount(wakeCount);
                sleep.setDeepSleepTime(deepSleep);
                sleep.setLowSleepTime(lightSleep);
                sleep.setAllSleepTime(totalSleep);
                sleep.setSleepLine("");
                sleep.setOneSleLine(new Gson().toJson(sleepDurationInfoList));
                sleep.setSpan(1);
                Logger.i(tag, "sleepDown = " + downSleepTime + "sleepUp = " + upSleepTime);
                // Both times are parsed back from "yyyy-MM-dd HH:mm" strings and split into fields
                // for TimeData.
                long downtime = DateUtil.getTime(downSleepTime);
                int downYear = DateUtil.getYear(downtime);
                int downMonth = DateUtil.getMonth(downtime);
                int downDay = DateUtil.getDay(downtime);
                int downHour = DateUtil.getHour(downtime);
                int downMinute = DateUtil.getMinute(downtime);
                TimeData downSleep = new TimeData(downYear, downMonth, downDay, downHour, downMinute);
                sleep.setSleepDown(downSleep);
                long uptime = DateUtil.getTime(upSleepTime);
                int upYear = DateUtil.getYear(uptime);
                int upMonth = DateUtil.getMonth(uptime);
                int upDay = DateUtil.getDay(uptime);
                int upHour = DateUtil.getHour(uptime);
                int upMinute = DateUtil.getMinute(uptime);
                TimeData upSleep = new TimeData(upYear, upMonth, upDay, upHour, upMinute);
                sleep.setSleepUp(upSleep);
                int deepTimeIn = deepSleep;
                // This equals totalSleep, since awake segments are added to neither.
                int allTime = lightSleep + deepSleep;
                DeviceFunction deviceFunctionData = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                // The newer quality formula is used only when the device reports SleepQuality2
                // support. Otherwise the older formula is used, which also weighs latency.
                boolean isSupport = deviceFunctionData != null && deviceFunctionData.getSleepQuality2() == EFunctionStatus.SUPPORT;
                int sleepQuality = isSupport ? getSleepQuality2(allTime, deepTimeIn, wakeCount) : getSleepQuality(latency, deepTimeIn, allTime, wakeCount);
                sleep.setSleepQulity(sleepQuality);
                Logger.i(tag, "sleep data = " + sleep.toString());
                healthDataListener.onSleepDataChange(sleep);
            } else {
                Logger.i(tag, "不过滤数据：sleep size = 0 ");
            }


        }
        // Sent once after all days, even when no day produced a record.
        healthDataListener.onSleepDataComplete();

        //将血压数据按照时间从早到晚的顺序
        List<HalfHourBpData> bpList2 = new ArrayList<>();
        if (syncBpDataList != null && !syncBpDataList.isEmpty()) {
            // Packets carry the year as an offset from 2000 and the time as minutes since
            // midnight. The comparator rebuilds a full timestamp so the buffered list itself is
            // sorted earliest first; minutes 605, for example, become 10:05.
            Collections.sort(syncBpDataList, new Comparator<ApplicationLayerBpItemPacket>() {
                @Override
                public int compare(ApplicationLayerBpItemPacket o1, ApplicationLayerBpItemPacket o2) {
                    int year = o1.getYear() + 2000;
                    int month = o1.getMonth();
                    int day = o1.getDay();
                    int minutes = o1.getmMinutes();
                    int hours = minutes / 60;
                    int minute = minutes % 60;
                    String date = year + "-" + TimeData.getTwoStr(month) + "-" + TimeData.getTwoStr(day) + " " + TimeData.getTwoStr(hours) + ":" + TimeData.getTwoStr(minute);
                    long currentTime = DateUtil.getTime(date);

                    year = o2.getYear() + 2000;
                    month = o2.getMonth();
                    day = o2.getDay();
                    minutes = o2.getmMinutes();
                    hours = minutes / 60;
                    minute = minutes % 60;
                    date = year + "-" + TimeData.getTwoStr(month) + "-" + TimeData.getTwoStr(day) + " " + TimeData.getTwoStr(hours) + ":" + TimeData.getTwoStr(minute);
                    long oldTime = DateUtil.getTime(date);

                    return (Long.compare(currentTime, oldTime));
                }
            });
            // Each sorted packet becomes one half-hour blood pressure entry carrying its high and
            // low values.
            for (ApplicationLayerBpItemPacket layerBpPacket : syncBpDataList) {
                int year = layerBpPacket.getYear() + 2000;
                int month = layerBpPacket.getMonth();
                int day = layerBpPacket.getDay();
                int minutes = layerBpPacket.getmMinutes();
                int hours = minutes / 60;
                int minute = minutes % 60;
                TimeData timeData = new TimeData(year, month, day, hours, minute);
                HalfHourBpData bpData = new HalfHourBpData(timeData, layerBpPacket.getmHighValue(), layerBpPacket.getmLowValue());
                bpList2.add(bpData);
            }
            OriginHalfHourData originData = new OriginHalfHourData(null, null, bpList2, 0);
            healthDataListener.onHalfHourData(originData);
        }

        if (bpTotalList != null && !bpTotalList.isEmpty()) {
            // Same ordering as above, applied in place to the list packets.
            Collections.sort(bpTotalList, new Comparator<ApplicationLayerBpListItemPacket>() {
                @Override
                public int compare(ApplicationLayerBpListItemPacket o1, ApplicationLayerBpListItemPacket o2) {
                    int year = o1.getmYear() + 2000;
                    int month = o1.getmMonth();
                    int day = o1.getmDay();
                    int minutes = o1.getmMinutes();
                    int hours = minutes / 60;
                    int minute = minutes % 60;
                    String date = year + "-" + TimeData.getTwoStr(month) + "-" + TimeData.getTwoStr(day) + " " + TimeData.getTwoStr(hours) + ":" + TimeData.getTwoStr(minute);
                    long currentTime = DateUtil.getTime(date);

                    year = o2.getmYear() + 2000;
                    month = o2.getmMonth();
                    day = o2.getmDay();
                    minutes = o2.getmMinutes();
                    hours = minutes / 60;
                    minute = minutes % 60;
                    date = year + "-" + TimeData.getTwoStr(month) + "-" + TimeData.getTwoStr(day) + " " + TimeData.getTwoStr(hours) + ":" + TimeData.getTwoStr(minute);
                    long oldTime = DateUtil.getTime(date);

                    return (Long.compare(currentTime, oldTime));
                }
            });
            for (ApplicationLayerBpListItemPacket layerBpPacket : bpTotalList) {
                int year = layerBpPacket.getmYear() + 2000;
                int month = layerBpPacket.getmMonth();
                int day = layerBpPacket.getmDay();
                int minutes = layerBpPacket.getmMinutes();
                int hours = minutes / 60;
                int minute = minutes % 60;
                TimeData timeData = new TimeData(year, month, day, hours, minute);
                HalfHourBpData bpData = new HalfHourBpData(timeData, layerBpPacket.getmHighValue(), layerBpPacket.getmLowValue());
                bpList2.add(bpData);
            }
            OriginHalfHourData originData = new OriginHalfHourData(null, null, bpList2, 0);
            healthDataListener.onHalfHourData(originData);
        }


        for (int i = 0; i < watchDay; i++) {
            String curDate = DateUtil.getDateByDate(today, -i);
            long time = DateUtil.getDate(curDate);
            int year = DateUtil.getYear(time);
            int month = DateUtil.getMonth(time);
            int day = DateUtil.getDay(time);
            Logger.i(tag, " year2 = " + year + " month2 = " + month + " day2 = " + day);
            List<SportData> sportDatas = globalGreenDAO.loadSportDataByDate(year, month, day);
            List<SportData> list = new ArrayList<>(sportDatas);
            if (list.size() > 0) {
                Logger.i(tag, "step size = " + list.size());
                SportData step = null;
                for (int j = 0; j < list.size(); j++) {
                    SportData item = list.get(j);
                    Logger.i(tag, "item= " + item.toString());
                    int year2 = item.getYear();
                    int month2 = item.getMonth();
                    int day2 = item.getDay();
                    int offSet = item.getOffset();
                    // Each sport record covers one 15-minute slot counted from midnight, so offset
                    // 5 gives 75 minutes, that is 01:15.
                    int minutes = offSet * 15;
                    int hours = minutes / 60;
                    int minute = minutes % 60;
                    Logger.i(tag, " year2 = " + year2 + " month2 = " + month2 + " day2 = " + day2 + " hour = " + hours + " minute = " + minute);
                    // Only :00 and :30 slots pass this test, so they open a half hour while :15
                    // and :45 slots close one. The pairing relies on items arriving in ascending
                    // offset order.
                    if (minute % 10 == 0) {
                        // A pending opening slot here means the previous half hour never got its
                        // closing slot, so it is sent on its own.
                        if (step != null) {
                            int year3 = step.getYear();
                            int month3 = step.getMonth();
                            int day3 = step.getDay();
                            int offSet2 = step.getOffset();
                            int minutes2 = offSet2 * 15;
                            int hours2 = minutes2 / 60;
                            int minute2 = minutes2 % 60;
                            TimeData timeData = new TimeData(year3, month3, day3, hours2, minute2);
                            List<HalfHourSportData> halfHourSportDataList = new ArrayList<>();
                            // Distance and calories are divided by 1000, as in the sport records,
                            // to give km and kCal.
                            HalfHourSportData sportData = new HalfHourSportData(timeData, step.getStepCount(), step.getStepCount(), step.getDistance() / 1000f, step.getCalory() / 1000f);
                            Logger.i(tag, "step5 = " + sportData.toString());
                            halfHourSportDataList.add(sportData);
                            OriginHalfHourData originData = new OriginHalfHourData(null, halfHourSportDataList, null, 0);
                            healthDataListener.onHalfHourData(originData);
                            Logger.i(tag, "step2 size = " + halfHourSportDataList.size());
                        }
                        // The last item has no later partner, so it is sent immediately. Because
                        // it is the last, it is never flushed again as pending.
                        if (j == list.size() - 1) {
                            TimeData timeData = new TimeData(year2, month2, day2, hours, minute);
                            List<HalfHourSportData> halfHourSportDataList = new ArrayList<>();
                            HalfHourSportData sportData = new HalfHourSportData(timeData, item.getStepCount(), item.getStepCount(), item.getDistance() / 1000f, item.getCalory() / 1000f);
                            Logger.i(tag, "step6 = " + sportData.toString());
                            halfHourSportDataList.add(sportData);
                            OriginHalfHourData originData = new OriginHalfHourData(null, halfHourSportDataList, null, 0);
                            healthDataListener.onHalfHourData(originData);
                            Logger.i(tag, "step3 size = " + halfHourSportDataList.size());
                        }
                        // Hold this opening slot until its closing slot, or the next opening slot,
                        // decides how it is sent.
                        step = item;
                    } else {
                        // Rounds a closing slot down to the start of its half hour, so 01:15 is
                        // reported as 01:00 and 01:45 as 01:30.
                        int minute3 = minute == 15 ? 0 : 30;
                        TimeData timeData = new TimeData(year2, month2, day2, hours, minute3);
                        List<HalfHourSportData> halfHourSportDataList = new ArrayList<>();
                        if (step != null) {
                            int offSet3 = step.getOffset();
                            Logger.i(tag, "offSet = " + offSet + "offSet2 = " + offSet3);
                            // Adjacent slots, such as offsets 4 and 5, belong to the same half
                            // hour and are summed into one record.
                            if (offSet == offSet3 + 1) {
                                HalfHourSportData sportData = new HalfHourSportData(timeData, item.getStepCount() + step.getStepCount(), item.getStepCount() + step.getStepCount(), (item.getDistance() + step.getDistance()) / 1000f, (item.getCalory() + step.getCalory()) / 1000f);
                                Logger.i(tag, "step1 = " + sportData.toString());
                                halfHourSportDataList.add(sportData);
                            } else if (offSet > offSet3 + 1) {
                                int year3 = step.getYear();
                                int month3 = step.getMonth();
                                int day3 = step.getDay();
                                int offSet2 = step.getOffset();
                                int minutes2 = offSet2 * 15;
                                int hours2 = minutes2 / 60;
                                int minute2 = minutes2 % 60;
                                int minute4 = minute2 == 15 ? 0 : 30;
                                TimeData timeData2 = new TimeData(year3, month3, day3, hours2, minute4);
                                HalfHourSportData sportData = new HalfHourSportData(timeData2, step.getStepCount(), step.getStepCount(), step.getDistance() / 1000f, step.getCalory() / 1000f);
                                Logger.i(tag, "step2 = " + sportData.toString());
                                HalfHourSportData sportData2 = new HalfHourSportData(timeData, item.getStepCount(), item.getStepCount(), item.getDistance() / 1000f, item.getCalory() / 1000f);
                                Logger.i(tag, "step3 = " + sportData2.toString());
                                if (year2 == year3 && month2 == month3 && day2 == day3 && hours == hours2 && minute3 == minute4) {
                                    Logger.d(tag, "step2 and step3 时间相同");
                                    sportData.setStepValue(sportData.getStepValue() + sportData2.getStepValue());
                                    sportData.setCalValue(sportData.getCalValue() + sportData2.getCalValue());
                                    sportData.setDisValue(sportData.getDisValue() + sportData2.getDisValue());
                                    sportData.setSportValue(sportData.getSportValue() + sportData2.getSportValue());
                                    halfHourSportDataList.add(sportData);
                                } else {
                                    Logger.d(tag, "step2 and step3 时间不同");
                                    halfHourSportDataList.add(sportData);
                                    halfHourSportDataList.add(sportData2);
                                }
                            }
                        } else {
                            // A closing slot without a pending opener is reported alone at its
                            // half-hour start.
                            HalfHourSportData sportData = new HalfHourSportData(timeData, item.getStepCount(), item.getStepCount(), item.getDistance() / 1000f, item.getCalory() / 1000f);
                            Logger.i(tag, "step4 = " + sportData.toString());
                            halfHourSportDataList.add(sportData);
                        }
                        OriginHalfHourData originData = new OriginHalfHourData(null, halfHourSportDataList, null, 0);
                        healthDataListener.onHalfHourData(originData);
                        Logger.i(tag, "step1 size = " + originData.toString());
                        // Every closing slot clears the pending slot, whichever branch ran.
                        step = null;
                    }
                }
            } else {
                Logger.i(tag, "step size = 0 ");
            }
        }
        // On this path, heart rate and temperature are reported as complete with no data.
        healthDataListener.onHrComplete(false, 0);
        healthDataListener.onTemperatureComplete(false);
        if (spo2Packets != null) {
            // The listener receives a copy, so later changes to spo2Packets do not reach it.
            List<ApplicationLayerSpo2Packet> list = new ArrayList<>(spo2Packets);
            healthDataListener.onSpo2List(list);
        }
        // Base-data completion is signalled before the day total is queried.
        healthDataListener.onBaseDataComplete(1, false);
        queryTodayTotal();
    }

    /**
     * Turns one synced sport packet into SportInfoBean records, one per item that passes the
     * minimum check. Each record carries per-minute heart rate from the same day.
     */
    private void dearSport(ApplicationLayerSportPacket layerSportPacket) {
        // The packet year is an offset from 2000.
        int year = layerSportPacket.getYear() + 2000;
        int month = layerSportPacket.getMonth();
        int day = layerSportPacket.getDay();
        String date = TimeData.getTwoStr(year) + "-" + TimeData.getTwoStr(month) + "-" + TimeData.getTwoStr(day);
        List<ApplicationLayerSportItemPacket> sportItems = layerSportPacket.getSportItems();
        Logger.i(tag, "item = " + layerSportPacket.toString());
        for (ApplicationLayerSportItemPacket item : sportItems) {
            int sportType = item.getSportModel();
            int stepCount = item.getSteps();
            int dis = item.getDistance();
            int cal = item.getCalories();
            int minutes = item.getMinutes();
            int hours = minutes / 60;
            int minute = minutes % 60;
            item.getSeconds();
            int sportMinute = item.getSportMinute();
            int sportSecond = item.getSportSecond();
            // Duration is in seconds: 2 min 5 s gives 125.
            int duration = sportMinute * 60 + sportSecond;
            long time = DateUtil.getTime(date + " " + TimeData.getTwoStr(hours) + ":" + TimeData.getTwoStr(minute));
            // Distance-based models need a distance of at least 100. All other models need a
            // duration of at least 10 seconds.
            switch (sportType) {
                case 0:
                case 1:
                case 2:
                case 5:
                case 7:
                case 8:
                    if (dis < 100) return;
                    break;
                default:
                    if (duration < 10) return;
                    break;
            }
            SportInfoBean sportInfoBean = new SportInfoBean();
            sportInfoBean.setSportType("UK");
            sportInfoBean.setSportModel(item.getSportModel());//运动类型
            sportInfoBean.setDatestr(date);//日期
            sportInfoBean.setT(time / 1000);//时间戳且单位为秒,将毫秒换算成秒
            if (item.getSportModel() == 9 || item.getSportModel() == 10) {//模式9和10换算单位
                // For example, 125 seconds is stored as 125000 for these two models.
                sportInfoBean.setDuration(duration * 1000);
            } else {
                sportInfoBean.setDuration(duration);
            }
            item.getPauseMinute();
            item.getPauseSecond();
            sportInfoBean.setDurPause(0);//暂时没
            sportInfoBean.setSteps(stepCount);//运动步数
            sportInfoBean.setLength(dis / 1000f);//运动距离，单位km
            sportInfoBean.setEnergy(cal / 1000f);//运动能耗，单位kCal
            sportInfoBean.setRateArrayType(0);
            sportInfoBean.setRespirationRate(item.getRespirationRate());
            sportInfoBean.setRespirationRateMinute(item.getRespirationRateMinute());
            List<HrpData> hrpData = globalGreenDAO.loadHrpDataByDate(year, month, day);
            // With no heart rate data for the day, the array and the average are left unset on the
            // bean.
            if (hrpData != null && hrpData.size() > 0) {
                Logger.i(tag, "hrpData size = " + hrpData.size());
                // There is one slot per started minute of the workout: 2 min 5 s gives 3 slots,
                // and exactly 2 min gives 2.
                int[] hrArray;
                if (sportSecond > 0) {
                    hrArray = new int[sportMinute + 1];
                } else {
                    hrArray = new int[sportMinute];
                }
                int totalSum = 0;
                int totalSum2 = 0;
                for (int j = 0; j < hrArray.length; j++) {
                    // Slot j matches samples recorded at the start minute plus j, counted from
                    // midnight like the item's minutes.
                    int minute2 = j + minutes;
                    int totalSum3 = 0;
                    int total = 0;
                    for (int k = 0; k < hrpData.size(); k++) {
                        HrpData data = hrpData.get(k);
                        int minute3 = data.getMinutes();
                        if (minute3 == minute2) {
                            int value = data.getValue();
                            // Zero readings are skipped so they do not pull the minute's average
                            // down.
                            if (value > 0) {
                                total += value;
                                totalSum3 += 1;
                            }

                        } else if (minute3 > minute2) {
                            break;
                        }
                    }
                    if (totalSum3 > 0) {
                        int avaHr = total / totalSum3;
                        // Minutes without a valid sample stay 0 in the array and are left out of
                        // the workout average.
                        hrArray[j] = avaHr;
                        if (avaHr > 0) {
                            totalSum += avaHr;
                            totalSum2++;
                        }
                    } else {
                        hrArray[j] = 0;
                    }
                }
                sportInfoBean.setArrHB(hrArray);
                // Integer average of the non-zero minutes only: 80, 0 and 90 give 85.
                if (totalSum2 > 0) {
                    sportInfoBean.setAvgHB(totalSum / totalSum2);
                } else {
                    sportInfoBean.setAvgHB(0);
                }
            }

            Logger.i(tag, "sportInfoBean = " + sportInfoBean.toString());
            if (healthDataListener != null) {
                healthDataListener.onSportData(sportInfoBean);
            }
        }
    }
}
