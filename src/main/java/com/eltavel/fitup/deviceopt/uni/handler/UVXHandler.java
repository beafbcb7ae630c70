/*
 * Answers ultraviolet queries from the mini-program with JSON built from the current device user's
 * stored UltravioletEntity rows, returned through DCUniMPJSCallback. The single-day query splits a
 * day into 72 twenty-minute slots and the hourly query into 24 hour slots, averaging the readings
 * in each slot. The multi-day query builds one summary per calendar day from maxima, a vd total
 * and sun time. The day and hour queries run on the disk-IO executor and invoke the callback from
 * that task, while the multi-day query runs on the calling thread.
 */
package com.eltavel.fitup.deviceopt.uni.handler;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.eltavel.fitup.common.UniRequestEvent;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.viewmodel.UVXDayData;
import com.eltavel.fitup.device.viewmodel.UVXDaySimpleData;
import com.eltavel.fitup.device.viewmodel.UVXHourData;
import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.entity.UltravioletEntity;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import com.renrilin.ukprotocollibary.v2.entity.JWUltravioletInfo;

import io.dcloud.feature.unimp.DCUniMPJSCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UVXHandler {

    private static final String TAG = "UVXHandler";


    /**
     * If the request cannot be parsed, the exception is swallowed and the callback is never
     * invoked.
     */
    public static void handleRequestDayUVXData(String module, String event, Object data, DCUniMPJSCallback callback) {
        try {
            String jsonData = GsonUtils.toJson(data);
            UniRequestEvent requestEvent = GsonUtils.fromJson(jsonData, UniRequestEvent.class);
            // requestEvent is parsed here on the calling thread; only the query and the reply are
            // moved to the disk-IO thread.
            JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> callback.invoke(queryDayUVXData(requestEvent.date)));
        } catch (Exception ignore) {
        }
    }

    public static void handleRequestMultipleDayUVXData(String module, String event, Object data, DCUniMPJSCallback callback) {
        try {
            String jsonData = GsonUtils.toJson(data);
            UniRequestEvent requestEvent = GsonUtils.fromJson(jsonData, UniRequestEvent.class);
            // A missing start or end date returns without any reply, whereas a malformed date
            // reaches the catch and replies with an empty JSON array.
            if (TextUtils.isEmpty(requestEvent.startDate) || TextUtils.isEmpty(requestEvent.endDate)) {
                return;
            }
            List<UVXDaySimpleData> uvxDaySimpleData = generateWeekAvgData(requestEvent.startDate, requestEvent.endDate);
            String eventStr = GsonUtils.toJson(uvxDaySimpleData);
            Logger.i(TAG, "event = " + eventStr);
            callback.invoke(eventStr);

        } catch (Exception e) {
            Logger.i(TAG, "handleRequestMultipleDayUVXData error = " + e);
            callback.invoke(GsonUtils.toJson(new ArrayList<UVXDaySimpleData>()));
        }
    }

    /**
     * Same parse-and-dispatch flow as the single-day handler, and parse failures are likewise
     * swallowed without a reply.
     */
    public static void handleRequestHourUVXData(String module, String event, Object data, DCUniMPJSCallback callback) {
        try {
            String jsonData = GsonUtils.toJson(data);
            UniRequestEvent requestEvent = GsonUtils.fromJson(jsonData, UniRequestEvent.class);
            JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> callback.invoke(queryHourUVXData(requestEvent.date)));
        } catch (Exception ignore) {
        }
    }

    /**
     * Builds 24 hourly buckets starting at the day start from DateUtil.getDate2. Zero-valued
     * readings are dropped, and buckets without readings keep only their times, an empty detail
     * list and default averages.
     */
    private static String queryHourUVXData(String dateStr) {
        UVXHourData uvxHourData = new UVXHourData();
        uvxHourData.date = dateStr;
        long todayStart = DateUtil.getDate2(dateStr);
        // Start plus 86,399,999 ms, the last millisecond of a 24-hour span; the int arithmetic
        // fits well within range.
        long todayEnd = todayStart + 23 * 60 * 60 * 1000 + 59 * 60 * 1000 + 59 * 1000 + 999;
        List<UVXHourData.HourData> hourDataList = new ArrayList<>();
        List<List<UltravioletEntity>> ultravioletLists = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            UVXHourData.HourData hourData = new UVXHourData.HourData();
            hourData.startTime = todayStart + (long) i * 60 * 60 * 1000;
            hourData.endTime = todayStart + (long) i * 60 * 60 * 1000 + 59 * 60 * 1000 + 59 * 1000 + 999;
            hourData.detail = new ArrayList<>();
            hourDataList.add(hourData);
            ultravioletLists.add(new ArrayList<>());
        }
        uvxHourData.dataList = hourDataList;
        List<UltravioletEntity> list = AppDatabase.getInstance().getUltravioletDao().queryDataByTimeRange(UserManager.getInstance().getDeviceUserID(), todayStart, todayEnd);
        Logger.i(TAG, "queryHourUVXData  entityList=" + list);
        if (list != null && !list.isEmpty()) {
            for (UltravioletEntity entity : list) {
                // 紫外线数值为0时过滤数据
                if(entity.value == 0){
                    continue;
                }
                // Bucket index is elapsed milliseconds over 3,600,000; a reading 90 minutes after
                // the start gives 5,400,000 / 3,600,000 = 1. The range check drops anything
                // outside the day.
                int index = (int) ((entity.time - todayStart) / (60 * 60 * 1000));
                if (index >= 0 && index < 24) {
                    ultravioletLists.get(index).add(entity);
                }
            }
            for (int i = 0; i < 24; i++) {
                List<UltravioletEntity> subList = ultravioletLists.get(i);
                UVXHourData.HourData hourData = hourDataList.get(i);
                if (!subList.isEmpty()) {
                    int uvxAvgSum = 0;
                    int vdAvgSum = 0;
                    int skinAvgSum = 0;
                    int skinCancerAvgSum = 0;
                    for (UltravioletEntity ultravioletEntity : subList) {
                        uvxAvgSum += ultravioletEntity.value;
                        vdAvgSum += ultravioletEntity.vd;
                        skinAvgSum += ultravioletEntity.skin;
                        skinCancerAvgSum += ultravioletEntity.skinCancer;
                        hourData.detail.add(ultravioletEntity);
                    }
                    // Sums are ints, so averages are truncated; for example, values 3 and 4 give
                    // 3. vdAvg instead divides the vd sum by 10 as a float first, so vd 15 and 25
                    // give 40 / 10 / 2 = 2.0.
                    hourData.uvxAvg = (uvxAvgSum / subList.size());
                    hourData.vdAvg = ((vdAvgSum / 10f) / subList.size());
                    hourData.skinAvg = (skinAvgSum / subList.size());
                    hourData.skinCancerAvg = (skinCancerAvgSum / subList.size());

                }
            }
            uvxHourData.dataList = hourDataList;
            String resp = GsonUtils.toJson(uvxHourData);
            Logger.i(TAG, "queryHourUVXData = " + resp);
            return resp;
        } else {
            // With no rows, the 24 empty buckets are still returned.
            return GsonUtils.toJson(uvxHourData);
        }
    }

    /**
     * Builds 72 twenty-minute slots for the day, each stamped with its start time, plus day totals
     * and the previous day's skin average. Unlike the hourly query, zero-valued readings are kept
     * and averaged.
     */
    private static String queryDayUVXData(String dateStr) {
        UVXDayData uvxDayData = new UVXDayData();
        uvxDayData.date = dateStr;
        long todayStart = DateUtil.getDate2(dateStr);
        long todayEnd = todayStart + 23 * 60 * 60 * 1000 + 59 * 60 * 1000 + 59 * 1000 + 999;
        List<JWUltravioletInfo> dayDataList = new ArrayList<>();
        List<List<UltravioletEntity>> ultravioletLists = new ArrayList<>();
        for (int i = 0; i < 72; i++) {
            JWUltravioletInfo jwUltravioletInfo = new JWUltravioletInfo();
            // Slot i starts i times 20 minutes after the day start; slot 3, for instance, starts
            // 60 minutes in.
            jwUltravioletInfo.time = todayStart + (long) i * 20 * 60 * 1000;
            dayDataList.add(jwUltravioletInfo);
            ultravioletLists.add(new ArrayList<>());
        }
        uvxDayData.dataList = dayDataList;
        String uid = UserManager.getInstance().getDeviceUserID();
        // 当天的数据列表
        List<UltravioletEntity> list = AppDatabase.getInstance().getUltravioletDao().queryDataByTimeRange(uid, todayStart, todayEnd);
        // 前一天 7:00 到 20:00 的数据总数和皮肤平均值
        long day2StartTime = todayStart - 17 * 60 * 60 * 1000;
        long day2EndTime = todayStart - 4 * 60 * 60 * 1000;
        int day2ValueCount = AppDatabase.getInstance().getUltravioletDao().queryValueCountByTimeRange(uid, day2StartTime, day2EndTime);
        int day2SkinAvg = AppDatabase.getInstance().getUltravioletDao().querySkinAvgByTimeRange(uid, day2StartTime, day2EndTime);
        // The previous day's skin average is only reported when the count query returns at least
        // 60; otherwise lastDaySkinAvg keeps its default.
        if (day2ValueCount >= 60) {
            uvxDayData.lastDaySkinAvg = day2SkinAvg;
        }
        Logger.i(TAG, "queryDayUVXData  entityList=" + list);
        if (list != null && !list.isEmpty()) {
            for (UltravioletEntity entity : list) {
                // Slot index is elapsed milliseconds over 1,200,000, so a reading 45 minutes in
                // lands in slot 2.
                int index = (int) ((entity.time - todayStart) / (20 * 60 * 1000));
                if (index >= 0 && index < 72) {
                    ultravioletLists.get(index).add(entity);
                }
            }
            int vdCount = 0;
            int sunTime = 0;
            for (int i = 0; i < 72; i++) {
                List<UltravioletEntity> subList = ultravioletLists.get(i);
                JWUltravioletInfo jwUltravioletInfo = dayDataList.get(i);
                if (!subList.isEmpty()) {
                    int uvxAvgSum = 0;
                    int vdAvgSum = 0;
                    int skinAvgSum = 0;
                    int skinCancerAvgSum = 0;
                    for (UltravioletEntity ultravioletEntity : subList) {
                        uvxAvgSum += ultravioletEntity.value;
                        vdAvgSum += ultravioletEntity.vd;
                        skinAvgSum += ultravioletEntity.skin;
                        skinCancerAvgSum += ultravioletEntity.skinCancer;
                        // sunTime counts readings with a positive value across the whole day, and
                        // vdCount sums raw vd over all readings, independent of the slot averages.
                        if (ultravioletEntity.value > 0) {
                            sunTime++;
                        }
                        vdCount += ultravioletEntity.vd;
                    }
                    jwUltravioletInfo.value = (uvxAvgSum / subList.size());
                    jwUltravioletInfo.vd = (vdAvgSum / subList.size());
                    jwUltravioletInfo.skin = (skinAvgSum / subList.size());
                    jwUltravioletInfo.skinCancer = skinCancerAvgSum / subList.size();

                }
            }
            // Taken from the first row of the query result, so it depends on the order the DAO
            // returns.
            uvxDayData.recentSkinCancer = list.get(0).skinCancer;
            // The raw vd total is scaled down by 10, so 123 becomes 12.3. Each positive reading
            // adds 2 to sunTime, so 30 such readings give 60.
            uvxDayData.vdCount = (float) vdCount / 10;
            uvxDayData.sunTime = sunTime * 2;
            uvxDayData.dataList = dayDataList;
            Logger.i(TAG, "queryDayUVXData data = " + GsonUtils.toJson(uvxDayData));
            return GsonUtils.toJson(uvxDayData);
        } else {
            // With no rows today, the slots stay empty and the totals keep their defaults, but
            // lastDaySkinAvg may still be set.
            return GsonUtils.toJson(uvxDayData);
        }
    }

    /**
     * Dates are parsed as yyyy.MM.dd in the default time zone; a malformed date throws, and the
     * caller replies with an empty list.
     */
    private static List<UVXDaySimpleData> generateWeekAvgData(String startDateStr, String endDateStr) throws Exception {
        // 解析日期字符串
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        Date startDate = dateFormat.parse(startDateStr);
        Date endDate = dateFormat.parse(endDateStr);

        // 开始和结束时间戳
        long startTime = startDate.getTime();
        // endTime is the last millisecond of the end date, so the end day is included in full.
        long endTime = endDate.getTime() + 23 * 60 * 60 * 1000 + 59 * 60 * 1000 + 59 * 1000 + 999;

        // 从数据库查询指定时间范围的数据
        String uid = UserManager.getInstance().getDeviceUserID();
        List<UltravioletEntity> dataList = AppDatabase.getInstance().getUltravioletDao().queryDataByTimeRange(uid, startTime, endTime);

        // 按天分组数据
        Map<String, List<UltravioletEntity>> dailyDataMap = new HashMap<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);

        // Adds one empty list per day from start to end inclusive, so dates six days apart give
        // seven keys and a start after the end gives none.
        while (!calendar.getTime().after(endDate)) {
            String dateKey = dateFormat.format(calendar.getTime());
            dailyDataMap.put(dateKey, new ArrayList<>());
            calendar.add(Calendar.DATE, 1);
        }

        for (UltravioletEntity entity : dataList) {
            Date entityDate = new Date(entity.time);
            String dateKey = dateFormat.format(entityDate);
            // Readings whose formatted day is not a key are ignored.
            if (dailyDataMap.containsKey(dateKey)) {
                dailyDataMap.get(dateKey).add(entity);
            }
        }

        // 计算每日的最大值
        List<UVXDaySimpleData> simpleDataList = new ArrayList<>();
        // Days without readings still produce an entry with all values 0. HashMap iteration order
        // is arbitrary, so the list is sorted by date key at the end; the fixed-width yyyy.MM.dd
        // format makes string order match date order.
        for (String dateKey : dailyDataMap.keySet()) {
            List<UltravioletEntity> dailyData = dailyDataMap.get(dateKey);

            int uvxMax = 0;
            int vdCount = 0;
            int skinMax = 0;
            int sunTime = 0;
            if (dailyData != null && !dailyData.isEmpty()) {
                for (UltravioletEntity entity : dailyData) {
                    uvxMax = Math.max(uvxMax, entity.value);
                    vdCount += entity.vd;
                    skinMax = Math.max(skinMax, entity.skin);
                    if (entity.value > 0) {
                        sunTime += 2;
                    }
                }
            }

            UVXDaySimpleData simpleData = new UVXDaySimpleData();
            simpleData.date = dateKey;
            // The vd cap below meets the scaled value, since 4000 / 10 is 400: a total of 3500
            // gives 350, and 5000 gives 400.
            simpleData.uvxMax = uvxMax;
            // vdCount 超过 4000 时按 400 计
            simpleData.vdCount = vdCount > 4000 ? 400f : vdCount / 10f;
            // 日曝晒时间不足 120 时 skinMax 记为 0
            if (sunTime < 20 * 6) {
                // sunTime grows by 2 per positive reading, so at least 60 positive readings are
                // needed before skinMax is reported.
                simpleData.skinMax = 0;
            } else {
                simpleData.skinMax = skinMax;
            }
            simpleDataList.add(simpleData);
        }

        // 按日期排序结果
        simpleDataList.sort(Comparator.comparing(data -> data.date));
        Logger.i(TAG, "generateWeekAvgData = " + GsonUtils.toJson(simpleDataList));
        return simpleDataList;
    }

}
