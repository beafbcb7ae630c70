/*
 * Drives a paged day view of continuous uric acid readings, plus week and month charts, for the
 * current user. initData builds 1000 day pages ending at a given day and posts the start page.
 * queryDayValue, queryWeekValue and queryMonthValue read the DAO on the disk IO executor and store
 * day, week or month statistics. They deliver results through single-fire events or by updating a
 * page's item on the main thread. Day queries are throttled per date, and week and month queries
 * are skipped while the requested day lies in the range already loaded. The commands open the list
 * and introduction screens and toggle the extra-data section.
 */
package com.eltavel.fitup.health.viewmodel;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.activity.UricAcidContinuousMonitoringInfoListActivity;
import com.eltavel.fitup.health.activity.UricAcidIntroduceActivity;
import com.eltavel.fitup.health.dao.UricAcidContinuousMonitoringDao;
import com.eltavel.fitup.health.model.UricAcidContinuousMonitoringHeadBean;
import com.eltavel.fitup.health.model.UricAcidContinuousMonitoringStatisticsBean;
import com.eltavel.fitup.health.util.CommonBridge;
import com.eltavel.fitup.health.viewmodel.item.UricAcidContinuousMonitoringTouchItemVM;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.mvvm.binding.command.BindingCommand;
import com.eltavel.fitup.mvvm.bus.SingleLiveData;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.widget.UricAcidContinuousMonitoringTouchView3;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidContinuousMonitoringInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class UricAcidContinuousMonitoringViewModel extends BaseViewModel {
    /**
     * Holds one header bean per page, index-aligned with observableList; queryDayValue writes its
     * results into the bean at the page index.
     */
    public List<UricAcidContinuousMonitoringHeadBean> dataList = new ArrayList<>();
    public ObservableList<UricAcidContinuousMonitoringTouchItemVM> observableList = new ObservableArrayList<>();
    public ItemBinding<UricAcidContinuousMonitoringTouchItemVM> itemBinding = ItemBinding.of(1, R.layout.item_uric_acid_continuous_monitoring_touch);

    public ObservableField<String> tipsAvg = new ObservableField<>();//平均尿酸

    public ObservableField<String> tipsStartTime = new ObservableField<>();//开始时间

    public ObservableField<String> tipsEndTime = new ObservableField<>();//停止时间

    public ObservableField<String> tipsMax = new ObservableField<>();//最大尿酸

    public ObservableField<String> tipsMin = new ObservableField<>();//最小尿酸


    /**
     * The show and hide commands below always set these two to opposite values.
     */
    public ObservableInt showMoreDataItemVisibility = new ObservableInt(View.VISIBLE);
    public ObservableInt moreDataVisibility = new ObservableInt(View.GONE);

    public SingleLiveData<Integer> pageIndexEvent = new SingleLiveData<>();//默认页码，当前天
    public SingleLiveData<UricAcidContinuousMonitoringStatisticsBean> dayCountEvent = new SingleLiveData<>();
    public SingleLiveData<List<UricAcidContinuousMonitoringStatisticsBean>> weekChartEvent = new SingleLiveData<>();
    public SingleLiveData<List<UricAcidContinuousMonitoringStatisticsBean>> monthChartEvent = new SingleLiveData<>();
    public SingleLiveData<UricAcidContinuousMonitoringTouchView3.TouchEventInfo> touchEvent = new SingleLiveData<>();


    public String curDate;//当前日期
    public String weekFirstDay;//一周第一天
    /**
     * Day-start times of the last requested week. queryWeekValue checks it by value to skip repeat
     * queries and by reference to drop stale results; monthTimeList plays the same role for
     * months.
     */
    public List<Long> weekTimeList;
    public String monthFirstDay;//一个月第一天
    public List<Long> monthTimeList;

    /**
     * The day bean is replaced on the IO thread by each accepted day query, just before
     * dayCountEvent is posted with it.
     */
    public UricAcidContinuousMonitoringStatisticsBean dayStatistics;
    public UricAcidContinuousMonitoringStatisticsBean weekStatistics;
    public UricAcidContinuousMonitoringStatisticsBean monthStatistics;

    /**
     * Defaults to 999, the page of the day passed to initData.
     */
    public int firstIndex;//初始化界面的时候，当前天在viewpager的下标

    /**
     * Maps each date string to the wall-clock millis of its last accepted day query; entries are
     * never removed.
     */
    private Map<String, Long> queryDayRateTimeMap = new HashMap<>();

    public UricAcidContinuousMonitoringViewModel(@NonNull Application application) {
        super(application);
    }


    public void initData(String today) {
        // Both lists are rebuilt together, so a page index means the same day in each.
        observableList.clear();
        dataList.clear();
        //预留1000页，每页一天
        firstIndex = 999;
        // i counts days back from today: i = 999 gives index 0, and i = 0 gives index 999, today
        // itself. If curDate is 3 days before today it matches at i = 3, and firstIndex becomes
        // 996.
        for (int i = 999; i >= 0; i--) {
            UricAcidContinuousMonitoringHeadBean headBean = new UricAcidContinuousMonitoringHeadBean();
            String date = DateUtil.getDateByDate(today, -i);
            headBean.setDate(date);
            if (null != curDate && curDate.equals(date)) {
                firstIndex = 999 - i;
            }
            dataList.add(headBean);
            UricAcidContinuousMonitoringTouchItemVM itemVM = new UricAcidContinuousMonitoringTouchItemVM(this, headBean, touchEvent);
            observableList.add(itemVM);
        }
        // The start page is posted to the main thread with a 60L delay argument, after all 1000
        // items are already in the list.
        JWArchTaskExecutor.getInstance().postToMainThread(() -> pageIndexEvent.setValue(firstIndex), 60L);
    }

    /**
     * 查询某一天的尿酸
     *
     * @param date          日期
     * @param finalPosition 页面下标
     */
    public void queryDayValue(final String date, final int finalPosition) {
        // The timestamp is stored before the query runs. A second call for the same date within
        // 3000 ms is dropped even if the first has not finished; after that, the query runs again.
        if (queryDayRateTimeMap.containsKey(date)) {
            Long time = queryDayRateTimeMap.get(date);
            if (null != time && (System.currentTimeMillis() - time) < 3000) {//3s内不重复查询
                return;
            }
        }
        queryDayRateTimeMap.put(date, System.currentTimeMillis());

        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            String curUserID = UserManager.getInstance().getUserID();
            UricAcidContinuousMonitoringDao uricAcidContinuousMonitoringDao = CSDaoManager.getInstance().getUricAcidContinuousMonitoringDao();
            long startTime = DateUtil.getDate(date);
            // One day in milliseconds (24 * 3,600,000), passed as the span after startTime.
            long dayDuration = 86400000;
            int max = uricAcidContinuousMonitoringDao.queryMaxValue(curUserID, null, startTime, dayDuration);
            int min = uricAcidContinuousMonitoringDao.queryMinValue(curUserID, null, startTime, dayDuration);

            float avg = uricAcidContinuousMonitoringDao.queryAvgValue(curUserID, null, startTime, dayDuration);
            avg = FloatUtil.parser1Round(avg);

            dayStatistics = new UricAcidContinuousMonitoringStatisticsBean(startTime);
            dayStatistics.avg = avg;
            dayStatistics.max = max;
            dayStatistics.min = min;
            // Day totals go out before the 24 hourly queries, so the summary can appear before the
            // page's chart is updated.
            dayCountEvent.postValue(dayStatistics);

            // Here hours are added in ascending order, unlike the hourly list screen. Index 7
            // starts at startTime + 25,200,000 and spans 3,599,999 ms.
            List<UricAcidContinuousMonitoringStatisticsBean> hourlyDataList = new CopyOnWriteArrayList<>();
            for (int i = 0; i < 24; i++) {
                long curHourTime = startTime + i * 3600 * 1000;
                long durationTime = 3599999;
                List<JWUricAcidContinuousMonitoringInfo> hourDataList = uricAcidContinuousMonitoringDao.queryDataList(curUserID, null, curHourTime, durationTime);
                UricAcidContinuousMonitoringStatisticsBean statisticsBean = CommonBridge.convertToUricAcidContinuousMonitoringStatisticsBean(curHourTime, hourDataList);
                hourlyDataList.add(statisticsBean);
            }
            // finalPosition must be a valid index into dataList and observableList, so initData
            // has to run first. The bean is changed here on the IO thread.
            UricAcidContinuousMonitoringHeadBean headBean = dataList.get(finalPosition);
            // When the average is exactly 0, the page gets fixed bounds of 0 to 500 and a highest
            // rate of 500 instead of the DAO max and min.
            if (avg == 0) {
                headBean.setAvg(0);
                headBean.setMax(500);
                headBean.setMin(0);
                headBean.setDataList(hourlyDataList);
                headBean.setHighestRate(500);
            } else {
                headBean.setMax(FloatUtil.formatUricAcidMax(max));
                headBean.setMin(FloatUtil.formatUricAcidMin(min));
                headBean.setAvg(avg);
                headBean.setDataList(hourlyDataList);
                headBean.setHighestRate(max);
            }
            // The page item is refreshed on the main thread with the same bean instance already
            // held in dataList.
            JWArchTaskExecutor.getInstance().postToMainThread(() -> observableList.get(finalPosition).updateData(headBean));

        });
    }

    /**
     * 查询一周的数值
     *
     * @param date 日期
     */
    public void queryWeekValue(final String date) {
        // The day start is boxed to Long, so contains compares by value against the loaded week's
        // day starts. Any day inside that week returns early.
        Long curDay = DateUtil.getDate(date);
        if (null != weekTimeList && weekTimeList.contains(curDay)) {
            return;
        }

        // weekTimeList is replaced here; the background work reads its own copy of the list.
        weekTimeList = DateUtil.getWeekDate(date);
        // A null or empty week stays in the field, so the next call for any date recomputes it.
        if (weekTimeList == null || weekTimeList.isEmpty()) {
            return;
        }

        weekFirstDay = DateUtil.toDate(weekTimeList.get(0));
        // This captured reference is used by the worker and later by the identity check on the
        // main thread.
        final List<Long> timeList = weekTimeList;

        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            String curUserID = UserManager.getInstance().getUserID();
            UricAcidContinuousMonitoringDao uricAcidContinuousMonitoringDao = CSDaoManager.getInstance().getUricAcidContinuousMonitoringDao();
            UricAcidContinuousMonitoringStatisticsBean statistics = new UricAcidContinuousMonitoringStatisticsBean(curDay);
            List<UricAcidContinuousMonitoringStatisticsBean> dayList = new ArrayList<>();
            for (Long time : timeList) {
                int max = uricAcidContinuousMonitoringDao.queryMaxValue(curUserID, null, time, 86400000);
                int min = uricAcidContinuousMonitoringDao.queryMinValue(curUserID, null, time, 86400000);
                // The overall max and min fold each day's DAO result into the bean created for
                // curDay, starting from that bean's initial values.
                statistics.max = Math.max(max, statistics.max);
                statistics.min = Math.min(min, statistics.min);
                List<JWUricAcidContinuousMonitoringInfo> dayDataList = uricAcidContinuousMonitoringDao.queryDataList(curUserID, null, time, 86400000);
                UricAcidContinuousMonitoringStatisticsBean statisticsBean = CommonBridge.convertToUricAcidContinuousMonitoringStatisticsBean(time, dayDataList);
                dayList.add(statisticsBean);
            }
            // The week average comes from one query over 7 * 86,400,000 = 604,800,000 ms from the
            // first day, not from the seven daily beans.
            float avg = uricAcidContinuousMonitoringDao.queryAvgValue(curUserID, null, timeList.get(0), 7 * 86400000);
            statistics.avg = FloatUtil.parser1Round(avg);
            // weekStatistics is filled in before the chart event is set, so observers can read
            // it when the event arrives; a week that has since been replaced is dropped.
            JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                if (timeList != weekTimeList) {
                    return;
                }
                weekStatistics = statistics;
                weekChartEvent.setValue(dayList);
            });
        });

    }

    /**
     * 查询一个月的数值
     *
     * @param date 日期
     */
    public void queryMonthValue(final String date) {
        Long curDay = DateUtil.getDate(date);
        // As in the week query, any day already inside the loaded month skips the reload.
        if (null != monthTimeList && monthTimeList.contains(curDay)) {
            return;
        }

        monthTimeList = DateUtil.getMonthDate(date);
        if (monthTimeList == null || monthTimeList.isEmpty()) {
            return;
        }

        monthFirstDay = DateUtil.toDate(monthTimeList.get(0));
        final List<Long> timeList = monthTimeList;

        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            String curUserID = UserManager.getInstance().getUserID();
            UricAcidContinuousMonitoringStatisticsBean statistics = new UricAcidContinuousMonitoringStatisticsBean(curDay);
            UricAcidContinuousMonitoringDao uricAcidContinuousMonitoringDao = CSDaoManager.getInstance().getUricAcidContinuousMonitoringDao();
            List<UricAcidContinuousMonitoringStatisticsBean> dayList = new ArrayList<>();
            for (Long time : timeList) {
                int max = uricAcidContinuousMonitoringDao.queryMaxValue(curUserID, null, time, 86400000);
                int min = uricAcidContinuousMonitoringDao.queryMinValue(curUserID, null, time, 86400000);
                statistics.max = Math.max(max, statistics.max);
                statistics.min = Math.min(min, statistics.min);
                List<JWUricAcidContinuousMonitoringInfo> dayDataList = uricAcidContinuousMonitoringDao.queryDataList(curUserID, null, time, 86400000);
                UricAcidContinuousMonitoringStatisticsBean statisticsBean = CommonBridge.convertToUricAcidContinuousMonitoringStatisticsBean(time, dayDataList);
                dayList.add(statisticsBean);
            }
            long startTime = timeList.get(0);
            // The span runs from the first day's start to the end of the last day. For 30 entries
            // it is 29 * 86,400,000 + 86,400,000 = 2,592,000,000 ms, computed in long because the
            // Long values are unboxed.
            long duration = timeList.get(timeList.size() - 1) - startTime + 86400000;
            float avg = uricAcidContinuousMonitoringDao.queryAvgValue(curUserID, null, startTime, duration);
            statistics.avg = FloatUtil.parser1Round(avg);
            // monthStatistics is filled in before the chart event is set; a month that has since
            // been replaced is dropped.
            JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                if (timeList != monthTimeList) {
                    return;
                }
                monthStatistics = statistics;
                monthChartEvent.setValue(dayList);
            });
        });

    }

    //查看更多数据
    public BindingCommand<Void> onClickAllData = new BindingCommand<>(() -> {
        // curDate is read at click time and passed under "date"; if it was never set, null is
        // passed.
        Bundle bundle = new Bundle();
        bundle.putString("date", curDate);
        startActivity(UricAcidContinuousMonitoringInfoListActivity.class, bundle);
    });

    public BindingCommand<Void> onClickShowMoreData = new BindingCommand<>(() -> {
        showMoreDataItemVisibility.set(View.GONE);
        moreDataVisibility.set(View.VISIBLE);
    });

    public BindingCommand<Void> onClickHideMoreData = new BindingCommand<>(() -> {
        showMoreDataItemVisibility.set(View.VISIBLE);
        moreDataVisibility.set(View.GONE);
    });

    public BindingCommand<Void> onClickIntroduce = new BindingCommand<>(() -> {
        startActivity(UricAcidIntroduceActivity.class);
    });

}
