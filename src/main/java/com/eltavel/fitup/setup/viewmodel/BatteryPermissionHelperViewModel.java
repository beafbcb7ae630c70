package com.eltavel.fitup.setup.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.eltavel.fitup.mvvm.BaseViewModel;

/**
 * View model of the keep-alive help page; the page itself does the work.
 */
public class BatteryPermissionHelperViewModel extends BaseViewModel {

    public BatteryPermissionHelperViewModel(@NonNull Application application) {
        super(application);
    }
}
