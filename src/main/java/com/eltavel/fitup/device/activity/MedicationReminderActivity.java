/*
 * Lists the watch's medication reminders through a view model and hands editing to
 * AddMedicationReminderActivity. The view model loads the list on create and emits
 * startAddReminderEvent with the reminder to edit, or null for a new one. startAddReminder sends
 * that reminder together with the current list and waits for a result. A RESULT_OK result reloads
 * the list from the watch.
 */
package com.eltavel.fitup.device.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityMedicationReminderBinding;
import com.eltavel.fitup.device.viewmodel.MedicationReminderViewModel;
import com.eltavel.fitup.device.viewmodel.item.MedicationReminderItemVM;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.renrilin.ukprotocollibary.v2.entity.JWMedicationReminderInfo;

import java.util.ArrayList;

/**
 * The medication reminders on the watch. Adding or tapping one opens AddMedicationReminderActivity
 * with that reminder (none for a new one) and the whole list; the list is read again when it
 * saves.
 */
public class MedicationReminderActivity extends BaseVMActivity<ActivityMedicationReminderBinding, MedicationReminderViewModel> {

    private static final int REQUEST_CODE_EDIT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel.startAddReminderEvent.observe(this, this::startAddReminder);
        mViewModel.getMedicationReminder();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_medication_reminder;
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    @Override
    public MedicationReminderViewModel initViewModel() {
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(MedicationReminderViewModel.class);
    }

    private void startAddReminder(JWMedicationReminderInfo info) {
        ArrayList<JWMedicationReminderInfo> list = new ArrayList<>();
        // The full list is rebuilt from each item view model's reminderInfo, so the editor
        // receives exactly what is shown.
        for (MedicationReminderItemVM item : mViewModel.observableList) {
            list.add(item.reminderInfo);
        }
        Intent intent = new Intent(this, AddMedicationReminderActivity.class);
        // A null info means a new reminder, so the current-reminder extra is left out.
        if (info != null) {
            intent.putExtra(AddMedicationReminderActivity.KEY_CUR_REMINDER, info);
        }
        intent.putExtra(AddMedicationReminderActivity.KEY_REMINDER_LIST, list);
        startActivityForResult(intent, REQUEST_CODE_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit or any other result leaves the list as it is; only a successful save
        // triggers a re-read.
        if (requestCode == REQUEST_CODE_EDIT && resultCode == RESULT_OK) {
            mViewModel.getMedicationReminder();
        }
    }
}
