/*
 * Edits the cycle notification options: four reminder switches, a master switch covering them, and
 * a notify time. A working copy of the config is loaded through CommonConfigSPUtils. Each switch
 * or time change edits that copy, then updateConfig sends the whole config to the connected
 * device. Only when the device reports success is the copy saved and hasUpdate set. Leaving by
 * back or finish then returns RESULT_OK, so the caller can reload. With no device connected, a
 * toast is shown and nothing is sent or saved, but the edit stays in memory and on the switches.
 */
package com.eltavel.fitup.setup.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityPhysiologicalCycleNotifyBinding;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.setup.model.PhysiologicalCycleConfig;
import com.eltavel.fitup.setup.viewmodel.PhysiologicalCycleSettingsViewModel;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.widget.dialog.CommonPickerDialog;
import com.renrilin.ukprotocollibary.v2.JWCallback;

import java.util.ArrayList;
import java.util.List;

public class PhysiologicalCycleNotifyActivity extends
        BaseVMActivity<ActivityPhysiologicalCycleNotifyBinding, PhysiologicalCycleSettingsViewModel> {

    /**
     * Built on first use and reused on later opens.
     */
    private CommonPickerDialog timeDialog;
    /**
     * In-memory config that the switches and the time picker edit, and that is always sent as a
     * whole.
     */
    private PhysiologicalCycleConfig cycleConfig;

    @Override
    public int getLayoutID() {
        return R.layout.activity_physiological_cycle_notify;
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    @Override
    public PhysiologicalCycleSettingsViewModel initViewModel() {
        return new ViewModelProvider.AndroidViewModelFactory(getApplication())
                .create(PhysiologicalCycleSettingsViewModel.class);
    }

    /**
     * Set only in the device success callback and never cleared, so one successful change is
     * enough to report RESULT_OK.
     */
    private boolean hasUpdate = false;

    @Override
    public void onBackPressed() {
        // The result is set before super so it is in place when the activity finishes.
        if (hasUpdate) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    protected void onClickFinish() {
        if (hasUpdate) {
            setResult(Activity.RESULT_OK);
        }
        super.onClickFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setupEvents();
    }


    private void updateConfig() {
        // Recomputes the master switch so it stays in step with the four switches. Turning one off
        // unchecks it; turning the last one on checks it.
        mBinding.sbAll.setChecked(cycleConfig.menstruationNotify
                && cycleConfig.ovulationCycleNotify
                && cycleConfig.ovulationNotify
                && cycleConfig.ovulationEndNotify);
        // Returning here skips sending and saving and leaves hasUpdate unchanged. The new values
        // remain in cycleConfig and go out with the next successful send.
        if (!CSSDKManager.getInstance().isConnected()) {
            showWarningToast(getResources().getString(R.string.app_device_unconnect));
            return;
        }

        CSSDKManager.getFunctionManager().setPhysiologicalCycle(cycleConfig, new JWCallback() {
            @Override
            public void onSuccess() {
                // Saving after the device accepts keeps the stored config the same as the one the
                // device took.
                CommonConfigSPUtils.savePhysiologicalCycleConfig(cycleConfig);
                showWarningSuccessToast(getString(R.string.app_setting_success));
                hasUpdate = true;
            }

            @Override
            public void onError(int code, String desc) {
                // Nothing is saved on error, but cycleConfig keeps the rejected values, so they
                // are sent again with the next change.
                showWarningToast(getString(R.string.app_setting_fail));
            }
        });
    }

    private void initData(){
        cycleConfig = CommonConfigSPUtils.getPhysiologicalCycleConfig();
        mBinding.sbMenstruation.setChecked(cycleConfig.menstruationNotify);
        mBinding.sbOvulationCycle.setChecked(cycleConfig.ovulationCycleNotify);
        mBinding.sbOvulation.setChecked(cycleConfig.ovulationNotify);
        mBinding.sbOvulationEnd.setChecked(cycleConfig.ovulationEndNotify);

        mBinding.sbAll.setChecked(cycleConfig.menstruationNotify
                && cycleConfig.ovulationCycleNotify
                && cycleConfig.ovulationNotify
                && cycleConfig.ovulationEndNotify);

        // A time of 0:00 counts as unset, so the label keeps its layout text even if 00:00 was
        // chosen.
        if (cycleConfig.notifyHour != 0 || cycleConfig.notifyMin != 0) {
            mBinding.tvTime.setText(checkInteger(cycleConfig.notifyHour) + ":" + checkInteger(cycleConfig.notifyMin));
        }
    }

    private void setupEvents(){
        mBinding.layoutTime.setOnClickListener(view -> {
            showTimeDialog();
        });

        mBinding.sbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the master switch's state at click time and pushes it to all four flags and
                // switches.
                boolean check = mBinding.sbAll.isChecked();
                cycleConfig.menstruationNotify = check;
                cycleConfig.ovulationCycleNotify = check;
                cycleConfig.ovulationNotify = check;
                cycleConfig.ovulationEndNotify = check;

                mBinding.sbMenstruation.setChecked(check);
                mBinding.sbOvulationCycle.setChecked(check);
                mBinding.sbOvulation.setChecked(check);
                mBinding.sbOvulationEnd.setChecked(check);

                // A single call sends all four changes together rather than one per switch.
                updateConfig();
            }
        });

        mBinding.sbMenstruation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cycleConfig.menstruationNotify = mBinding.sbMenstruation.isChecked();
                updateConfig();
            }
        });

        mBinding.sbOvulationCycle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cycleConfig.ovulationCycleNotify = mBinding.sbOvulationCycle.isChecked();
                updateConfig();
            }
        });

        mBinding.sbOvulation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cycleConfig.ovulationNotify = mBinding.sbOvulation.isChecked();
                updateConfig();
            }
        });

        mBinding.sbOvulationEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cycleConfig.ovulationEndNotify = mBinding.sbOvulationEnd.isChecked();
                updateConfig();
            }
        });
    }

    private void showTimeDialog(){
        // Because the dialog is reused, its initial selection comes from cycleConfig only at first
        // creation.
        if (timeDialog == null){
            List<String> hours = new ArrayList<>();
            for (int i=0; i<=23; i++){
                hours.add(checkInteger(i));
            }

            List<String> mins = new ArrayList<>();
            for (int i=0; i<=59; i++){
                mins.add(checkInteger(i));
            }

            // Two picker columns, hours then minutes. The callback's middle value is ignored.
            timeDialog = new CommonPickerDialog.CommonPickerDialogBuilder(this)
                    .setColumns(2)
                    .setData(hours,checkInteger(cycleConfig.notifyHour), mins,checkInteger(cycleConfig.notifyMin))
                    .setConfirmCallback((hourValue, middleValue, minuteValue) -> {
                        // The picker yields zero-padded strings; parseInt turns "07" into 7.
                        cycleConfig.notifyHour = Integer.parseInt(hourValue);
                        cycleConfig.notifyMin = Integer.parseInt(minuteValue);
                        mBinding.tvTime.setText(checkInteger(cycleConfig.notifyHour)+":"+checkInteger(cycleConfig.notifyMin));
                        updateConfig();
                    })
                    .create();
        }

        // Does nothing if the activity is finishing or the dialog is already visible, so repeated
        // taps do not show it twice.
        if (isFinishing() || timeDialog.isShowing()){
            return;
        }
        timeDialog.show();
    }

    private String checkInteger(int time){
        // Pads to two digits: 5 becomes "05", while 12 stays "12". Both the picker entries and the
        // time label use it.
        return time<10 ? "0"+time : String.valueOf(time);
    }
}
