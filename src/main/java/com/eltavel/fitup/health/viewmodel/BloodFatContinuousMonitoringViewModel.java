/*
 * Backs a blood-fat continuous-monitoring screen with a pager of 1000 dated day pages plus day,
 * week and month statistics. initData must run first: it fills dataList and observableList in
 * step, so one index names the same date in both. The day, week and month queries read the DAO on
 * the disk-IO executor. They return results to the view through SingleLiveData events and item
 * view-model updates. Week and month loads keep their date lists in weekTimeList and
 * monthTimeList, and skip all work when the requested date already falls inside them.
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
import com.eltavel.fitup.health.activity.BloodFatContinuousMonitoringInfoListActivity;
import com.eltavel.fitup.health.activity.BloodFatIntroduceActivity;
import com.eltavel.fitup.health.dao.BloodFatContinuousMonitoringDao;
import com.eltavel.fitup.health.model.BloodFatContinuousMonitoringHeadBean;
import com.eltavel.fitup.health.model.BloodFatContinuousMonitoringStatisticsBean;
import com.eltavel.fitup.health.util.CommonBridge;
import com.eltavel.fitup.health.viewmodel.item.BloodFatContinuousMonitoringTouchItemVM;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.mvvm.binding.command.BindingCommand;
import com.eltavel.fitup.mvvm.bus.SingleLiveData;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FloatUtil;
import com.eltavel.fitup.widget.BloodFatContinuousMonitoringTouchView3;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatContinuousMonitoringInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class BloodFatContinuousMonitoringViewModel extends BaseViewModel {

    /**
     *
     * 用于记录选中的日期
     */
    public String curDate;

    /**
     * 可供选择的日期数据
     */
    public List<BloodFatContinuousMonitoringHeadBean> dataList = new ArrayList<>();
    /**
     *
     * 记录页面定位到哪一天
     */
    public int firstIndex;

    /**
     * 一天统计数据
     */
    public BloodFatContinuousMonitoringStatisticsBean dayStatistics;
    /**
     *
     * 一周的第一天
     */
    public String weekFirstDay;
    /**
     *
     * 一周统计数据
     */
    public BloodFatContinuousMonitoringStatisticsBean weekStatistics;
    /**
     *
     * 一个月的第一天
     */
    public String monthFirstDay;
    /**
     *
     * 一个月统计数据
     */
    public BloodFatContinuousMonitoringStatisticsBean monthStatistics;

    /**
     *
     * 一周日期集合
     */
    public List<Long> weekTimeList;
    /**
     *
     * 一个月日期集合
     */
    public List<Long> monthTimeList;


    /**
     *
     * 用于绑定界面数据
     */
    public ObservableList<BloodFatContinuousMonitoringTouchItemVM> observableList = new ObservableArrayList<>();
    /**
     * Binds each entry of observableList to the touch item layout under binding variable id 1.
     */
    public ItemBinding<BloodFatContinuousMonitoringTouchItemVM> itemBinding = ItemBinding.of(1,R.layout.item_blood_fat_continuous_monitoring_touch);

    public ObservableField<String> tipsAvg = new ObservableField<>();
    public ObservableField<String> tipsStartTime = new ObservableField<>();
    public ObservableField<String> tipsEndTime = new ObservableField<>();
    public ObservableField<String> tipsMax = new ObservableField<>();
    public ObservableField<String> tipsMin = new ObservableField<>();
    /**
     *
     * 当显示更多数据时隐藏此item显示moreDataVisibility
     */
    public ObservableInt showMoreDataItemVisibility = new ObservableInt(View.VISIBLE);
    /**
     * Starts GONE while showMoreDataItemVisibility starts VISIBLE; the show and hide commands
     * always set the two to opposite values.
     */
    public ObservableInt moreDataVisibility = new ObservableInt(View.GONE);


    /**
     *
     * 切换日期通知界面定位到指定的日期
     */
    public SingleLiveData<Integer> pageIndexEvent = new SingleLiveData<>();
    /**
     *
     * 通知界面统计数值可见
     */
    public SingleLiveData<BloodFatContinuousMonitoringStatisticsBean> dayCountEvent = new SingleLiveData<>();
    /**
     *
     * 通知一天折线图
     */
    public SingleLiveData<List<BloodFatContinuousMonitoringStatisticsBean>> dayChartEvent = new SingleLiveData<>();
    /**
     *
     * 通知一周柱状图
     */
    public SingleLiveData<List<BloodFatContinuousMonitoringStatisticsBean>> weekChartEvent = new SingleLiveData<>();
    /**
     *
     * 通知一个月数据
     */
    public SingleLiveData<List<BloodFatContinuousMonitoringStatisticsBean>> monthChartEvent = new SingleLiveData<>();

    /**
     *
     * 用于通知折线图触摸事件
     */
    public SingleLiveData<BloodFatContinuousMonitoringTouchView3.TouchEventInfo> touchEvent = new SingleLiveData<>();

    public BloodFatContinuousMonitoringViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Rebuilds both lists with 1000 entries, oldest first: i runs from 999 down to 0, and
     * DateUtil.getDateByDate offsets endDate by -i, so index 999 - i holds that date and index 999
     * holds endDate. Each head bean is shared by dataList and its item view model at the same
     * index, which queryDayValue relies on.
     */
    public void initData(String endDate){
        observableList.clear();
        dataList.clear();
        // Default page when curDate is null or matches none of the generated dates: the last
        // entry, endDate.
        firstIndex = 999;
        for (int i = 999; i >= 0; i--) {

            BloodFatContinuousMonitoringHeadBean headBean = new BloodFatContinuousMonitoringHeadBean();

            String date = DateUtil.getDateByDate(endDate, -i);

            headBean.setDate(date);

            //记录指定日期的position
            if (curDate != null && curDate.equals(date)){
                // Example: if curDate matches the date at offset -3, then i is 3 and firstIndex
                // becomes 996.
                firstIndex = 999 - i;
            }

            dataList.add(headBean);
            BloodFatContinuousMonitoringTouchItemVM viewModel = new BloodFatContinuousMonitoringTouchItemVM(this,headBean,touchEvent);
            observableList.add(viewModel);
        }

        // Posted to the main thread after 60 ms; firstIndex is read when the Runnable runs, not
        // when it is posted.
        JWArchTaskExecutor.getInstance().postToMainThread(new Runnable() {
            @Override
            public void run() {
                pageIndexEvent.setValue(firstIndex);
            }
        },60);


    }

    /**
     * Last accepted request time per date string, read and written only by queryDayValue.
     */
    private Map<String,Long> queryDayRateTimeMap=new HashMap<>();
    /**
     * 异步查询一天的数据
     * 同一日期3秒内不重复请求
     * @param date
     * @param index
     */
    public void queryDayValue( final String date, final int index){
        // Throttle: a repeat call for the same date within 3000 ms of the last accepted one
        // returns at once. Example: accepted at t = 10,000, a call at 12,500 is dropped and a call
        // at 13,000 proceeds. The time is stored before the background work starts, so a repeat is
        // blocked even while the first query is still running.
        if (queryDayRateTimeMap.containsKey(date)) {
            Long aLong = queryDayRateTimeMap.get(date);
            if (aLong != null && (System.currentTimeMillis() - aLong) < 3*1000) {
                return;
            }
        }
        queryDayRateTimeMap.put(date,System.currentTimeMillis());
        // index must be a valid position in dataList and observableList, that is 0 to 999 after
        // initData.
        JWArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                String userId = UserManager.getInstance().getUserID();
                BloodFatContinuousMonitoringDao bloodFatContinuousMonitoringDao = CSDaoManager.getInstance().getBloodFatContinuousMonitoringDao();
                // Day start in epoch milliseconds; the three aggregate queries below cover
                // 86,400,000 ms, one full day from this point.
                final long day = DateUtil.getDate(date);
                //查询当天的数据
                float max = bloodFatContinuousMonitoringDao.queryMaxValue(userId,null,day,86400000L);
                float min = bloodFatContinuousMonitoringDao.queryMinValue(userId,null,day,86400000L);
                float avg = bloodFatContinuousMonitoringDao.queryAvgValue(userId,null,day,86400000L);

                // Written from the background thread; this same object goes to dayCountEvent
                // before the hourly list is built, so the counts can reach the view first.
                dayStatistics = new BloodFatContinuousMonitoringStatisticsBean(day);//刚开始空数据默认是当前的日期
                dayStatistics.avg = avg;
                dayStatistics.max = max;
                dayStatistics.min = min;

                dayCountEvent.postValue(dayStatistics);

                List<BloodFatContinuousMonitoringStatisticsBean> list = new ArrayList<>();
                // Builds 24 hourly points. Hour i starts at day + i*3,600,000 ms and spans
                // 3,599,999 ms, one millisecond under an hour; for i = 2 the window starts
                // 7,200,000 ms after the day start.
                for (int i=0;i<24;i++){
                    long time = day+i*3600*1000L;
                    final long span = 3599999L;
                    // This local dataList shadows the field only inside the loop body.
                    List<JWBloodFatContinuousMonitoringInfo> dataList = bloodFatContinuousMonitoringDao.queryDataList(userId,null,time,span);
                    list.add(CommonBridge.convertToBloodFatContinuousMonitoringStatisticsBean(time, dataList));
                }

                // Past the loop, dataList is the field again, so this is the head bean that
                // initData created for the page at index.
                BloodFatContinuousMonitoringHeadBean headBean = dataList.get(index);

                // An average of exactly 0 counts as no data: the bean gets a fixed 0 to 500 range
                // and a highest rate of 500, but the hourly list is still attached.
                if (avg == 0) {
                    headBean.setAvg(0);
                    headBean.setMax(500);
                    headBean.setMin(0);
                    headBean.setDataList(list);
                    headBean.setHighestRate(500);
                } else {
                    headBean.setMax(FloatUtil.formatBloodFatMax(max));
                    headBean.setMin(FloatUtil.formatBloodFatMin(min));
                    headBean.setAvg(avg);
                    headBean.setDataList(list);
                    // The cast truncates toward zero: a max of 6.8 gives 6.
                    int heartRate = (int) max;
                    headBean.setHighestRate(heartRate);
                }

                // The item view model drives bound views, so it is updated on the main thread,
                // with the same head bean object held in dataList.
                JWArchTaskExecutor.getInstance().postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        observableList.get(index).updateData(headBean);
                    }
                });

                dayChartEvent.postValue(list);
            }
        });

    }

    /**
     * @param date 当前选中的日期
     * 获取一周的数据进行展示
     */
    public void queryWeekValue(final String date){
        // A date inside the week already loaded returns at once, so paging within one week issues
        // no new query.
        final long day = DateUtil.getDate(date);
        if (weekTimeList!=null && weekTimeList.contains(day)){
            return;
        }

        // The field is replaced before the task starts, and the task reads the captured weekDays.
        // If DateUtil returns null or an empty list, nothing is queried and the next call tries
        // again.
        weekTimeList = DateUtil.getWeekDate(date);
        final List<Long> weekDays = weekTimeList;
        if (weekTimeList !=null && !weekTimeList.isEmpty()){
            weekFirstDay = DateUtil.toDate(weekTimeList.get(0));
            JWArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
                @Override
                public void run() {

                    String userId = UserManager.getInstance().getUserID();
                    BloodFatContinuousMonitoringDao bloodFatContinuousMonitoringDao = CSDaoManager.getInstance().getBloodFatContinuousMonitoringDao();

                    BloodFatContinuousMonitoringStatisticsBean statistics = new BloodFatContinuousMonitoringStatisticsBean(day);//刚开始空数据默认是当前的日期
                    List<BloodFatContinuousMonitoringStatisticsBean> weekList = new ArrayList<>();
                    //获取一周中每天最大值和最小值 最终获取最大值和最小值
                    for (Long dat : weekDays) {
                        // For each day, in list order, this takes the max and min over 86,400,000
                        // ms and folds them into the running totals with Math.max and Math.min. It
                        // then builds one chart point from that day's rows.
                        float max = bloodFatContinuousMonitoringDao.queryMaxValue(userId,null,dat,86400000L);
                        float min = bloodFatContinuousMonitoringDao.queryMinValue(userId,null,dat,86400000L);
                        statistics.max = Math.max(max,statistics.max);
                        statistics.min = Math.min(min,statistics.min);

                        List<JWBloodFatContinuousMonitoringInfo> dayInfoList = bloodFatContinuousMonitoringDao.queryDataList(userId,null,dat,86400000L);
                        weekList.add(CommonBridge.convertToBloodFatContinuousMonitoringStatisticsBean(dat,dayInfoList));
                    }

                    //从第一天起按整周计算平均值
                    statistics.avg = bloodFatContinuousMonitoringDao.queryAvgValue(userId,null,weekDays.get(0),604800000L);

                    // A week that has since been replaced is dropped.
                    JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                        // Compares by reference: if a later call replaced weekTimeList while this
                        // task ran, this older result is neither stored nor sent.
                        if (weekDays != weekTimeList) {
                            return;
                        }
                        // weekStatistics is assigned only here, on the main thread; its avg covers
                        // 604,800,000 ms, seven days from the first listed day.
                        weekStatistics = statistics;
                        weekChartEvent.setValue(weekList);
                    });
                }
            });
        }

    }

    /**
     * 获取一个月的数据
     */
    public void queryMonthValue(final String date){
        final long day = DateUtil.getDate(date);
        if (monthTimeList !=null && monthTimeList.contains(day)){
            return;
        }

        // As with weeks, the field is replaced first, and the captured monthDays is both what the
        // task reads and what the check on the main thread compares against.
        monthTimeList = DateUtil.getMonthDate(date);
        final List<Long> monthDays = monthTimeList;
        if (monthTimeList !=null && !monthTimeList.isEmpty()){
            monthFirstDay = DateUtil.toDate(monthTimeList.get(0));
            JWArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
                @Override
                public void run() {

                    String userId = UserManager.getInstance().getUserID();
                    BloodFatContinuousMonitoringDao bloodFatContinuousMonitoringDao = CSDaoManager.getInstance().getBloodFatContinuousMonitoringDao();

                    BloodFatContinuousMonitoringStatisticsBean statistics = new BloodFatContinuousMonitoringStatisticsBean(day);//刚开始空数据默认是当前的日期

                    List<BloodFatContinuousMonitoringStatisticsBean> monthList = new ArrayList<>();
                    //获取每天最大值和最小值 最终获得最大值和最小值
                    for (Long dat : monthDays) {
                        float max = bloodFatContinuousMonitoringDao.queryMaxValue(userId,null,dat,86400000L);
                        float min = bloodFatContinuousMonitoringDao.queryMinValue(userId,null,dat,86400000L);
                        statistics.max = Math.max(max,statistics.max);
                        statistics.min = Math.min(min,statistics.min);


                        List<JWBloodFatContinuousMonitoringInfo> dayInfoList = bloodFatContinuousMonitoringDao.queryDataList(userId,null,dat,86400000L);
                        monthList.add(CommonBridge.convertToBloodFatContinuousMonitoringStatisticsBean(dat,dayInfoList));
                    }

                    //计算平均值
                    final long startTime = monthDays.get(0);
                    // The average window runs from the first listed day's start to the end of the
                    // last listed day. Example: for 30 consecutive days, last - first is 29 ×
                    // 86,400,000 ms, and adding one day gives 2,592,000,000 ms.
                    Long aLong = monthDays.get(monthDays.size() - 1);
                    final long span = aLong - startTime + 86400000L;
                    statistics.avg = bloodFatContinuousMonitoringDao.queryAvgValue(userId,null,startTime, span);
                    // A month that has since been replaced is dropped.
                    JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                        if (monthDays != monthTimeList) {
                            return;
                        }
                        monthStatistics = statistics;
                        monthChartEvent.setValue(monthList);
                    });
                }
            });

        }

    }



    /**
     * curDate is sent as is under the "date" key, including when it is null.
     */
    public BindingCommand<Void> onClickAllData=new BindingCommand<>(() -> {

        Bundle bundle = new Bundle();
        bundle.putString("date",curDate);
        startActivity(BloodFatContinuousMonitoringInfoListActivity.class,bundle);

    });

    //显示更多数据
    public BindingCommand<Void> onClickShowMoreData=new BindingCommand<>(()->{
        // Reveals the extra data and hides the show-more item; onClickHideMoreData reverses both.
        showMoreDataItemVisibility.set(View.GONE);
        moreDataVisibility.set(View.VISIBLE);
    });

    //隐藏更多数据
    public BindingCommand<Void> onClickHideMoreData=new BindingCommand<>(()->{
        showMoreDataItemVisibility.set(View.VISIBLE);
        moreDataVisibility.set(View.GONE);
    });

    //了解血脂
    public BindingCommand<Void> onClickIntroduce=new BindingCommand<>(()->{
        startActivity(BloodFatIntroduceActivity.class);
    });
}
