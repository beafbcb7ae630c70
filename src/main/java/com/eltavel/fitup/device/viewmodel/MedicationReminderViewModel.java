/*
 * Lists the medication reminders stored on the device and lets the user add, open or delete them.
 * getMedicationReminder replaces the list with the device's reminders; deleting sends the device
 * the full list minus the chosen reminder and drops the row only on success; add and item taps go
 * out through startAddReminderEvent for the screen to act on.
 */
package com.eltavel.fitup.device.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.eltavel.fitup.BR;
import com.eltavel.fitup.R;
import com.eltavel.fitup.device.viewmodel.item.MedicationReminderItemVM;
import com.eltavel.fitup.deviceopt.UkOptManager;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.mvvm.binding.command.BindingCommand;
import com.eltavel.fitup.mvvm.bus.SingleLiveData;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.entity.JWMedicationReminderInfo;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * 用药提醒
 */
public class MedicationReminderViewModel extends BaseViewModel {
    /**
     * Made visible whenever the list ends up empty or the device read fails.
     */
    public ObservableInt emptyViewVisibility = new ObservableInt(View.GONE);
    public ObservableList<MedicationReminderItemVM> observableList = new ObservableArrayList<>();
    public ItemBinding<MedicationReminderItemVM> itemBinding = ItemBinding.of(BR.itemViewModel, R.layout.item_medication_reminder);
    /**
     * Carries null when adding a new reminder and the tapped reminder's info when opening an
     * existing one.
     */
    public SingleLiveData<JWMedicationReminderInfo> startAddReminderEvent = new SingleLiveData<>();
    public BindingCommand<Void> onClickAddReminder = new BindingCommand<>(() -> {
        // At most five reminders are allowed; at five the add request is refused with a warning.
        if(observableList.size() == 5){
            showWarningToast(getString(R.string.app_medication_reminder_full));
            return;
        }
        startAddReminderEvent.setValue(null);
    });

    public MedicationReminderViewModel(@NonNull Application application) {
        super(application);
    }

    public void onClickReminderItem(JWMedicationReminderInfo info){
        startAddReminderEvent.setValue(info);
    }

    public void onClickDeleteReminder(JWMedicationReminderInfo curInfo){
        // Starts at 0 and takes the index of the last row whose id equals curInfo's; every
        // matching row is left out of setList.
        int deletePos = 0;
        List<JWMedicationReminderInfo> setList = new ArrayList<>();
        for(int i = 0; i < observableList.size(); i++){
            MedicationReminderItemVM item = observableList.get(i);
            if(item.reminderInfo.getId() == curInfo.getId()){
                deletePos = i;
            }else{
                setList.add(item.reminderInfo);
            }
        }
        // The row is removed once the device accepts the new list; on error the row stays.
        final int removePos = deletePos;
        UkOptManager.getInstance(getApplication()).setMedicationReminder(setList, new JWCallback() {
            @Override
            public void onSuccess() {
                observableList.remove(removePos);
                if(observableList.isEmpty()){
                    emptyViewVisibility.set(View.VISIBLE);
                }
            }

            @Override
            public void onError(int i, String s) {
                showWarningToast(s);
            }
        });
    }

    public void getMedicationReminder(){
        UkOptManager.getInstance(getApplication()).getMedicationReminder(new JWValueCallback<List<JWMedicationReminderInfo>>() {
            @Override
            public void onSuccess(List<JWMedicationReminderInfo> infoList) {
                // Clearing before refilling keeps repeat calls from stacking duplicate rows.
                observableList.clear();
                if(infoList == null || infoList.isEmpty()){
                    emptyViewVisibility.set(View.VISIBLE);
                }else{
                    for(JWMedicationReminderInfo info : infoList){
                        observableList.add(new MedicationReminderItemVM(MedicationReminderViewModel.this,info));
                    }
                    emptyViewVisibility.set(View.GONE);
                }
            }

            @Override
            public void onError(int i, String s) {
                showWarningToast(s);
                emptyViewVisibility.set(View.VISIBLE);
            }
        });
    }
}
