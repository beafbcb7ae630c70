/*
 * Wraps one head bean for the uric-acid monitoring touch view. The constructor publishes it
 * through data, and later beans from updateData go out through the separate updateData field while
 * data keeps the first bean. Touch events from the bound view are forwarded into a SingleLiveData
 * that the caller supplies.
 */
package com.eltavel.fitup.health.viewmodel.item;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.eltavel.fitup.health.model.UricAcidContinuousMonitoringHeadBean;
import com.eltavel.fitup.health.viewmodel.UricAcidContinuousMonitoringViewModel;
import com.eltavel.fitup.mvvm.ItemViewModel;
import com.eltavel.fitup.mvvm.binding.command.BindingCommand;
import com.eltavel.fitup.mvvm.bus.SingleLiveData;
import com.eltavel.fitup.widget.UricAcidContinuousMonitoringTouchView3;

public class UricAcidContinuousMonitoringTouchItemVM extends ItemViewModel<UricAcidContinuousMonitoringViewModel> {

    public ObservableField<UricAcidContinuousMonitoringHeadBean> data = new ObservableField<>();
    public ObservableField<UricAcidContinuousMonitoringHeadBean> updateData = new ObservableField<>();
    public UricAcidContinuousMonitoringHeadBean headBean;

    /**
     * Set only by the constructor; onItemTouch writes to it, so it must be non-null before any
     * touch arrives.
     */
    private SingleLiveData<UricAcidContinuousMonitoringTouchView3.TouchEventInfo> touchEvent;

    public BindingCommand<UricAcidContinuousMonitoringTouchView3.TouchEventInfo> onItemTouch = new BindingCommand<>(touchEventInfo -> {
        touchEvent.setValue(touchEventInfo);
    });

    public UricAcidContinuousMonitoringTouchItemVM(@NonNull UricAcidContinuousMonitoringViewModel viewModel, UricAcidContinuousMonitoringHeadBean bean, SingleLiveData<UricAcidContinuousMonitoringTouchView3.TouchEventInfo> touchEvent) {
        super(viewModel);
        this.headBean = bean;
        this.touchEvent = touchEvent;
        data.set(headBean);
    }

    public void updateData(UricAcidContinuousMonitoringHeadBean bean) {
        // headBean always holds the latest bean, while data keeps the one from the constructor.
        headBean = bean;
        updateData.set(bean);
    }
}
