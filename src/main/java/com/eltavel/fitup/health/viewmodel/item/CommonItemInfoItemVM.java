/*
 * A list row showing one title; clicking it posts the row's index to a SingleLiveData shared with
 * the creator, so one observer learns which row was tapped.
 */
package com.eltavel.fitup.health.viewmodel.item;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.mvvm.ItemViewModel;
import com.eltavel.fitup.mvvm.binding.command.BindingCommand;
import com.eltavel.fitup.mvvm.bus.SingleLiveData;

public class CommonItemInfoItemVM extends ItemViewModel<BaseViewModel> {

    public ObservableField<String> title = new ObservableField<>();

    /**
     * A null event makes clicks do nothing.
     */
    public BindingCommand<Void> onClickItem = new BindingCommand<>(() -> {
        if (this.itemClickEvent != null) {
            this.itemClickEvent.setValue(this.index);
        }
    });

    private SingleLiveData<Integer> itemClickEvent;

    /**
     * Row position given at construction and never changed.
     */
    private int index;

    public CommonItemInfoItemVM(@NonNull BaseViewModel viewModel, SingleLiveData<Integer> itemClickEvent, int index, String title) {
        super(viewModel);
        this.itemClickEvent = itemClickEvent;
        this.index = index;
        this.title.set(title);
    }

}
