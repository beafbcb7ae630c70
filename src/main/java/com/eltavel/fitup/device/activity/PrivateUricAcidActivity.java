/*
 * Lets the user turn a personal uric-acid alert on or off and choose its value from 80 to 1000,
 * editing the packet held by PrivateUricAcidViewModel and sending it through WristbandManager.
 * Every change, whether from the switch or the picker, goes through setPrivateUricAcid. That
 * method updates the label and packet on the main thread and makes the device call on a disk-IO
 * thread. A missing or disconnected device closes the activity at start.
 */
package com.eltavel.fitup.device.activity;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityPrivateUricAcidBinding;
import com.eltavel.fitup.device.viewmodel.PrivateUricAcidViewModel;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.widget.dialog.CommonPickerDialog;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class PrivateUricAcidActivity extends BaseVMActivity<ActivityPrivateUricAcidBinding, PrivateUricAcidViewModel> {

    private CommonPickerDialog valueDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_private_uric_acid;
    }

    @Override
    public PrivateUricAcidViewModel initViewModel() {
        return new ViewModelProvider.AndroidViewModelFactory(this.getApplication()).create(PrivateUricAcidViewModel.class);
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    /**
     * Shows 250 when there is no packet or its value is 0. The switch is set before initView
     * attaches its listener, so restoring it sends nothing.
     */
    private void initData() {
        if (mViewModel.devices == null || !mViewModel.devices.isConnect()) {
            finish();
            return;
        }

        int value = 250;
        if (mViewModel.privateUricAcidPacket != null && mViewModel.privateUricAcidPacket.getValue() != 0)
            value = mViewModel.privateUricAcidPacket.getValue();

        mBinding.sbSwitch.setChecked(mViewModel.privateUricAcidPacket != null && mViewModel.privateUricAcidPacket.isOpen());

        if (!mBinding.sbSwitch.isChecked()) mBinding.rlPrivateUricAcid.setVisibility(View.GONE);

        mBinding.tvUricAcidValue.setText(String.valueOf(value));
    }

    private void initView() {
        mBinding.rlPrivateUricAcid.setOnClickListener(view -> showValueDialog());

        // Toggling resends the value currently in the label together with the new open state.
        mBinding.sbSwitch.setOnCheckedChangeListener((compoundButton, bo) -> {
            if (bo) mBinding.rlPrivateUricAcid.setVisibility(View.VISIBLE);
            else mBinding.rlPrivateUricAcid.setVisibility(View.GONE);
            
            setPrivateUricAcid(Integer.parseInt(mBinding.tvUricAcidValue.getText().toString()));
        });
    }

    /**
     * The success toast is posted after the WristbandManager call returns; its result is not
     * checked here.
     */
    private void setPrivateUricAcid(int value) {
        mBinding.tvUricAcidValue.setText(String.valueOf(value));
        mViewModel.privateUricAcidPacket.setValue(value);

        mViewModel.privateUricAcidPacket.setOpen(mBinding.sbSwitch.isChecked());

        JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
            WristbandManager.getInstance().setPrivateUricAcid(mViewModel.privateUricAcidPacket.isOpen(), value);

            JWArchTaskExecutor.getInstance().postToMainThread(() ->
                    showWarningSuccessToast(getString(R.string.app_setting_success)));
        });
    }

    /**
     * The list and its starting selection are built only at the first opening, and later openings
     * reuse the dialog as it was left. The confirm callback takes the chosen text from its second
     * argument.
     */
    private void showValueDialog() {
        if(valueDialog == null) {
            List<String> mValues = new ArrayList<>();

            for (int i = 80; i <= 1000; i++) {
                mValues.add(String.valueOf(i));
            }

            int currentValue = 250;
            if (mViewModel.privateUricAcidPacket != null && mViewModel.privateUricAcidPacket.getValue() != 0)
                currentValue = mViewModel.privateUricAcidPacket.getValue();

            valueDialog = new CommonPickerDialog.CommonPickerDialogBuilder(this).setColumns(1).setData(mValues, String.valueOf(currentValue)).setConfirmCallback(
                    (data1, data2, data3) -> setPrivateUricAcid(Integer.parseInt(data2))).create();
        }
        if (!isFinishing()) {
            if (!valueDialog.isShowing()) valueDialog.show();
        }
    }
}
