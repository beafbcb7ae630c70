/*
 * Turns one PhysicalExamData record into display strings. These are the device name, the time, the
 * abnormal item count with a summary sentence, heart rate, SpO2, pressure with a low, normal or
 * high label, and temperature. All fields stay null until initData is called with a non-null
 * record.
 */
package com.eltavel.fitup.health.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.db.v2.entity.PhysicalExamData;
import com.eltavel.fitup.mvvm.BaseViewModel;
import com.eltavel.fitup.utils.DateUtil;
import com.renrilin.ukprotocollibary.v2.utils.JWUtils;

public class PhysicalExamDetailViewModel extends BaseViewModel {

    public ObservableField<String> deviceName = new ObservableField<>();
    public ObservableField<String> time = new ObservableField<>();
    public ObservableField<String> errorCount = new ObservableField<>();
    public ObservableField<String> errorTips = new ObservableField<>();
    public ObservableField<String> heartRate = new ObservableField<>();
    public ObservableField<String> spo2 = new ObservableField<>();
    public ObservableField<String> pressure = new ObservableField<>();
    public ObservableField<String> pressureResult = new ObservableField<>();
    public ObservableField<String> temperature = new ObservableField<>();
    public PhysicalExamDetailViewModel(@NonNull Application application) {
        super(application);
    }

    public void initData(PhysicalExamData physicalExamData){
        deviceName.set(physicalExamData.deviceName);
        time.set(DateUtil.toTime(physicalExamData.time));
        int errorCountNum = physicalExamData.errorCount();
        if(errorCountNum > 0){
            // Built by joining two localized strings around the count, for example prefix + "3" +
            // suffix when three items are abnormal. A count of 0 uses the no-error string instead.
            errorTips.set(getString(R.string.app_physical_exam_item_check_count) + errorCountNum + getString(R.string.app_physical_exam_item_num_error));
        }else{
            errorTips.set(getString(R.string.app_physical_exam_item_check_count) + getString(R.string.app_physical_exam_item_no_error));
        }
        errorCount.set(String.valueOf(errorCountNum));
        heartRate.set(String.valueOf(physicalExamData.heartRate));
        spo2.set(String.valueOf(physicalExamData.spo2));
        pressure.set(String.valueOf(physicalExamData.pressure));
        // Bands: below 30 is low, 30 to 59 is normal, above 59 is high. For example 29 is low, 45
        // is normal, 60 is high.
        if(physicalExamData.pressure < 30){
            pressureResult.set(getString(R.string.app_cardiac_load_low));
        }else if(physicalExamData.pressure > 59){
            pressureResult.set(getString(R.string.app_cardiac_load_high));
        }else{
            pressureResult.set(getString(R.string.app_cardiac_load_normal));
        }
        // The stored temperature is divided by 10 and then passed to JWUtils.parserRound with 1.
        // For example, 365 becomes 36.5 before rounding.
        temperature.set(String.valueOf(JWUtils.parserRound(1,physicalExamData.temperature / 10f)));
    }


}
