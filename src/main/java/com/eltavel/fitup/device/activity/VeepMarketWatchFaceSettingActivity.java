/*
 * Shows one market watch face and installs it on the connected watch when the user taps the
 * progress area. The caller passes the face and its server record as JSON in the intent, and
 * onCreate parses them into the view model before setupEvents wires the events. After a battery
 * check, a tap starts the view model's download. Its download, upgrade and result events then
 * drive a single progress bar and label. The view model's isSetting flag blocks back navigation
 * during a transfer. A lost or failed connection resets the screen, shows a failure toast and
 * closes it.
 */
package com.eltavel.fitup.device.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.GsonUtils;
import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivityVeepMarketWatchFaceSettingBinding;
import com.eltavel.fitup.device.viewmodel.VeepMarketWatchFaceSettingViewModel;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.v2.utils.BatteryUtils;
import com.evmero.protocol.model.TUiTheme;
import com.evmero.protocol.model.datas.UIDataServer;
import com.renrilin.ukprotocollibary.v2.JWCallback;

public class VeepMarketWatchFaceSettingActivity extends BaseVMActivity<ActivityVeepMarketWatchFaceSettingBinding, VeepMarketWatchFaceSettingViewModel> {
    /**
     * Intent extra keys. The first two carry JSON strings that onCreate parses into the view
     * model. The boolean one is read with a default of false, so a caller that omits it makes this
     * screen start the JL file system itself.
     */
    public static final String KEY_SERVER_UI_DATA = "serverUIData";
    public static final String KEY_THEME_INFO = "themeInfo";
    public static final String KEY_HAS_INIT_JL_FILE_SYSTEM = "hasInitJLFileSystem";
    private static final String TAG = "VeepMarketWatchFaceSettingActivity";

    /**
     * Connection failure and disconnect get the same handling. Each is wrapped in runOnUiThread so
     * the toast, progress reset and finish run on the main thread whatever thread delivers the
     * callback.
     */
    private final CSSDKListener sdkListener = new CSSDKListener() {
        @Override
        public void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction deviceFunction) {
        }

        @Override
        public void onConnecting(String device) {
        }

        @Override
        public void onConnectFailed(String device, int code, String errorStr) {
            runOnUiThread(() -> {
                showWarningToast(getString(R.string.app_setting_fail));
                // Cleared before finish so the isSetting guard in onBackPressed and onClickFinish
                // no longer reports a download in progress.
                mViewModel.isSetting = false;
                mBinding.progressBar.setProgress(0);
                mBinding.tvProgress.setText(getString(R.string.app_ui_save));
                finish();
            });
        }

        @Override
        public void onDisConnected(String device) {
            runOnUiThread(() -> {
                showWarningToast(getString(R.string.app_setting_fail));
                mViewModel.isSetting = false;
                mBinding.progressBar.setProgress(0);
                mBinding.tvProgress.setText(getString(R.string.app_ui_save));
                finish();
            });
        }
    };

    @Override
    public int getLayoutID() {
        return R.layout.activity_veep_market_watch_face_setting;
    }

    @Override
    public int initVariableID() {
        return 1;
    }

    @Override
    public VeepMarketWatchFaceSettingViewModel initViewModel() {
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(VeepMarketWatchFaceSettingViewModel.class);
    }

    @Override
    public void onBackPressed() {
        // While a transfer runs, back presses only show the "downloading" toast instead of leaving
        // the screen.
        if (mViewModel.isSetting) {
            showWarningToast(getString(R.string.app_my_watch_face_custom_downloading));
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onClickFinish() {
        if (mViewModel.isSetting) {
            showWarningToast(getString(R.string.app_my_watch_face_custom_downloading));
            return;
        }
        super.onClickFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addSDKListener in setupEvents so the manager does not keep calling into a
        // destroyed activity.
        CSSDKManager.getInstance().removeSDKListener(sdkListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String themeStr = getIntent().getStringExtra(KEY_THEME_INFO);
        String serverUIDataStr = getIntent().getStringExtra(KEY_SERVER_UI_DATA);
        mViewModel.hasInitJLFileSystem = getIntent().getBooleanExtra(KEY_HAS_INIT_JL_FILE_SYSTEM, false);
        getIntent().getIntExtra("MYWatchFaceConfigInfo",0);
        // An empty or missing theme closes the screen before any parsing or listener registration
        // happens.
        if (TextUtils.isEmpty(themeStr)) {
            finish();
            return;
        }
        mViewModel.uiTheme = GsonUtils.fromJson(themeStr, TUiTheme.class);
        mViewModel.serverUIData = GsonUtils.fromJson(serverUIDataStr, UIDataServer.class);
        // If either JSON string fails to produce an object, the screen closes. setupEvents has not
        // run yet, so no listener is registered.
        if(mViewModel.uiTheme==null||mViewModel.serverUIData==null){
            finish();
            return;
        }
        // Only starts the JL file system when the caller did not report it as already done.
        if(!mViewModel.hasInitJLFileSystem) {
            mViewModel.initJLFileSystem(null);
        }
        mViewModel.imgUrl.set(mViewModel.uiTheme.getPreviewUrl());
        setupEvents();
    }

    private void setupEvents() {
        // The listener is registered only here, after both extras have parsed.
        CSSDKManager.getInstance().addSDKListener(sdkListener);
        // Each download percent updates the bar and the label, for example 45 gives the
        // downloading text followed by " 45%".
        mViewModel.downloadProgressEvent.observe(this, integer -> {
            mBinding.progressBar.setProgress(integer);
            mBinding.tvProgress.setText(getString(R.string.app_my_watch_face_custom_downloading) + " " + integer + "%");
        });
        mViewModel.upgradeProgressEvent.observe(this, integer -> {
            mBinding.progressBar.setProgress(integer);
            mBinding.tvProgress.setText(getString(R.string.app_my_watch_face_custom_setting) + " " + integer + "%");
        });
        // On either outcome the bar resets to 0, the label returns to the save text and isSetting
        // clears, so another tap can start a new install.
        mViewModel.upgradeResultEvent.observe(this, aBoolean -> {
            if (aBoolean) {
                showWarningSuccessToast(getString(R.string.app_setting_success));
            } else {
                showWarningToast(getString(R.string.app_setting_fail));
            }
            mViewModel.isSetting = false;
            mBinding.progressBar.setProgress(0);
            mBinding.tvProgress.setText(getString(R.string.app_ui_save));
        });

        // A tap first runs the battery check. Only onSuccess starts the download, and an error
        // shows the description it returns.
        mBinding.layoutProgress.setOnClickListener(v -> BatteryUtils.checkBattery(this, new JWCallback() {
            @Override
            public void onSuccess() {
                mViewModel.downloadFile();
            }

            @Override
            public void onError(int code, String desc) {
                showWarningToast(desc);
            }
        }));
    }
}
