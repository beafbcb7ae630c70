package com.eltavel.fitup.device.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.eltavel.fitup.mvvm.BaseViewModel;

/**
 * View model of the add/edit medication reminder screen. The screen keeps the reminder it edits
 * itself and writes the list to the watch, so this holds no state of its own.
 */
public class AddMedicationReminderViewModel extends BaseViewModel {

    public AddMedicationReminderViewModel(@NonNull Application application) {
        super(application);
    }
}
