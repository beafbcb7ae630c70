/*
 * Builds a list of 100 test item view models and binds each to R.layout.item_test for a bound
 * collection adapter.
 */
package com.eltavel.fitup.device.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.viewmodel.item.TestViewPagerItemVM;
import com.eltavel.fitup.mvvm.BaseViewModel;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class TestViewModel extends BaseViewModel {


    public final ObservableList<TestViewPagerItemVM> items = new ObservableArrayList<>();
    public final ItemBinding<TestViewPagerItemVM> itemBinding = ItemBinding.of(1, R.layout.item_test);

    public TestViewModel(@NonNull Application application) {
        super(application);
        // Each item gets this view model and its index, from 0 to 99.
        for (int i = 0; i < 100; i++) {
            items.add(new TestViewPagerItemVM(this, i));
        }

    }
}
