/*
 * Loads continuous blood fat readings for one day on the disk IO executor and reports them through
 * single-delivery events. queryDayDataList builds one average per hour for a given date and stores
 * the list in hourlyDataList, while queryHourDataList fetches the raw readings inside one hour.
 * The day list usually comes first, and its hour start times can then be passed to
 * queryHourDataList. observableList and itemBinding supply the rows for a bound list using the
 * common hourly item layout.
 */
package com.eltavel.fitup.health.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.dao.BloodFatContinuousMonitoringDao;
import com.eltavel.fitup.health.model.BloodFatContinuousMonitoringStatisticsBean;
import com.eltavel.fitup.health.viewmodel.item.CommonHourlyDataItemVM;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.mvvm.bus.SingleLiveData;
import com.eltavel.fitup.utils.DateUtil;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatContinuousMonitoringInfo;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class BloodFatContinuousMonitoringInfoListViewModel extends BaseViewModel {
    public ObservableList<CommonHourlyDataItemVM> observableList = new ObservableArrayList<>();
    /**
     * Binds each row view model to the layout through binding variable id 1.
     */
    public ItemBinding<CommonHourlyDataItemVM> itemBinding = ItemBinding.of(1, R.layout.item_common_hourly_data);

    public SingleLiveData<List<BloodFatContinuousMonitoringStatisticsBean>> queryDayDataListEvent = new SingleLiveData<>();
    public SingleLiveData<List<JWBloodFatContinuousMonitoringInfo>> queryHourDataListEvent = new SingleLiveData<>();
    public SingleLiveData<Integer> itemClickEvent= new SingleLiveData<>();

    public List<BloodFatContinuousMonitoringStatisticsBean> hourlyDataList = new ArrayList<>();

    public BloodFatContinuousMonitoringInfoListViewModel(Application application) {
        super(application);
    }

    /**
     * Fills hourlyDataList with 24 hourly averages, newest hour first (23 down to 0). A new list
     * is built on every call, then assigned to hourlyDataList and posted.
     */
    public void queryDayDataList(String ymd) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            List<BloodFatContinuousMonitoringStatisticsBean> dayList = new ArrayList<>();
            String userId = UserManager.getInstance().getUserID();
            BloodFatContinuousMonitoringDao dao = CSDaoManager.getInstance().getBloodFatContinuousMonitoringDao();
            // Converts the date string to the epoch millis at which the day starts; each hour
            // offset is added to it.
            long ymdTime = DateUtil.getDate(ymd);
            for (int i = 23; i >= 0; i--) {
                // Hour offset in seconds, e.g. i = 23 gives 82800, so the window starts 82,800,000
                // ms after the start of the day.
                int startTime = i * 60 * 60;
                long startTimeMillis = ymdTime + startTime * 1000L;

                // The window length is 3,599,999 ms, one hour minus one millisecond, so a window
                // ends before the next hour starts.
                float avg = dao.queryAvgValue(userId,null,startTimeMillis,3599999L);
                BloodFatContinuousMonitoringStatisticsBean dto = new BloodFatContinuousMonitoringStatisticsBean(startTimeMillis);
                dto.avg = avg;
                dayList.add(dto);
            }
            // hourlyDataList is replaced on the IO thread, so readers should use the posted event
            // value rather than reading the field straight after the call.
            hourlyDataList = dayList;
            queryDayDataListEvent.postValue(dayList);
        });
    }

    public void queryHourDataList(long startTimeMillis){
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            String userId = UserManager.getInstance().getUserID();

            BloodFatContinuousMonitoringDao dao = CSDaoManager.getInstance().getBloodFatContinuousMonitoringDao();

            // Uses the same one-hour window as the day averages, so passing a start time from
            // hourlyDataList returns the readings behind that average.
            List<JWBloodFatContinuousMonitoringInfo> list = dao.queryDataList(userId,null,startTimeMillis,3599999L);
            queryHourDataListEvent.postValue(list);
        });
    }



}
