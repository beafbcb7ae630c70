/*
 * Builds per-day health summaries for a day starting at the given millisecond time, reading from
 * DAOs supplied by CSDaoManager and, for pressure, AppDatabase. Two methods fill a HomePagerBean
 * in place: one sets sleep, step targets, steps and calories, the other sets flags for which
 * measurements the day holds. The others return a day info object. The uric acid, blood fat and
 * pressure methods query each of the 24 hours, reduce it through CommonBridge, keep only hours
 * with a positive average and fold those into a day min and max, while the day average and most
 * recent value come from separate whole-day DAO queries.
 */
package com.eltavel.fitup.health.util;

import android.text.TextUtils;

import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.dao.BloodFatContinuousMonitoringDao;
import com.eltavel.fitup.health.dao.SportStepDao;
import com.eltavel.fitup.health.dao.TemperatureDao;
import com.eltavel.fitup.health.dao.UricAcidContinuousMonitoringDao;
import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.dao.PressureDao;
import com.eltavel.fitup.health.db.v2.entity.PressureEntity;
import com.eltavel.fitup.health.entity.DayBloodFatContinuousMonitoringInfo;
import com.eltavel.fitup.health.entity.DayPressureInfo;
import com.eltavel.fitup.health.entity.DayStepInfo;
import com.eltavel.fitup.health.entity.DayTempInfo;
import com.eltavel.fitup.health.entity.DayUricAcidContinuousMonitoringInfo;
import com.eltavel.fitup.health.model.BloodFatContinuousMonitoringStatisticsBean;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.health.model.PressureStatisticsBean;
import com.eltavel.fitup.health.model.SportStepBean;
import com.eltavel.fitup.health.model.TempStatisticsBean;
import com.eltavel.fitup.health.model.UricAcidContinuousMonitoringStatisticsBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.utils.Logger;
import com.evmero.protocol.util.SportUtil;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatContinuousMonitoringInfo;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidContinuousMonitoringInfo;

import java.util.ArrayList;
import java.util.List;

public class DayHealthDataHelper {
    public static void querySimpleStepAndSleepInfo(HomePagerBean homePagerBean,long time,String date,String today,int step){
        // The stored sleep total is divided by 60 as a float, so 450 becomes 7.5.
        float sleepHour = CSDaoManager.getInstance().getSleepDao().getTotalSleep(time) / 60f;
        homePagerBean.setSleepHour(sleepHour);

        SportStepDao stepDao = CSDaoManager.getInstance().getStepDao();
        homePagerBean.setTarget(stepDao.getTarget(time));
        homePagerBean.setTargetKcal(stepDao.getTargetKcal(time));
        // The passed step is kept only when date equals today and step is 0 or more; otherwise the
        // stored count for time replaces it. TextUtils.equals treats two null dates as equal.
        if (!TextUtils.equals(date, today) || step <= -1) {
            step = stepDao.getStepCount(time);
        }
        homePagerBean.setStep(step);

        float calc = stepDao.getKcalCount(time);
        // A stored calorie count of exactly 0 is replaced by an estimate from the step count
        // through SportUtil.getKcal0.
        if (calc == 0) {
            calc = SportUtil.getKcal0(step, 170.0, true);
        }

        float sportKcal = CSDaoManager.getInstance().getSportDao().queryKcalCount2(DateUtil.toDate(time));
        Logger.d("querySimpleStepAndSleepInfo",
                "queryGeneralInfo1 calc=" + calc + "\tsportKcal=" + sportKcal + "\tstep=" + step);
        // Sport calories are added to step calories and the float total is cut toward zero, so
        // 120.9 + 35.5 = 156.4 gives 156.
        calc += sportKcal;
        int kcal = (int) (calc);
        homePagerBean.setKcal(kcal);
    }

    public static void queryHasData(HomePagerBean homePagerBean,long time) {
        // Each range runs from time to time + 86,399,999 ms, one day minus one millisecond, so an
        // inclusive end stays inside the day.
        boolean hasBpData = CSDaoManager.getInstance().getBloodPressureDao().queryHasData(time, time + 24 * 3600 * 1000L - 1);
        homePagerBean.setHasBpData(hasBpData);

        String lastHrvDataType = CSDaoManager.getInstance().getHrvDao().queryLastData(time, time + 24 * 3600 * 1000L - 1);
        homePagerBean.setLastHrvDataType(lastHrvDataType);

        boolean hasSpo2Data = CSDaoManager.getInstance().getSpO2Dao().queryHasData(time, time + 24 * 3600 * 1000L - 1);
        homePagerBean.setHasSpo2Data(hasSpo2Data);

        String date = homePagerBean.getDate();
        // ECG is checked by the bean's date string instead of a time range, so getDate must
        // already hold the day's date before this call.
        boolean b = CSDaoManager.getInstance().getECGDao().queryLast(date) != null;
        homePagerBean.setHasEcgData(b);

        boolean hasTempData = CSDaoManager.getInstance().getTempDao().queryHasData(time, time, time + 24 * 3600 * 1000L - 1);
        homePagerBean.setHasTempData(hasTempData);
    }

    public static DayStepInfo queryDayStep(long time) {
        DayStepInfo dayStepInfo = new DayStepInfo();
        SportStepDao stepDao = CSDaoManager.getInstance().getStepDao();
        List<SportStepBean> list = stepDao.queryByDate(time);
        // For a null or empty list stepMax keeps DayStepInfo's default, while stepList still
        // receives the list as is, null included.
        if (list != null && !list.isEmpty()) {
            int stepMax = 0;
            for (SportStepBean info : list) {
                stepMax = Math.max(stepMax, info.getStep());
            }
            // Rounds the largest hourly step up to the next multiple of 1000: 3450 gives 4000, and
            // an exact 3000 also gives 4000.
            stepMax = (stepMax / 1000 + 1) * 1000;
            dayStepInfo.stepMax = stepMax;
        }
        dayStepInfo.stepList = list;
        dayStepInfo.span = stepDao.querySpanByDate(time);
        dayStepInfo.stepCount = stepDao.getStepCount(time);
        return dayStepInfo;
    }

    public static DayTempInfo queryDayTemp(long time) {
        TemperatureDao temperatureDao = CSDaoManager.getInstance().getTempDao();
        List<TempStatisticsBean> list = new ArrayList<>();
        // Splits the day into 48 half-hour slots; slot 3, for example, covers time + 5,400,000 to
        // time + 7,199,999 ms. A slot with a null result is skipped, so the list can be shorter
        // than 48 and gaps are not marked.
        for (int i = 0; i < 48; i++) {
            long timeInDayMills = time + i * 1800 * 1000L;
            TempStatisticsBean bean = temperatureDao.queryStatistics2(time, timeInDayMills, timeInDayMills + 1800 * 1000L - 1, false);
            if (bean != null) list.add(bean);
        }
        DayTempInfo info = new DayTempInfo();
        info.tempStatisticsList=list;
        info.maxTemp = temperatureDao.queryMaxByDate(time);
        info.minTemp = temperatureDao.queryMinByDate(time);
        info.avgTemp = temperatureDao.getAvgTemp(time);
        info.recentTemp = temperatureDao.getRecent(time);
        return info;
    }

    public static DayUricAcidContinuousMonitoringInfo queryDayUricAcidContinuousMonitoring(String userId, final long time) {
        UricAcidContinuousMonitoringDao uricAcidContinuousMonitoringDao = CSDaoManager.getInstance().getUricAcidContinuousMonitoringDao();
        List<UricAcidContinuousMonitoringStatisticsBean> statisticsDataList = new ArrayList<>();
        int max = 0;
        int min = 0;
        for (int i = 0; i < 24; i++) {
            long timeInDayMills = time + i * 3600 * 1000L;
            // The last argument passed here is 3,599,999 rather than an end time, unlike the
            // pressure query, which receives the hour's end.
            List<JWUricAcidContinuousMonitoringInfo> timeOfHourList = uricAcidContinuousMonitoringDao.queryDataList(userId, null, timeInDayMills, 3600 * 1000L - 1);
            UricAcidContinuousMonitoringStatisticsBean bean = CommonBridge.convertToUricAcidContinuousMonitoringStatisticsBean(timeInDayMills, timeOfHourList);
            // Only hours with a positive average are kept, so hours whose readings are all zero
            // add nothing to the list or to the day min and max.
            if (bean.avg > 0) {
                max = Math.max(max, bean.max);
                // The first kept hour seeds min, because min starts at 0 and Math.min would
                // otherwise keep it there; hour mins 5, 3, 4 give a day min of 3.
                min = statisticsDataList.isEmpty() ? bean.min : Math.min(min, bean.min);
                statisticsDataList.add(bean);
            }
        }
        // The day average comes from a whole-day DAO query rather than from the hourly beans, and
        // is cut to int.
        int avg = (int) uricAcidContinuousMonitoringDao.queryAvgValue(userId, null, time, 24 * 3600 * 1000L);
        int recentValue = uricAcidContinuousMonitoringDao.queryRecentValueByDay(userId, null, time);
        // With no kept hour, both max and min are still 0 when they reach the FloatUtil
        // formatters.
        max = FloatUtil.formatUricAcidMax(max);
        min = FloatUtil.formatUricAcidMin(min);
        DayUricAcidContinuousMonitoringInfo info = new DayUricAcidContinuousMonitoringInfo();
        info.avg = avg;
        info.max = max;
        info.min = min;
        info.recent = recentValue;
        info.statisticsDataList = statisticsDataList;
        return info;
    }

    public static DayBloodFatContinuousMonitoringInfo queryDayBloodFatContinuousMonitoring(String userId, final long time) {
        BloodFatContinuousMonitoringDao monitoringDao = CSDaoManager.getInstance().getBloodFatContinuousMonitoringDao();
        List<BloodFatContinuousMonitoringStatisticsBean> statisticsDataList = new ArrayList<>();
        float max = 0;
        float min = 0;
        for (int i = 0; i < 24; i++) {
            long timeInDayMills = time + i * 3600 * 1000L;
            List<JWBloodFatContinuousMonitoringInfo> timeOfHourList = monitoringDao.queryDataList(userId, null, timeInDayMills, 3600 * 1000L - 1);
            BloodFatContinuousMonitoringStatisticsBean bean = CommonBridge.convertToBloodFatContinuousMonitoringStatisticsBean(timeInDayMills, timeOfHourList);
            if (bean.avg > 0) {
                max = Math.max(max, bean.max);
                min = statisticsDataList.isEmpty() ? bean.min : Math.min(min, bean.min);
                statisticsDataList.add(bean);
            }
        }
        // Unlike the uric acid version, the day average and recent value stay float.
        float avg = monitoringDao.queryAvgValue(userId, null, time, 24 * 3600 * 1000L);
        float recentValue = monitoringDao.queryRecentValueByDay(userId, null, time);
        max = FloatUtil.formatBloodFatMax(max);
        min = FloatUtil.formatBloodFatMin(min);
        DayBloodFatContinuousMonitoringInfo info = new DayBloodFatContinuousMonitoringInfo();
        info.avg = avg;
        info.max = max;
        info.min = min;
        info.recent = recentValue;
        info.statisticsDataList = statisticsDataList;
        return info;
    }

    public static DayPressureInfo queryDayPressure(String userId, final long time) {
        // Pressure comes from AppDatabase's PressureDao, and its max and min are stored without a
        // FloatUtil formatting step.
        PressureDao pressureDao = AppDatabase.getInstance().getPressureDao();
        List<PressureStatisticsBean> statisticsDataList = new ArrayList<>();
        int max = 0;
        int min = 0;
        for (int i = 0; i < 24; i++) {
            long timeInDayMills = time + i * 3600 * 1000L;
            List<PressureEntity> timeOfHourList = pressureDao.queryDataListByTime(userId, timeInDayMills, timeInDayMills + 3600 * 1000L - 1);
            PressureStatisticsBean bean = CommonBridge.convertToPressureStatisticsBean(timeInDayMills, timeOfHourList);
            if (bean.avg > 0) {
                max = Math.max(max, bean.max);
                min = statisticsDataList.isEmpty() ? bean.min : Math.min(min, bean.min);
                statisticsDataList.add(bean);
            }
        }
        // These two queries end at time + 86,400,000, one millisecond past the last hourly
        // window's end.
        int avg = pressureDao.queryAvg(userId, time, time + 24 * 3600 * 1000L);
        PressureEntity last = pressureDao.getLatestData(userId, time, time + 24 * 3600 * 1000L);
        DayPressureInfo info = new DayPressureInfo();
        info.avg = avg;
        info.max = max;
        info.min = min;
        // With no reading for the day, recent falls back to 0.
        info.recent = last != null ? last.value : 0;
        info.statisticsDataList = statisticsDataList;
        return info;
    }

}
