/*
 * Screen model for hiding health functions; it adds nothing to BaseViewModel beyond passing the
 * application to its constructor.
 */
package com.eltavel.fitup.device.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.eltavel.fitup.mvvm.BaseViewModel;

public class HideHealthFunctionViewModel extends BaseViewModel {

    public HideHealthFunctionViewModel(@NonNull Application application) {
        super(application);
    }
}
