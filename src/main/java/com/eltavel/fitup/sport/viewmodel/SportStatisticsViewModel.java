/*
 * Holds no state or logic beyond passing the application to BaseViewModel.
 */
package com.eltavel.fitup.sport.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.eltavel.fitup.mvvm.BaseViewModel;

public class SportStatisticsViewModel extends BaseViewModel {
    public SportStatisticsViewModel(@NonNull Application application) {
        super(application);
    }
}
