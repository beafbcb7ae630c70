/*
 * Holds no state or logic of its own, passing only the Application to BaseViewModel, which
 * supplies all its behaviour.
 */
package com.eltavel.fitup.device.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.eltavel.fitup.mvvm.BaseViewModel;

public class VeepWatchFaceViewModel extends BaseViewModel {
    private static final String TAG = "VeepWatchFaceViewModel";

    public VeepWatchFaceViewModel(@NonNull Application application) {
        super(application);
    }
}
