/*
 * Edits a private blood-fat value and an on/off switch for a connected wristband. The screen
 * closes at once when no device is connected. The current state comes from the view model's
 * packet, and the value defaults to 1.5 when the packet is missing or holds 0. Both a picker
 * confirmation and a switch toggle go through setPrivateBloodFat, which updates the text and the
 * packet, then sends the setting through WristbandManager on the disk-IO executor and shows a
 * toast on the main thread.
 */
package com.eltavel.fitup.device.activity;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityPrivateBloodFatBinding;
import com.eltavel.fitup.device.viewmodel.PrivateBloodFatViewModel;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.widget.dialog.CommonPickerDialog;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import com.renrilin.ukprotocollibary.v2.utils.JWUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自测血脂
 *
 */
public class PrivateBloodFatActivity extends BaseVMActivity<ActivityPrivateBloodFatBinding, PrivateBloodFatViewModel> {
    /**
     * Built the first time it is opened and reused afterwards, so its preselected value is the one
     * current at that first opening.
     */
    private CommonPickerDialog valueDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before initView, so the setChecked call there happens before the switch
        // listener exists and does not send a setting.
        initData();
        initView();
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_private_blood_fat;
    }

    @Override
    public PrivateBloodFatViewModel initViewModel() {
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(PrivateBloodFatViewModel.class);
    }

    private void initData() {
        // A missing or disconnected device closes the screen before any packet field is read.
        if (null == mViewModel.devices || !mViewModel.devices.isConnect()) {
            finish();
            return;
        }
        float value = 1.5f;
        if(mViewModel.privateBloodFatPacket != null && mViewModel.privateBloodFatPacket.getValue() != 0) {
            value = mViewModel.privateBloodFatPacket.getValue();
        }
        mBinding.sbSwitch.setChecked(mViewModel.privateBloodFatPacket == null ? false : mViewModel.privateBloodFatPacket.isOpen());
        if (!mBinding.sbSwitch.isChecked()) {
            mBinding.rlPrivateBloodFat.setVisibility(View.GONE);
        }
        mBinding.tvBloodFatValue.setText(String.valueOf(JWUtils.parserRound(1,value)));
    }

    private void initView() {
        mBinding.rlPrivateBloodFat.setOnClickListener(view -> showValueDialog());
        mBinding.sbSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    mBinding.rlPrivateBloodFat.setVisibility(View.VISIBLE);
                } else {
                    mBinding.rlPrivateBloodFat.setVisibility(View.GONE);
                }
            // Toggling the switch re-sends the value currently shown, parsed back from the text,
            // together with the new switch state; so the text must always hold a parseable float.
            setPrivateBloodFat(Float.parseFloat(mBinding.tvBloodFatValue.getText().toString()));
        });
    }

    /**
     * 传递设置并更新界面
     */
    private void setPrivateBloodFat(float value) {
        mBinding.tvBloodFatValue.setText(String.valueOf(value));
        mViewModel.privateBloodFatPacket.setValue(value);
        mViewModel.privateBloodFatPacket.setOpen(mBinding.sbSwitch.isChecked());
        //保存设置
        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
                // The wristband write runs on the disk-IO executor, and the success toast is
                // posted back to the main thread.
                WristbandManager.getInstance().setPrivateBloodFat(mViewModel.privateBloodFatPacket.isOpen(), value);
                JWArchTaskExecutor.getInstance().postToMainThread(() -> showWarningSuccessToast(getString(R.string.app_setting_success)));
        });
    }

    /**
     * 显示血脂值
     */
    private void showValueDialog() {
        if (valueDialog == null) {
            List<String> hours = new ArrayList<>();
            // The entries are i/10 for i from 5 to 150, which gives 146 choices from 0.5 to 15.0
            // in steps of 0.1; for example, i = 15 gives 1.5.
            for (int i = 5; i <= 150; i++) {
                hours.add(String.valueOf(JWUtils.parserRound(1,(float)i / 10)));
            }
            float value = 1.5f;
            if (mViewModel.privateBloodFatPacket != null && mViewModel.privateBloodFatPacket.getValue() != 0) {
                value = mViewModel.privateBloodFatPacket.getValue();
            }
            valueDialog = new CommonPickerDialog.CommonPickerDialogBuilder(this).setColumns(1).setData(hours, String.valueOf(value)).setConfirmCallback(
                    (id, s, s1) ->  setPrivateBloodFat(Float.parseFloat(s))).create();
        }
        // This keeps the dialog from showing again while it is already up, or on a finishing
        // activity.
        if (!isFinishing() && !valueDialog.isShowing()) {
            valueDialog.show();
        }
    }

}
