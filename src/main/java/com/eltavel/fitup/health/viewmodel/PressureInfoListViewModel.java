/*
 * Builds hourly blood pressure averages for one day, and fetches the raw readings for one hour,
 * for the current user. Each runs on the disk IO executor and hands its result to the UI through a
 * single-fire event. queryDayDataList fills hourlyDataList with 24 beans and posts them.
 * queryHourDataList then takes one bean's hour start to fetch that hour's entities.
 */
package com.eltavel.fitup.health.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.dao.PressureDao;
import com.eltavel.fitup.health.db.v2.entity.PressureEntity;
import com.eltavel.fitup.health.model.PressureStatisticsBean;
import com.eltavel.fitup.health.viewmodel.item.CommonHourlyDataItemVM;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.mvvm.bus.SingleLiveData;
import com.eltavel.fitup.utils.DateUtil;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class PressureInfoListViewModel extends BaseViewModel {
    //界面数据列表
    public ObservableList<CommonHourlyDataItemVM> observableList = new ObservableArrayList<>();
    public ItemBinding<CommonHourlyDataItemVM> itemBinding = ItemBinding.of(1, R.layout.item_common_hourly_data);

    public SingleLiveData<List<PressureStatisticsBean>> queryDayDataListEvent = new SingleLiveData<>();
    public SingleLiveData<List<PressureEntity>> queryHourDataListEvent = new SingleLiveData<>();
    public SingleLiveData<Integer> itemClickEvent = new SingleLiveData<>();

    /**
     * Holds the last day's 24 beans, latest hour first. It is replaced from the background thread
     * when a day query finishes, so until then it is empty or holds the previous day.
     */
    public List<PressureStatisticsBean> hourlyDataList = new ArrayList<>();


    public PressureInfoListViewModel(@NonNull Application application) {
        super(application);
    }

    public void queryDayDataList(String date) {
        // This only clears the bound rows; nothing here refills them, so filling is left to
        // observers of queryDayDataListEvent.
        observableList.clear();

        // A new list is filled on every call, then stored in hourlyDataList and posted.
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            List<PressureStatisticsBean> dayList = new ArrayList<>();
            PressureDao pressureDao = AppDatabase.getInstance().getPressureDao();
            long startTime = DateUtil.getDate(date);
            // Counting down from 23 puts the latest hour at index 0; the user ID is read again on
            // each pass.
            for (int i = 23; i >= 0; i--) {
                String curUserID = UserManager.getInstance().getUserID();
                int hour = i;
                // For i = 5 the window starts at startTime + 18,000,000 and the end below is
                // startTime + 21,599,999, 1 ms before hour 6 begins. The largest product, 23 *
                // 3600 * 1000 = 82,800,000, fits in int.
                long startHourTime = startTime + hour * 3600 * 1000;
                long endHourTime = startHourTime + 3599999;
                int hourAvg = pressureDao.queryAvg(curUserID, startHourTime, endHourTime);
                PressureStatisticsBean statisticsBean = new PressureStatisticsBean(startHourTime);
                statisticsBean.avg = hourAvg;
                dayList.add(statisticsBean);
            }
            hourlyDataList = dayList;
            queryDayDataListEvent.postValue(dayList);
        });
    }

    public void queryHourDataList(long startHourTime) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            PressureDao pressureDao = AppDatabase.getInstance().getPressureDao();
            // This is the same one-hour width the day query averages over, so an hour's readings
            // cover the window that produced its average.
            long endHourTime = startHourTime + 3599999;
            String curUserID = UserManager.getInstance().getUserID();
            List<PressureEntity> hourDataList = pressureDao.queryDataListByTime(curUserID, startHourTime, endHourTime);
            queryHourDataListEvent.postValue(hourDataList);
        });
    }
}
