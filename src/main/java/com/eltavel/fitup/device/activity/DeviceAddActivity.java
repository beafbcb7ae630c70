/*
 * Entry screen for adding a device. The add button first checks that Bluetooth is on, then checks
 * the Bluetooth permission, and if both pass it opens ScanningDeviceActivity through an
 * activity-result launcher. If the permission check fails here, scanning starts only from
 * onBlePermissionResult when it reports true. When the scanning page returns result code -1 or 99,
 * this screen finishes. The launcher is unregistered in onDestroy.
 */
package com.eltavel.fitup.device.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityAddDeviceBinding;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.mvvm.BaseViewModel;

/**
 * 添加设备
 */
public class DeviceAddActivity extends BaseVMActivity<ActivityAddDeviceBinding, BaseViewModel> {

    private ActivityResultLauncher<Intent> mActivityResultLauncher;

    @Override
    public BaseViewModel initViewModel() {
        // create() builds a BaseViewModel directly from the Application.
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(BaseViewModel.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mActivityResultLauncher!=null) {
            mActivityResultLauncher.unregister();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding.btnAddDevice.setOnClickListener(view -> {
            // Bluetooth is checked first, so with Bluetooth off no permission check happens and
            // nothing is launched.
            if (!CSSDKManager.getInstance().isOpenBt()) {
                showWarningToast(getString(R.string.app_open_bt));
                return;
            }
            // 检查权限
            if (checkBlePermission()) {
                Intent intent = new Intent();
                intent.setClass(DeviceAddActivity.this, ScanningDeviceActivity.class);
                mActivityResultLauncher.launch(intent);
            }
        });

        // 注册扫描页返回结果回调
        mActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    int resultCode = result.getResultCode();
                    // -1 is Activity.RESULT_OK; 99 also closes this page. Any other code, such as
                    // RESULT_CANCELED, keeps it open.
                    if (resultCode == -1) {
                        finish();
                    } else if (resultCode == 99) {
                        finish();
                    }
                });
    }

    /**
     * 蓝牙权限请求结果回调
     * @param hasPermission true/false
     */
    @Override
    public void onBlePermissionResult(boolean hasPermission) {
        super.onBlePermissionResult(hasPermission);
        // When permission is denied, nothing happens and the page stays as it was.
        if (hasPermission) {
            Intent intent = new Intent();
            intent.setClass(DeviceAddActivity.this, ScanningDeviceActivity.class);
            mActivityResultLauncher.launch(intent);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_add_device;
    }

    @Override
    public int initVariableID() {
        return 1;
    }
}
