/*
 * Lists devices and drives connecting to them from this screen. A tapped item is stored and acted
 * on only when Bluetooth permission is present; otherwise onBlePermissionResult retries it once
 * permission is granted. A wrong password opens a password dialog that reconnects with the entered
 * value. When the view model signals toHomeEvent, any open connect-failure dialog is closed, the
 * list scrolls to the top and the host activity switches to its home tab. Each time the screen
 * resumes, it fills in a missing battery value for the current device.
 */
package com.eltavel.fitup.health.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.FragmentDeviceListBindingImpl;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.health.viewmodel.DeviceListViewModel;
import com.eltavel.fitup.health.viewmodel.item.DeviceItemVM;
import com.eltavel.fitup.mvvm.BaseVMFragment;
import com.eltavel.fitup.widget.DevicePwdDialog;
import com.eltavel.fitup.widget.SwipeItemLayout;
import com.eltavel.fitup.widget.dialog.CommonMessageDialog;

public class DeviceListFragment extends BaseVMFragment<FragmentDeviceListBindingImpl, DeviceListViewModel> {
    /**
     * Holds at most one connect-failure dialog, so a new one replaces the old; the paired
     * timestamp throttles how often it can appear.
     */
    private CommonMessageDialog showConnectFailedDialog;
    private long showConnectFailedDialogTime = 0L;
    /**
     * Kept so that a click held back by the permission check can be replayed in
     * onBlePermissionResult.
     */
    private CSDeviceInfo curDeviceInfo;

    @Override
    public DeviceListViewModel initViewModel() {
        return new ViewModelProvider(this).get(DeviceListViewModel.class);
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_device_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        checkBattery();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setupEvents();
        initDevice();
    }

    /**
     * Public and null-checked, so it can be called before the view model exists.
     */
    public void initDevice() {
        if (mViewModel != null){
            mViewModel.initData();
        }
    }

    private void initViews() {
        mBinding.recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
    }

    private void setupEvents() {
        mViewModel.passwordErrorEvent.observe(getViewLifecycleOwner(), this::showPasswordDialog);

        mViewModel.itemClickEvent.observe(getViewLifecycleOwner(),(deviceInfo) -> {
            curDeviceInfo = deviceInfo;
            if (checkBlePermission()){
                mViewModel.onDeviceItemClicked(deviceInfo);
            }
        });

        mViewModel.toHomeEvent.observe(getViewLifecycleOwner(), value -> {
            //关闭连接失败弹窗并跳转到首页
            if (showConnectFailedDialog != null){
                showConnectFailedDialog.dismiss();
                showConnectFailedDialog = null;
            }
            mBinding.recyclerView.smoothScrollToPosition(0);
            // The navigation steps run only when the host is MainActivityNew.
            if (getActivity() instanceof MainActivityNew){
                ((MainActivityNew) getActivity()).dismissLoading();
                ((MainActivityNew) getActivity()).setToHome(true);
                ((MainActivityNew) getActivity()).toHome();
                ((MainActivityNew) getActivity()).setTabState(0);
            }
        });

        mViewModel.toTopEvent.observe(getViewLifecycleOwner(),(value) -> mBinding.recyclerView.smoothScrollToPosition(0));
    }

    /**
     * Calls within 5000 ms of the last shown dialog are ignored. For example, calls at 0, 3000 and
     * 6000 ms show a dialog at 0 and 6000 only; the time is recorded only when a dialog is
     * actually shown.
     */
    public void showConnectFailedDialog(){
        if (getContext() == null || !isFragmentAttached()) return;
        long now = System.currentTimeMillis();
        if (now - showConnectFailedDialogTime < 5000){
            return;
        }
        if (showConnectFailedDialog != null){
            showConnectFailedDialog.dismiss();
            showConnectFailedDialog = null;
        }
        showConnectFailedDialogTime = now;
        showConnectFailedDialog = new CommonMessageDialog
                .MessageDialogBuilder(getContext())
                .setTitle(getString(R.string.app_hint))
                .setDetail(getString(R.string.app_connect_failed_tips))
                .setDetailGravity(Gravity.START)
                .setPositiveText(getString(R.string.app_confirm))
                .setHideNegativeBtn(true).setPositiveClickListener((dialog) -> {
                    dialog.dismiss();
                    showConnectFailedDialog = null;
                }).create();
        showConnectFailedDialog.show();
    }

    private void showPasswordDialog(CSDeviceInfo deviceInfo){
        if (getContext() == null || !isFragmentAttached()) return;
        DevicePwdDialog dialog = new DevicePwdDialog(getContext(), R.style.centerDialog);
        dialog.setListener(new DevicePwdDialog.DevicePwdCallBack() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
            @Override
            public void onSure(String pwd) {
                // An empty password keeps the dialog open and does nothing.
                if (!TextUtils.isEmpty(pwd)){
                    dialog.dismiss();
                    mViewModel.connectDevice(deviceInfo, pwd);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onBlePermissionResult(boolean flag) {
        super.onBlePermissionResult(flag);
        if (flag && curDeviceInfo != null){
            mViewModel.onDeviceItemClicked(curDeviceInfo);
        }
    }

    private void checkBattery(){
        CSDeviceInfo infoList = CSSDKManager.getInstance().getCurDeviceInfo();
        // Finds the list item whose MAC matches the SDK's current device. The SDK battery is
        // copied into it only if the item shows 0 and the SDK reports a nonzero value, so a known
        // value is never overwritten.
        if (infoList != null && mViewModel != null && !mViewModel.observableList.isEmpty()){
            for (DeviceItemVM item : mViewModel.observableList) {
                if (TextUtils.equals(item.deviceInfo.deviceMac, infoList.deviceMac)){
                    if (item.deviceInfo.batteryValue == 0){
                        int battery = CSSDKManager.getInstance().getBatteryValue();
                        if (battery != 0){
                            item.updateBattery(infoList.batteryType, CSSDKManager.getInstance().getChargeStatus(), battery);
                        }
                    }
                    // 仅在列表中找到当前设备时读取电量
                    CSSDKManager.getSettingsManager().readBattery(null);
                    break;
                }
            }
        }
    }
}
