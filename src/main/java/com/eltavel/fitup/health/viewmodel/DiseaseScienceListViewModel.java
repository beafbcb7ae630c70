/*
 * Backs a bound list of titles, one CommonItemInfoItemVM per title, sharing a single click event.
 * initData gives each item its index and itemClickEvent, so a tap can be reported as a position in
 * the titles list.
 */
package com.eltavel.fitup.health.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.viewmodel.item.CommonItemInfoItemVM;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.mvvm.bus.SingleLiveData;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class DiseaseScienceListViewModel extends BaseViewModel {
    public ObservableList<CommonItemInfoItemVM> observableList = new ObservableArrayList<>();
    public ItemBinding<CommonItemInfoItemVM> itemBinding = ItemBinding.of(1, R.layout.item_common_item_info);
    public SingleLiveData<Integer> itemClickEvent = new SingleLiveData<>();
    public DiseaseScienceListViewModel(@NonNull Application application) {
        super(application);
    }

    public void initData(List<String> titles){
        for (int i = 0; i < titles.size(); i++) {
            // The index i is the title's position in the input. The list is never cleared, so a
            // second call appends duplicates and continues from position 0 again.
            CommonItemInfoItemVM vm = new CommonItemInfoItemVM(this, itemClickEvent, i, titles.get(i));
            observableList.add(vm);
        }
    }
}
