package com.eltavel.fitup.setup.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.eltavel.fitup.mvvm.BaseViewModel;

/**
 * View model of the physiological-cycle settings and reminder screens; the screens keep the config
 * themselves.
 */
public class PhysiologicalCycleSettingsViewModel extends BaseViewModel {

    public PhysiologicalCycleSettingsViewModel(@NonNull Application application) {
        super(application);
    }
}
