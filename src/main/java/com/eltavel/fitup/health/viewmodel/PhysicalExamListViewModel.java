/*
 * Reads every stored physical exam record on the IO executor, splits them into runs that share one
 * simpleTime value, and posts the runs through loadDataEvent for observers to build the month
 * items from. A click on a record opens the detail screen with that record in a Bundle. loadData
 * clears the bound list and shows a dialog on the calling thread before the background read
 * starts.
 */
package com.eltavel.fitup.health.viewmodel;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.activity.PhysicalExamDetailActivity;
import com.eltavel.fitup.health.db.v2.AppDatabase;
import com.eltavel.fitup.health.db.v2.entity.PhysicalExamData;
import com.eltavel.fitup.health.viewmodel.item.PhysicalExamMonthItemVM;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.mvvm.bus.SingleLiveData;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class PhysicalExamListViewModel extends BaseViewModel {
    public ObservableList<PhysicalExamMonthItemVM> observableList = new ObservableArrayList();
    public ItemBinding<PhysicalExamMonthItemVM> itemBinding = ItemBinding.of(1, R.layout.item_physical_exam_month);
    public ObservableInt emptyVisibility = new ObservableInt(View.GONE);
    public SingleLiveData<List<List<PhysicalExamData>>> loadDataEvent = new SingleLiveData<>();

    public PhysicalExamListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The record is stored as a Serializable under the key "PhysicalExamData", so the detail
     * screen must read it back with that same key.
     */
    public void onItemClicked(PhysicalExamData data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PhysicalExamData", data);
        startActivity(PhysicalExamDetailActivity.class, bundle);
    }

    public void loadData() {
        observableList.clear();
        showDialog();
        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            final List<List<PhysicalExamData>> monthDetailList = new ArrayList<>();
            final List<PhysicalExamData> list = AppDatabase.getInstance().getPhysicalExamDao().getAll();
            // Grouping only joins neighbours, so it depends on the order the DAO returns. For
            // simpleTime values 5, 5, 7, 5 the result is [[5,5],[7],[5]].
            if (null != list && !list.isEmpty()) {
                int tmp = 0;
                for (PhysicalExamData data : list) {
                    if (data.simpleTime != tmp) {
                        List<PhysicalExamData> dayList = new ArrayList<>();
                        dayList.add(data);
                        monthDetailList.add(dayList);
                    } else {
                        monthDetailList.get(monthDetailList.size() - 1).add(data);
                    }
                    tmp = data.simpleTime;
                }
                // Both branches post, so observers get an empty outer list when nothing is stored.
                loadDataEvent.postValue(monthDetailList);
            } else {
                loadDataEvent.postValue(monthDetailList);
            }
        });
    }
}
