/*
 * Item view model for one blood fat continuous monitoring header entry: it exposes the bean
 * through two observable fields and forwards touches from the touch view into a SingleLiveData
 * handed in by its creator, so several items can share one touch event. The constructor fills data
 * once; updateData later replaces headBean and sets updateData, while data keeps the first bean.
 */
package com.eltavel.fitup.health.viewmodel.item;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.eltavel.fitup.health.model.BloodFatContinuousMonitoringHeadBean;
import com.eltavel.fitup.health.viewmodel.BloodFatContinuousMonitoringViewModel;
import com.eltavel.fitup.mvvm.ItemViewModel;
import com.eltavel.fitup.mvvm.binding.command.BindingCommand;
import com.eltavel.fitup.mvvm.bus.SingleLiveData;
import com.eltavel.fitup.widget.BloodFatContinuousMonitoringTouchView3;

public class BloodFatContinuousMonitoringTouchItemVM extends ItemViewModel<BloodFatContinuousMonitoringViewModel> {

    public ObservableField<BloodFatContinuousMonitoringHeadBean> data = new ObservableField<>();
    /**
     * Stays empty until updateData is called, so bindings on it only react to later replacements.
     */
    public ObservableField<BloodFatContinuousMonitoringHeadBean> updateData = new ObservableField<>();

    /**
     * touchEvent must be non-null when a touch arrives, because it is used here without a check.
     */
    public BindingCommand<BloodFatContinuousMonitoringTouchView3.TouchEventInfo> onItemTouch = new BindingCommand<>(eventInfo -> this.touchEvent.setValue(eventInfo));

    private SingleLiveData<BloodFatContinuousMonitoringTouchView3.TouchEventInfo> touchEvent;

    /**
     * Always holds the most recent bean, from the constructor or the last updateData call.
     */
    public BloodFatContinuousMonitoringHeadBean headBean;


    public BloodFatContinuousMonitoringTouchItemVM(@NonNull BloodFatContinuousMonitoringViewModel viewModel,
                                                   BloodFatContinuousMonitoringHeadBean bean,
                                                   SingleLiveData<BloodFatContinuousMonitoringTouchView3.TouchEventInfo> touchEvent) {
        super(viewModel);
        this.headBean = bean;
        this.touchEvent = touchEvent;
        data.set(bean);
    }

    public void updateData(BloodFatContinuousMonitoringHeadBean bean) {
        headBean = bean;
        updateData.set(bean);
    }

}
