/*
 * Lets the user pick a whole-number private value for continuous blood-sugar measurement on a
 * connected wristband. The screen closes at once when no device is connected. Otherwise it shows
 * the packet's private value, or 6.0 if that value is missing or 0. A choice in the picker goes
 * through setPrivateUricAcid, which updates the text and the packet, then sends the value with the
 * packet's existing open flag and the current time on the disk-IO executor, and posts a success
 * toast back to the main thread.
 */
package com.eltavel.fitup.device.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityPrivateBloodSugarCycleBinding;
import com.eltavel.fitup.device.viewmodel.PrivateBloodSugarCycleViewModel;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.widget.dialog.CommonPickerDialog;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * 连续血糖测量
 *
 */
public class PrivateBloodSugarCycleActivity extends BaseVMActivity<ActivityPrivateBloodSugarCycleBinding, PrivateBloodSugarCycleViewModel> {

    private CommonPickerDialog valueDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_private_blood_sugar_cycle;
    }

    @Override
    public PrivateBloodSugarCycleViewModel initViewModel() {
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(PrivateBloodSugarCycleViewModel.class);
    }

    private void initData() {
        if (null == mViewModel.devices || !mViewModel.devices.isConnect()) {
            finish();
            return;
        }
        // The initial text comes from a float and reads like "6.0". After a pick, the text comes
        // from an int and reads like "6".
        float value = 6.0f;
        if(mViewModel.bloodSugarCyclePacket != null && mViewModel.bloodSugarCyclePacket.getPrivateValue() != 0) {
            value = mViewModel.bloodSugarCyclePacket.getPrivateValue();
        }
        mBinding.tvBloodSugarCycleValue.setText(String.valueOf(value));
    }

    private void initView() {
        // The row click is the only input; this screen has no switch, so the open flag sent is
        // always the packet's stored value.
        mBinding.rlPrivateBloodSugarCycle.setOnClickListener(view -> showValueDialog());
    }

    /**
     * 传递设置并更新界面
     */
    private void setPrivateUricAcid(int value) {
        mBinding.tvBloodSugarCycleValue.setText(String.valueOf(value));
        mViewModel.bloodSugarCyclePacket.setPrivateValue(value);
        //保存设置
        JWArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                // The timestamp is the current time in whole seconds since the epoch, cast to int.
                WristbandManager.getInstance(PrivateBloodSugarCycleActivity.this).setUricAcid(mViewModel.bloodSugarCyclePacket.isOpen(),value,
                        (int) (System.currentTimeMillis()/1000));
                JWArchTaskExecutor.getInstance().postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        showWarningSuccessToast(getString(R.string.app_setting_success));
                    }
                });
            }
        });
    }

    /**
     * 显示数值选择框
     */
    private void showValueDialog() {
        if (valueDialog == null) {
            List<String> hours = new ArrayList<>();
            // The choices are the integers 0 through 1000, 1001 entries in all.
            for (int i = 0; i <= 1000; i++) {
                hours.add(String.valueOf(i));
            }
            int value = 6;
            if (mViewModel.bloodSugarCyclePacket != null && mViewModel.bloodSugarCyclePacket.getPrivateValue() != 0) {
                // The cast truncates, so a stored 6.7 preselects 6.
                value = (int) mViewModel.bloodSugarCyclePacket.getPrivateValue();
            }
            valueDialog = new CommonPickerDialog.CommonPickerDialogBuilder(this).setColumns(1).setData(hours, String.valueOf(value)).setConfirmCallback(
                    (id, s, s1) ->  setPrivateUricAcid(Integer.parseInt(s))).create();
        }
        if (!isFinishing() && !valueDialog.isShowing()) {
            valueDialog.show();
        }
    }

}
