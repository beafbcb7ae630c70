/*
 * Shows and edits the device's drink-water reminder: when a connected device is present, it fills
 * the start time, end time and interval from the view model's reminderInfo and lets the user
 * change each one through a picker dialog built on first use. Each picker confirmation writes into
 * reminderInfo and refreshes the three labels. It then pushes the settings to the device through
 * the view model, but only if the reminder is switched on. The on/off switch always pushes its
 * change and hides the parameter rows while off. Time edits are refused with a warning unless the
 * end stays strictly after the start.
 */
package com.eltavel.fitup.device.activity;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityDrinkWaterReminderBinding;
import com.eltavel.fitup.device.viewmodel.DrinkWaterReminderViewModel;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.widget.dialog.CommonPickerDialog;

import java.util.ArrayList;
import java.util.List;

public class DrinkWaterReminderActivity extends BaseVMActivity<ActivityDrinkWaterReminderBinding, DrinkWaterReminderViewModel> {

    /**
     * Dialogs are created on first use and kept for the activity's lifetime, so their option lists
     * and the initial selections handed to setData are built only once.
     */
    private CommonPickerDialog startTimeDialog;
    private CommonPickerDialog endTimeDialog;
    private CommonPickerDialog intervalDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_drink_water_reminder;
    }

    @Override
    public DrinkWaterReminderViewModel initViewModel() {
        // The view model is made directly by the factory rather than fetched through a
        // ViewModelProvider, so each call returns a new instance that is not retained in the
        // activity's ViewModelStore.
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(DrinkWaterReminderViewModel.class);
    }

    private void initView() {
        // Without a connected device nothing can be read or sent, so the screen closes at once and
        // skips wiring the views.
        if (null == mViewModel.devices || !mViewModel.devices.isConnect()) {
            finish();
            return;
        }
        // Times are shown as the stored hour and minute strings joined by a colon, so any zero
        // padding comes from those strings.
        mBinding.tvStartTime.setText(mViewModel.reminderInfo.startHour + ":" + mViewModel.reminderInfo.startMin);
        mBinding.tvEndTime.setText(mViewModel.reminderInfo.endHour + ":" + mViewModel.reminderInfo.endMin);
        mBinding.tvIntervalValue.setText(String.valueOf(mViewModel.reminderInfo.interval));

        mBinding.rlStartTime.setOnClickListener(view -> showStartTimeDialog());

        mBinding.rlEndTime.setOnClickListener(view -> showEndTimeDialog());

        mBinding.rlInterval.setOnClickListener(view -> showIntervalDialog());

        mBinding.sbDrinkWaterReminder.setChecked(mViewModel.reminderInfo.isOpen);
        mBinding.layoutParams.setVisibility(mViewModel.reminderInfo.isOpen ? View.VISIBLE : View.GONE);
        // Unlike picker edits, toggling always calls the view model, so switching off is sent to
        // the device too; the parameter rows follow the switch state.
        mBinding.sbDrinkWaterReminder.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mViewModel.reminderInfo.isOpen = isChecked;
            mViewModel.setDrinkWaterReminder();
            mBinding.layoutParams.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * Shared by all three picker callbacks: refreshes the labels from reminderInfo and sends to
     * the device only while the reminder is on, so edits made while off stay local until the
     * switch is turned on, which sends them.
     */
    private void setDrinkWaterReminder() {
        mBinding.tvStartTime.setText(mViewModel.reminderInfo.startHour + ":" + mViewModel.reminderInfo.startMin);
        mBinding.tvEndTime.setText(mViewModel.reminderInfo.endHour + ":" + mViewModel.reminderInfo.endMin);
        mBinding.tvIntervalValue.setText(String.valueOf(mViewModel.reminderInfo.interval));
        if (!mViewModel.reminderInfo.isOpen) return;

        mViewModel.setDrinkWaterReminder();
    }

    private void showStartTimeDialog() {
        if (null == startTimeDialog) {
            // Options are two-digit strings 00–23 and 00–59, so a confirmed value is stored in
            // reminderInfo in that padded form.
            List<String> hours = new ArrayList<>();
            for (int i = 0; i <= 23; i++) {
                hours.add(i < 10 ? ("0" + i) : String.valueOf(i));
            }
            List<String> minutes = new ArrayList<>();
            for (int i = 0; i <= 59; i++) {
                minutes.add(i < 10 ? ("0" + i) : String.valueOf(i));
            }
            startTimeDialog = new CommonPickerDialog.CommonPickerDialogBuilder(this).setColumns(2)
                    .setData(hours, mViewModel.reminderInfo.startHour, minutes, mViewModel.reminderInfo.startMin).setConfirmCallback((firstSelect, firstPosition, secondSelect) -> {
                        // Times are compared as HHMM integers: 08:30 gives 830 against a stored
                        // end of 22:00 giving 2200, so it is accepted; any start of 22:00 or later
                        // against that end is refused.
                        int startTime = Integer.parseInt(firstSelect) * 100 + Integer.parseInt(secondSelect);
                        int endTime = Integer.parseInt(mViewModel.reminderInfo.endHour) * 100 + Integer.parseInt(mViewModel.reminderInfo.endMin);
                        if (endTime <= startTime) {
                            showWarningToast(getString(R.string.app_endtime_error));
                        } else {
                            mViewModel.reminderInfo.startHour = firstSelect;
                            mViewModel.reminderInfo.startMin = secondSelect;
                            setDrinkWaterReminder();
                        }
                    }).create();
        }
        // Showing a dialog while the activity is finishing can throw a window error, and the
        // isShowing check avoids showing it twice.
        if (!isFinishing() && !startTimeDialog.isShowing()) {
            startTimeDialog.show();
        }
    }

    private void showEndTimeDialog() {
        if (null == endTimeDialog) {
            List<String> hours = new ArrayList<>();
            for (int i = 0; i <= 23; i++) {
                hours.add(i < 10 ? ("0" + i) : String.valueOf(i));
            }
            List<String> minutes = new ArrayList<>();
            for (int i = 0; i <= 59; i++) {
                minutes.add(i < 10 ? ("0" + i) : String.valueOf(i));
            }
            endTimeDialog = new CommonPickerDialog.CommonPickerDialogBuilder(this).setColumns(2)
                    .setData(hours, mViewModel.reminderInfo.endHour, minutes, mViewModel.reminderInfo.endMin).setConfirmCallback((firstSelect, firstPosition, secondSelect) -> {
                        // Same HHMM comparison as the start picker, with the new end checked
                        // against the stored start; equal times are refused too.
                        int startTime = Integer.parseInt(mViewModel.reminderInfo.startHour) * 100 + Integer.parseInt(mViewModel.reminderInfo.startMin);
                        int endTime = Integer.parseInt(firstSelect) * 100 + Integer.parseInt(secondSelect);
                        if (endTime <= startTime) {
                            showWarningToast(getString(R.string.app_endtime_error));
                        } else {
                            mViewModel.reminderInfo.endHour = firstSelect;
                            mViewModel.reminderInfo.endMin = secondSelect;
                            setDrinkWaterReminder();

                        }
                    }).create();
        }
        if (!isFinishing() && !endTimeDialog.isShowing()) {
            endTimeDialog.show();
        }
    }

    private void showIntervalDialog() {
        if (null == intervalDialog) {
            List<String> intervals = new ArrayList<>();
            // Interval choices run from 30 to 240 inclusive in steps of one, 211 entries.
            for (int i = 30; i <= 240; i++) {
                intervals.add(String.valueOf(i));
            }
            intervalDialog = new CommonPickerDialog.CommonPickerDialogBuilder(this).setColumns(1)
                    .setData(intervals, String.valueOf(mViewModel.reminderInfo.interval)).setConfirmCallback((s, s1, s2) -> {
                        // The interval is parsed from the callback's second argument and stored as
                        // an int before the shared refresh-and-send step.
                        mViewModel.reminderInfo.interval = Integer.parseInt(s1);
                        setDrinkWaterReminder();
                    }).create();
        }
        if (!isFinishing() && !intervalDialog.isShowing()) {
            intervalDialog.show();
        }
    }
}
