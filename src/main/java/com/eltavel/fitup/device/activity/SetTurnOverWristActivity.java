/*
 * Edits the turn-over-wrist setting: an on/off switch and start and end times held in
 * SetTurnOverWristViewModel. Toggling the switch sends the setting at once and shows or hides the
 * time rows. The time pickers write the chosen values into the view model and send the setting
 * only while it is on. When the user leaves through the finish button or back, the view model's
 * nightTurn is returned to the caller as JSON under "NightTurn" with RESULT_OK; if nightTurn is
 * null, no result is set.
 */
package com.eltavel.fitup.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivitySetTurnOverWristBinding;
import com.eltavel.fitup.device.viewmodel.SetTurnOverWristViewModel;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.widget.dialog.CommonPickerDialog;

import java.util.ArrayList;
import java.util.List;

public class SetTurnOverWristActivity extends BaseVMActivity<ActivitySetTurnOverWristBinding, SetTurnOverWristViewModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public SetTurnOverWristViewModel initViewModel() {
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(SetTurnOverWristViewModel.class);
    }

    @Override
    protected void onClickFinish() {
        // setResult must come before super.onClickFinish so the result is in place when the
        // activity closes. The same block is repeated for the back key.
        if (mViewModel.nightTurn != null) {
            Intent intent = new Intent();
            intent.putExtra("NightTurn", new Gson().toJson(mViewModel.nightTurn));
            setResult(RESULT_OK, intent);
        }
        super.onClickFinish();
    }

    @Override
    public void onBackPressed() {
        if (mViewModel.nightTurn != null) {
            Intent intent = new Intent();
            intent.putExtra("NightTurn", new Gson().toJson(mViewModel.nightTurn));
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_set_turn_over_wrist;
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    private void initView() {
        // Hour and minute are joined with a colon exactly as stored, with no padding added here.
        // For example, "08" and "30" show as "08:30".
        mBinding.tvStartTime.setText(mViewModel.startHour + ":" + mViewModel.startMin);
        mBinding.tvEndTime.setText(mViewModel.endHour + ":" + mViewModel.endMin);

        mBinding.rlStartTime.setOnClickListener(view -> showStartTimeDialog());
        mBinding.rlEndTime.setOnClickListener(view -> showEndTimeDialog());

        mBinding.sbReminder.setChecked(mViewModel.isOpen);
        mBinding.layoutParams.setVisibility(mViewModel.isOpen ? View.VISIBLE : View.GONE);
        // The switch sends the setting on every change, both on and off, unlike time edits, which
        // are sent only while on.
        mBinding.sbReminder.setOnCheckedChangeListener((view, isChecked) -> {
            mViewModel.isOpen = isChecked;
            mViewModel.setTurnOverWrist();
            mBinding.layoutParams.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * Labels are always refreshed. While the switch is off, a picked time only changes the labels
     * and the view-model fields.
     */
    private void setTurnOverWrist() {
        mBinding.tvStartTime.setText(mViewModel.startHour + ":" + mViewModel.startMin);
        mBinding.tvEndTime.setText(mViewModel.endHour + ":" + mViewModel.endMin);

        if (!mViewModel.isOpen) {
            return;
        }
        mViewModel.setTurnOverWrist();
    }

    /**
     * Created on first use and reused afterwards, so its initial selection comes from the view
     * model at that first creation.
     */
    private CommonPickerDialog startTimeDialog;

    private void showStartTimeDialog() {
        if (startTimeDialog == null) {
            List<String> hours = new ArrayList<>();
            // Builds 24 two-digit entries, "00" to "23"; values below 10 get a leading zero, so 7
            // becomes "07". The minute loop does the same for "00" to "59".
            for (int i = 0; i <= 23; i++) {
                hours.add(i < 10 ? "0" + i : String.valueOf(i));
            }

            List<String> minutes = new ArrayList<>();
            for (int i = 0; i <= 59; i++) {
                minutes.add(i < 10 ? "0" + i : String.valueOf(i));
            }
            startTimeDialog = new CommonPickerDialog.CommonPickerDialogBuilder(SetTurnOverWristActivity.this)
                    .setColumns(2)
                    .setData(hours, mViewModel.startHour, minutes, mViewModel.startMin)
                    .setConfirmCallback((type1, value, type2) -> {
                        mViewModel.startHour = type1;
                        mViewModel.startMin = type2;
                        setTurnOverWrist();
                    })
                    .create();
        }
        // Not shown on a finishing activity, and not shown twice if the row is tapped again while
        // the dialog is open.
        if (!isFinishing() && !startTimeDialog.isShowing()) {
            startTimeDialog.show();
        }
    }

    /**
     * Mirrors the start dialog: it is created once and writes endHour and endMin.
     */
    private CommonPickerDialog endTimeDialog;

    private void showEndTimeDialog() {
        if (endTimeDialog == null) {
            List<String> hours = new ArrayList<>();
            for (int i = 0; i <= 23; i++) {
                hours.add(i < 10 ? "0" + i : String.valueOf(i));
            }

            List<String> minutes = new ArrayList<>();
            for (int i = 0; i <= 59; i++) {
                minutes.add(i < 10 ? "0" + i : String.valueOf(i));
            }
            endTimeDialog = new CommonPickerDialog.CommonPickerDialogBuilder(SetTurnOverWristActivity.this)
                    .setColumns(2)
                    .setData(hours, mViewModel.endHour, minutes, mViewModel.endMin)
                    .setConfirmCallback((type1, value, type2) -> {
                        mViewModel.endHour = type1;
                        mViewModel.endMin = type2;
                        setTurnOverWrist();
                    })
                    .create();
        }
        if (!isFinishing() && !endTimeDialog.isShowing()) {
            endTimeDialog.show();
        }
    }
}
