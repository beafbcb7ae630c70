/*
 * Adds no state or behaviour to BaseViewModel; it only passes the Application to the base
 * constructor.
 */
package com.eltavel.fitup.health.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.eltavel.fitup.mvvm.BaseViewModel;

public class EcgBeltReminderSettingsViewModel extends BaseViewModel {
    public EcgBeltReminderSettingsViewModel(@NonNull Application application) {
        super(application);
    }
}
