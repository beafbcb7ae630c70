/*
 * Shows the reminder settings of a connected watch, or closes at once when there is none, and
 * writes the user's switch and threshold changes into the view model, which sends them on. The
 * threshold stays in Celsius and format converts it only for display. The picker keeps a matching
 * Celsius list, so a chosen label maps back to the exact stored value.
 */
package com.eltavel.fitup.device.activity;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityTemperatureReminderBinding;
import com.eltavel.fitup.device.viewmodel.TemperatureReminderViewModel;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.widget.dialog.CommonPickerDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * High body temperature reminder: on/off and the temperature that raises it. The value is kept in
 * °C and shown in the user's unit; every change is sent to the watch.
 */
public class TemperatureReminderActivity extends BaseVMActivity<ActivityTemperatureReminderBinding, TemperatureReminderViewModel> {

    /**
     * Built on the first tap and reused, so its labels keep the unit in force at that time.
     */
    private CommonPickerDialog valueDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_temperature_reminder;
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    @Override
    public TemperatureReminderViewModel initViewModel() {
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(TemperatureReminderViewModel.class);
    }

    private void initView() {
        // With no device or no connection nothing could be sent, so the screen closes, and the
        // return keeps any listener from being attached.
        if (null == mViewModel.devices || !mViewModel.devices.isConnect()) {
            finish();
            return;
        }
        showValue();
        mBinding.sbTemperatureReminder.setChecked(mViewModel.temperatureReminderSwitch);
        mBinding.layoutParams.setVisibility(mViewModel.temperatureReminderSwitch ? View.VISIBLE : View.GONE);
        mBinding.sbTemperatureReminder.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mViewModel.temperatureReminderSwitch = isChecked;
            // Sent on every toggle, on or off, while a new threshold is sent only when the switch
            // is on.
            mViewModel.setTemperatureReminder();
            mBinding.layoutParams.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
        mBinding.rlTemperatureValue.setOnClickListener(view -> showValueDialog());
    }

    private void showValue() {
        mViewModel.temperatureStr.set(format(mViewModel.temperatureReminderValue) + mViewModel.temperatureUnitStr);
    }

    /**
     * The value in the user's unit, one decimal.
     */
    private String format(float celsius) {
        // Fahrenheit is C × 9/5 + 32: 37.0 gives 98.6, and 40.0 gives 104.0.
        float value = mViewModel.isCelsius ? celsius : celsius * 9 / 5 + 32;
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device language.
        return String.format(Locale.ENGLISH, "%.1f", value);
    }

    /**
     * 37.0 to 40.0 °C in steps of 0.1, shown in the user's unit.
     */
    private void showValueDialog() {
        if (valueDialog == null) {
            final List<String> values = new ArrayList<>();
            final List<Float> celsius = new ArrayList<>();
            // Integer tenths from 370 to 400 give 31 entries without summing 0.1 over and over.
            // For 385, celsius gets 38.5 and values gets "38.5" or "101.3".
            for (int i = 370; i <= 400; i++) {
                celsius.add(i / 10f);
                values.add(format(i / 10f));
            }
            valueDialog = new CommonPickerDialog.CommonPickerDialogBuilder(this)
                    .setColumns(1)
                    .setData(values, format(mViewModel.temperatureReminderValue))
                    .setConfirmCallback((first, selected, last) -> {
                        // The label's index in values is the same index in celsius, and a label
                        // not in the list changes nothing.
                        int index = values.indexOf(selected);
                        if (index < 0) {
                            return;
                        }
                        mViewModel.temperatureReminderValue = celsius.get(index);
                        showValue();
                        if (mViewModel.temperatureReminderSwitch) {
                            mViewModel.setTemperatureReminder();
                        }
                    })
                    .create();
        }
        // Skipped while the activity is finishing or the dialog is already up, so a double tap
        // shows it only once.
        if (!isFinishing() && !valueDialog.isShowing()) {
            valueDialog.show();
        }
    }
}
