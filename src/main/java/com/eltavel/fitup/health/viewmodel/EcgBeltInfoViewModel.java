/*
 * Holds display strings for an ECG belt record: start and end times in two formats, plus the
 * maximum, minimum and average of heart rate, HRV and QT. Nothing here sets them; the owner writes
 * each field and the bound layout updates. The four time fields start null, while every numeric
 * field starts at "0".
 */
package com.eltavel.fitup.health.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.eltavel.fitup.mvvm.BaseViewModel;

public class EcgBeltInfoViewModel extends BaseViewModel {
    public ObservableField<String> startTime = new ObservableField<>();
    public ObservableField<String> endTime = new ObservableField<>();
    public ObservableField<String> startTimeHM = new ObservableField<>();
    public ObservableField<String> endTimeHM = new ObservableField<>();
    public ObservableField<String> maxHeartRate = new ObservableField<>("0");
    public ObservableField<String> minHeartRate = new ObservableField<>("0");
    public ObservableField<String> avgHeartRate = new ObservableField<>("0");
    public ObservableField<String> maxHrv = new ObservableField<>("0");
    public ObservableField<String> minHrv = new ObservableField<>("0");
    public ObservableField<String> avgHrv = new ObservableField<>("0");
    public ObservableField<String> maxQt = new ObservableField<>("0");
    public ObservableField<String> minQt = new ObservableField<>("0");
    public ObservableField<String> avgQt = new ObservableField<>("0");
    public EcgBeltInfoViewModel(@NonNull Application application) {
        super(application);
    }
}
