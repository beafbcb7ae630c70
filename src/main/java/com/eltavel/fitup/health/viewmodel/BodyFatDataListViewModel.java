/*
 * Loads one day's stored body-fat records for the current user off the main thread and hands the
 * raw list to observers as a one-shot event. queryDataList runs the DAO query on the disk I/O
 * executor and posts the result through queryDataListEvent. It never touches observableList. That
 * list and itemBinding only supply the bound layout with rows of item_body_fat_info.
 */
package com.eltavel.fitup.health.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.viewmodel.item.BodyFatInfoItemVM;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.mvvm.bus.SingleLiveData;
import com.eltavel.fitup.utils.DateUtil;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import com.renrilin.ukprotocollibary.v2.entity.JWBodyFatInfo;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class BodyFatDataListViewModel extends BaseViewModel {
    public ObservableList<BodyFatInfoItemVM> observableList = new ObservableArrayList<>();
    public ItemBinding<BodyFatInfoItemVM> itemBinding = ItemBinding.of(1, R.layout.item_body_fat_info);

    public SingleLiveData<List<JWBodyFatInfo>> queryDataListEvent = new SingleLiveData<>();


    public BodyFatDataListViewModel(@NonNull Application application) {
        super(application);
    }

    public void queryDataList(String curDate) {
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            String userID = UserManager.getInstance().getUserID();
            // The date string becomes a day value through DateUtil.getDate, using today's date
            // when curDate is null or empty. 86400_000L is one day in milliseconds, passed as the
            // length of the query window, and the null second argument goes to the DAO unchanged.
            List<JWBodyFatInfo> list = CSDaoManager.getInstance().getBodyFatDao().queryDataList(userID,null
                    , TextUtils.isEmpty(curDate) ? DateUtil.getDate(DateUtil.getTodayDate()) : DateUtil.getDate(curDate),86400_000L);
            // A null result posts nothing, so observers keep what they last received. An empty
            // list is still posted.
            if(list == null){
                return;
            }
            queryDataListEvent.postValue(list);
        });
    }
}
