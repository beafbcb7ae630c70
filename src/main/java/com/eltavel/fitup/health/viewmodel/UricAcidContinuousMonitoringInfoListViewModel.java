/*
 * Queries continuous uric acid data for the current user on the disk IO executor. One query gives
 * per-hour averages for a day, posted as 24 statistics beans; the other gives the raw device
 * records for one chosen hour. The day query also keeps its result in hourlyDataList, and the hour
 * query takes the start time of one of those beans. Results reach the UI only through single-fire
 * events. The bound observableList is cleared here but never filled here.
 */
package com.eltavel.fitup.health.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.dao.UricAcidContinuousMonitoringDao;
import com.eltavel.fitup.health.model.UricAcidContinuousMonitoringStatisticsBean;
import com.eltavel.fitup.health.viewmodel.item.CommonHourlyDataItemVM;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.mvvm.bus.SingleLiveData;
import com.eltavel.fitup.utils.DateUtil;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidContinuousMonitoringInfo;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * 尿酸列表
 */
public class UricAcidContinuousMonitoringInfoListViewModel extends BaseViewModel {
    //界面数据列表
    public ObservableList<CommonHourlyDataItemVM> observableList = new ObservableArrayList<>();
    public ItemBinding<CommonHourlyDataItemVM> itemBinding = ItemBinding.of(1, R.layout.item_common_hourly_data);

    public SingleLiveData<List<UricAcidContinuousMonitoringStatisticsBean>> queryDayDataListEvent = new SingleLiveData<>();//查询当天的每小尿酸数据
    public SingleLiveData<List<JWUricAcidContinuousMonitoringInfo>> queryHourDataListEvent = new SingleLiveData<>();//查询每小时的尿酸测量记录
    public SingleLiveData<Integer> itemClickEvent = new SingleLiveData<>();//点击item

    /**
     * Holds the last day's beans, ordered from hour 23 down to hour 0. It is reassigned on the IO
     * thread, so main-thread reads may still see the previous day until the query finishes.
     */
    public List<UricAcidContinuousMonitoringStatisticsBean> hourlyDataList = new ArrayList<>();


    public UricAcidContinuousMonitoringInfoListViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * 查询当天的数据
     *
     * @param date 日期
     */
    public void queryDayDataList(String date) {
        observableList.clear();
        // A new list is built here for each call and then posted; hourlyDataList is pointed at it.
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            List<UricAcidContinuousMonitoringStatisticsBean> dayList = new ArrayList<>();
            UricAcidContinuousMonitoringDao uricAcidContinuousMonitoringDao = CSDaoManager.getInstance().getUricAcidContinuousMonitoringDao();
            long startTime = DateUtil.getDate(date);
            long dayDuration = 0;
            // Iterating from 23 down to 0 puts the latest hour first; the user ID is re-read on
            // every pass.
            for (int i = 23; i >= 0; i--) {
                String curUserID = UserManager.getInstance().getUserID();
                int hour = i;
                // For i = 10 the hour starts at startTime + 36,000,000 ms; 23 * 3,600,000 stays
                // within int range.
                long startHourTime = startTime + hour * 3600 * 1000;
                long endHourTime = dayDuration + 3599999;
                float hourAvg = uricAcidContinuousMonitoringDao.queryAvgValue(curUserID, null, startHourTime, endHourTime);
                UricAcidContinuousMonitoringStatisticsBean statisticsBean = new UricAcidContinuousMonitoringStatisticsBean(startHourTime);
                statisticsBean.avg = hourAvg;
                dayList.add(statisticsBean);
            }
            hourlyDataList = dayList;
            queryDayDataListEvent.postValue(dayList);
        });
    }

    /**
     * 查询每小时的尿酸测量记录
     *
     * @param startHourTime 小时开始时间
     */
    public void queryHourDataList(long startHourTime) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            UricAcidContinuousMonitoringDao uricAcidContinuousMonitoringDao = CSDaoManager.getInstance().getUricAcidContinuousMonitoringDao();
            // This value is passed as the span after startHourTime, one hour less 1 ms. The main
            // uric acid screen uses the same span for its hourly records.
            long durationTime = 3599999;
            String curUserID = UserManager.getInstance().getUserID();
            // The DAO's list is posted as returned, with no sorting or filtering.
            List<JWUricAcidContinuousMonitoringInfo> hourDataList = uricAcidContinuousMonitoringDao.queryDataList(curUserID, null, startHourTime, durationTime);
            queryHourDataListEvent.postValue(hourDataList);
        });
    }
}
