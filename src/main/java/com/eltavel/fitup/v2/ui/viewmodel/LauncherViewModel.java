/*
 * A bare view model that only passes the application to its base class.
 */
package com.eltavel.fitup.v2.ui.viewmodel;

import android.app.Application;

import com.eltavel.fitup.mvvm.BaseViewModel;

public class LauncherViewModel extends BaseViewModel {
    public LauncherViewModel(Application application) {
        super(application);
    }
}
