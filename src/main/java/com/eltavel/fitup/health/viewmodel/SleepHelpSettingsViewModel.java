/*
 * Adds no fields or methods; its constructor only hands the Application to BaseViewModel.
 */
package com.eltavel.fitup.health.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.eltavel.fitup.mvvm.BaseViewModel;

public class SleepHelpSettingsViewModel extends BaseViewModel {


    public SleepHelpSettingsViewModel(@NonNull Application application) {
        super(application);
    }
}
