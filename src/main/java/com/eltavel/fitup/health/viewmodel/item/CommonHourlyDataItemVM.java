/*
 * Holds a time label and a data string for one row of an hourly list and, when the row is clicked,
 * posts the row's index to a click event shared with the creator, so one observer can tell which
 * row was tapped.
 */
package com.eltavel.fitup.health.viewmodel.item;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.mvvm.ItemViewModel;
import com.eltavel.fitup.mvvm.binding.command.BindingCommand;
import com.eltavel.fitup.mvvm.bus.SingleLiveData;

public class CommonHourlyDataItemVM extends ItemViewModel<BaseViewModel> {

    public ObservableField<String> time = new ObservableField<>();
    public ObservableField<String> data = new ObservableField<>();

    /**
     * With a null event, clicks are ignored.
     */
    public BindingCommand<Void> onClickItem = new BindingCommand<>(() -> {
        if (this.itemClickEvent != null) {
            this.itemClickEvent.setValue(this.index);
        }
    });

    private SingleLiveData<Integer> itemClickEvent;
    /**
     * Position supplied by the creator, fixed for the item's lifetime.
     */
    private int index;

    public CommonHourlyDataItemVM(@NonNull BaseViewModel viewModel, SingleLiveData<Integer> itemClickEvent, int index,
                                  String time, String data) {
        super(viewModel);
        this.itemClickEvent = itemClickEvent;
        this.index = index;
        this.time.set(time);
        this.data.set(data);
    }

}
