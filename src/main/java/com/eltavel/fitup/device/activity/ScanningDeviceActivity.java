/*
 * Shows the devices found by a scan and drives pairing through ScanningDeviceViewModel. The scan
 * starts in onCreate if BLE permission is already held, or later from onBlePermissionResult once
 * it is granted. The list adapter is built over the view model's deviceInfoList and is redrawn
 * whenever updateDeviceListEvent fires; tapping pair hands that device to connectDevice. Other
 * view-model events open dialogs: a firmware prompt that moves to UpgradeActivity, a password
 * prompt that retries the connection, a rate-limited connect-failure notice, and an offer to
 * switch to the user the device is bound to. The screen closes with RESULT_CODE_WATCH_ERROR after
 * the upgrade route, or with RESULT_OK after a user switch.
 */
package com.eltavel.fitup.device.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.databinding.ActivityScanningDeviceBinding;
import com.eltavel.fitup.device.adapter.ScanningDeviceListAdapter;
import com.eltavel.fitup.device.viewmodel.ScanningDeviceViewModel;
import com.eltavel.fitup.deviceopt.DeviceOptManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.login.dao.UserInfoResultDao;
import com.eltavel.fitup.login.model.SubUserInfo;
import com.eltavel.fitup.login.model.UserInfoResultBean;
import com.eltavel.fitup.login.model.VisitInfoResultBean;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.widget.DevicePwdDialog;
import com.eltavel.fitup.widget.dialog.CommonMessageDialog;
import com.eltavel.fitup.widget.dialog.CommonTipsDialog;
import com.wind.me.xskinloader.SkinManager;

public class ScanningDeviceActivity extends BaseVMActivity<ActivityScanningDeviceBinding, ScanningDeviceViewModel> {

    private ScanningDeviceListAdapter mAdapter;
    private CommonMessageDialog showConnectFailedDialog;
    /**
     * Time in milliseconds of the last failure dialog shown. Starting at 0 means the first failure
     * always passes the five-second check.
     */
    private long showConnectFailedDialogTime = 0;

    /**
     * Result code that tells the caller this screen closed to start a firmware upgrade.
     */
    public static final int RESULT_CODE_WATCH_ERROR = 99;

    @Override
    public int getLayoutID() {
        return R.layout.activity_scanning_device;
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    @Override
    public ScanningDeviceViewModel initViewModel() {
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(ScanningDeviceViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews runs before setupEvents so mAdapter exists before any list-update event calls
        // notifyDataSetChanged on it.
        initViews();
        setupEvents();

        // Without permission, no scan starts here; it waits for a granted onBlePermissionResult.
        if (checkBlePermission()){
            mViewModel.scanDevice();
        }
    }

    @Override
    public void onBlePermissionResult(boolean granted) {
        super.onBlePermissionResult(granted);
        if (granted){
            mViewModel.scanDevice();
        }
    }

    private void initViews() {
        // The adapter is built over the view model's list, so updates reach the screen through the
        // notifyDataSetChanged call in setupEvents.
        mAdapter = new ScanningDeviceListAdapter(mViewModel.deviceInfoList, new ScanningDeviceListAdapter.ItemClickListener() {
            @Override
            public void onPairClicked(CSDeviceInfo deviceInfo) {
                mViewModel.connectDevice(deviceInfo);
            }
        });
        mBinding.recyclerView.setAdapter(mAdapter);
        // theme 2 is the black skin
        if (SkinManager.get().getCurTheme() == 2) {
            // Both animations are loaded through Glide, and the black-skin variants are picked for
            // both images.
            Glide.with(this)
                    .load(R.drawable.device_scan_a_black)
                    .into(mBinding.imgScanning);
            Glide.with(this)
                    .load(R.drawable.device_scan_b_black)
                    .into(mBinding.imgPairing);
        } else {
            Glide.with(this)
                    .load(R.drawable.device_scan_a)
                    .into(mBinding.imgScanning);
            Glide.with(this)
                    .load(R.drawable.device_scan_b)
                    .into(mBinding.imgPairing);
        }
    }

    private void setupEvents() {
        mViewModel.updateDeviceListEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Redraws the whole list whatever the Boolean value is.
                mAdapter.notifyDataSetChanged();
            }
        });

        mViewModel.watchErrorEvent.observe(this, new Observer<CSDeviceInfo>() {
            @Override
            public void onChanged(CSDeviceInfo deviceInfo) {
                showWatchErrorDialog(deviceInfo);
            }
        });

        mViewModel.subUserDeviceEvent.observe(this, new Observer<SubUserInfo>() {
            @Override
            public void onChanged(SubUserInfo subUserInfo) {
                showSubUserDeviceDialog(subUserInfo);
            }
        });

        mViewModel.passwordErrorEvent.observe(this, new Observer<CSDeviceInfo>() {
            @Override
            public void onChanged(CSDeviceInfo deviceInfo) {
                showPasswordDialog(deviceInfo);
            }
        });

        mViewModel.connectFailedEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                showConnectFailedDialog();
            }
        });
    }

    /**
     * The dialog text is filled in with the bound user's name. Only the positive button has a
     * listener here: it closes the dialog and switches to that user.
     */
    private void showSubUserDeviceDialog(SubUserInfo subUserInfo) {
        String tips1 = getString(R.string.app_has_bind_des1);
        String mainUser = subUserInfo.getName();
        String tips2 = getString(R.string.app_has_bind_des2);
        String tips3 = getString(R.string.app_has_bind_des3, mainUser);

        CommonTipsDialog dialog = new CommonTipsDialog.CommonTipsDialogBuilder(ScanningDeviceActivity.this)
                .setTitle(getString(R.string.app_hint))
                .setDetail(tips3)
                .setPositiveText(getString(R.string.app_yes))
                .setNegativeText(getString(R.string.app_no))
                .setPositiveClickListener(new CommonTipsDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonTipsDialog dialog) {
                        dialog.dismiss();
                        changeUser(subUserInfo);
                    }
                })
                .create();
        dialog.show();
    }

    private void showWatchErrorDialog(CSDeviceInfo deviceInfo) {
        CommonTipsDialog dialog = new CommonTipsDialog.CommonTipsDialogBuilder(ScanningDeviceActivity.this)
                .setDetail(getString(R.string.app_firm_check))
                .setPositiveText(getString(R.string.app_firm_sure))
                .setPositiveClickListener(new CommonTipsDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonTipsDialog dialog) {
                        dialog.dismiss();
                        // Extras describe the device for UpgradeActivity. Both "version" and
                        // "testVersion" carry the version name, and "isOadMode" is set to true.
                        Bundle bundle = new Bundle();
                        bundle.putString("mac", deviceInfo.deviceMac);
                        bundle.putString("name", deviceInfo.deviceName);
                        bundle.putInt("number", deviceInfo.deviceNum);
                        bundle.putInt("versionCode", deviceInfo.deviceVersionCode);
                        bundle.putString("version", deviceInfo.deviceVersionName);
                        bundle.putString("testVersion", deviceInfo.deviceVersionName);
                        bundle.putBoolean("isOadMode", true);
                        startActivity(UpgradeActivity.class, bundle);
                        // The result is set before finish so the caller receives 99 rather than
                        // the default result.
                        setResult(RESULT_CODE_WATCH_ERROR);
                        finish();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Cancel closes the dialog and disconnects the device. Sure with an empty password leaves the
     * dialog open and sends nothing; otherwise it reconnects to the same device with the typed
     * password.
     */
    private void showPasswordDialog(CSDeviceInfo deviceInfo) {
        DevicePwdDialog dialog = new DevicePwdDialog(ScanningDeviceActivity.this, R.style.centerDialog);
        dialog.setListener(new DevicePwdDialog.DevicePwdCallBack() {
            @Override
            public void onCancel() {
                dialog.dismiss();
                mViewModel.disconnectDevice();
            }

            @Override
            public void onSure(String pwd) {
                if (!TextUtils.isEmpty(pwd)) {
                    dialog.dismiss();
                    mViewModel.connectDevice(deviceInfo, pwd);
                }
            }
        });
        dialog.show();
    }

    public void showConnectFailedDialog() {
        long now = System.currentTimeMillis();
        // Failures within 5000 ms of the last shown dialog are ignored. For example, with one
        // shown at 10000, a failure at 13000 is skipped (3000 < 5000) and one at 16000 is shown.
        if (now - showConnectFailedDialogTime < 5 * 1000) {
            return;
        }

        // Any previous dialog is closed first, so only one failure dialog is on screen.
        if (showConnectFailedDialog != null) {
            showConnectFailedDialog.dismiss();
            showConnectFailedDialog = null;
        }

        // The timestamp moves only when a dialog is actually shown, so skipped failures do not
        // extend the quiet period.
        showConnectFailedDialogTime = now;

        showConnectFailedDialog = new CommonMessageDialog.MessageDialogBuilder(ScanningDeviceActivity.this)
                .setTitle(getString(R.string.app_hint))
                .setDetail(getString(R.string.app_connect_failed_tips))
                .setDetailGravity(Gravity.START)
                .setPositiveText(getString(R.string.app_confirm))
                .setHideNegativeBtn(true)
                .setPositiveClickListener(dialog -> {
                    dialog.dismiss();
                })
                .create();
        showConnectFailedDialog.show();
    }

    private void changeUser(SubUserInfo subUserInfo) {
        // The scan is stopped before the switch, since this screen finishes at the end of the
        // method.
        DeviceOptManager.getInstance(ScanningDeviceActivity.this).stopScan();

        showLoading();

        UserInfoResultDao dao = new UserInfoResultDao(ScanningDeviceActivity.this);
        // The stored account is read before the current user ID is overwritten. Its ID tells
        // whether the chosen user is the main account itself.
        UserInfoResultBean oldUser = dao.query();
        SpUtil.setCurUserID(ScanningDeviceActivity.this, subUserInfo.getSubUserID());
        UserInfoResultBean uirb = ((MyApplication) getApplication()).getUirb();
        if (uirb != null) {
            // Choosing the main account's own ID clears the sub-user; any other ID makes it the
            // active sub-user.
            if (subUserInfo.getSubUserID().equals(oldUser.getUserID())) {
                uirb.setSubUserInfo(null);
            } else {
                uirb.setSubUserInfo(subUserInfo);
            }
            ((MyApplication) getApplication()).setUirb(uirb);
        } else {
            // Without a logged-in account, the visitor record is updated instead; the ID "visitor"
            // means going back to the visitor itself.
            VisitInfoResultBean virb = UserManager.getInstance(ScanningDeviceActivity.this).getVirb();
            if (virb != null) {
                boolean isSubUser = UserManager.getInstance(ScanningDeviceActivity.this).isSubUser();
                if (subUserInfo.getSubUserID().equals("visitor")) {
                    virb.setSubUserInfo(null);
                } else {
                    virb.setSubUserInfo(subUserInfo);
                }
                UserManager.getInstance(ScanningDeviceActivity.this).setVirb(virb);
            }
        }

        // The changed-user flag is set before RESULT_OK is returned, so code acting on either sees
        // the switch.
        UserManager.getInstance(this).setChangedUser(true);

        setResult(RESULT_OK);
        finish();
    }
}
