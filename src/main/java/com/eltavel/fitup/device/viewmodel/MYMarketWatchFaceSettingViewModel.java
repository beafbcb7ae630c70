/*
 * Holds the image URL and pixel size that the market watch-face setting screen binds to; nothing
 * here fills them, so whoever opens the screen must set the three observables.
 */
package com.eltavel.fitup.device.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.eltavel.fitup.mvvm.BaseViewModel;

public class MYMarketWatchFaceSettingViewModel extends BaseViewModel {
    private static final String TAG = "MYMarketWatchFaceSettingViewModel";

    public ObservableField<String> imgUrl = new ObservableField<>();
    public ObservableInt imgWidth = new ObservableInt();
    public ObservableInt imgHeight = new ObservableInt();

    public MYMarketWatchFaceSettingViewModel(@NonNull Application application) {
        super(application);
    }
}
