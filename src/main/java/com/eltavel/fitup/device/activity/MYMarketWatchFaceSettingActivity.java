/*
 * Downloads one market watch face file from a URL passed in the intent and transfers it to the
 * connected watch over a BLE connection, showing both stages in a single progress bar and label. A
 * tap on the progress area first checks the battery; downloadFile then writes the file into the
 * cache "watchFace/" folder, and when the download finishes sendWatchFace pushes that file to the
 * device. The isSetting flag is set when a download starts and cleared on success or on any
 * failure path. While it is set, it blocks a second start, the back key and the finish button. A
 * connection listener, registered in setupEvents and removed in onDestroy, resets the screen if
 * the device fails to connect or disconnects mid-job.
 */
package com.eltavel.fitup.device.activity;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.bean.CRPWatchFaceInfo;
import com.caltenex.ble.conn.listener.CRPWatchFaceTransListener;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.databinding.ActivityMyMarketWatchFaceSettingBinding;
import com.eltavel.fitup.device.viewmodel.MYMarketWatchFaceSettingViewModel;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.manager.my.moudle.MYBaseManager;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.network.DownloadListener;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.v2.utils.BatteryUtils;
import com.renrilin.ukprotocollibary.v2.JWCallback;

import java.io.File;
import java.io.IOException;

public class MYMarketWatchFaceSettingActivity extends BaseVMActivity<ActivityMyMarketWatchFaceSettingBinding, MYMarketWatchFaceSettingViewModel> {

    /**
     * These are the intent extra keys callers use to pass the file id, the download URL, the
     * preview image URL and the isJieLi flag.
     */
    public static final String KEY_FILE_ID = "fileID";
    public static final String KEY_FILE_URL = "fileUrl";
    public static final String KEY_PREVIEW_URL = "previewUrl";
    public static final String KEY_IS_JIE_LI = "isJieLi";

    private int fileID;
    private String fileUrl;
    /**
     * True from the moment a download begins until the transfer completes or any step fails. Every
     * reset path sets it back to false, restores progress to 0 and restores the save label.
     */
    private boolean isSetting = false;
    /**
     * Defaults to true, which also applies when the extra is absent. When true, a completed
     * transfer additionally sends fileID through sendJieliWatchFaceId.
     */
    private boolean isJieLi = true;

    private final static String TAG = "MYMarketWatchFaceSettingActivity";

    /**
     * Only connection failure and disconnect react here. Each posts to the UI thread and does
     * nothing unless a job is running, so a drop while the screen is idle shows no toast.
     */
    private final CSSDKListener sdkListener = new CSSDKListener() {
        @Override
        public void onConnecting(String macAddress) {

        }

        @Override
        public void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction functionInfo) {

        }

        @Override
        public void onConnectFailed(String macAddress, int code, String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isSetting) {
                        return;
                    }
                    showWarningToast(getString(R.string.app_setting_fail));
                    isSetting = false;
                    mBinding.progressBar.setProgress(0);
                    mBinding.tvProgress.setText(getString(R.string.app_ui_save));
                }
            });
        }

        @Override
        public void onDisConnected(String macAddress) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isSetting) {
                        return;
                    }
                    showWarningToast(getString(R.string.app_setting_fail));
                    isSetting = false;
                    mBinding.progressBar.setProgress(0);
                    mBinding.tvProgress.setText(getString(R.string.app_ui_save));
                }
            });
        }
    };

    @Override
    public MYMarketWatchFaceSettingViewModel initViewModel() {
        ViewModelProvider.AndroidViewModelFactory factory = new ViewModelProvider.AndroidViewModelFactory(getApplication());
        return factory.create(MYMarketWatchFaceSettingViewModel.class);
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while a download or transfer is in progress, and the downloading
        // message is shown instead.
        if(isSetting){
            showWarningToast(getString(R.string.app_my_watch_face_custom_downloading));
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onClickFinish() {
        // The toolbar finish button gets the same guard as back, so the screen cannot be left
        // mid-job either way.
        if(isSetting){
            showWarningToast(getString(R.string.app_my_watch_face_custom_downloading));
            return;
        }
        super.onClickFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in setupEvents, so the manager no longer calls back into this
        // destroyed screen.
        CSSDKManager.getInstance().removeSDKListener(sdkListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when missing. The value names the downloaded file and, for isJieLi, is
        // sent to the watch after transfer.
        fileID = getIntent().getIntExtra(KEY_FILE_ID, 0);
        String previewUrl = getIntent().getStringExtra(KEY_PREVIEW_URL);
        fileUrl = getIntent().getStringExtra(KEY_FILE_URL);
        isJieLi = getIntent().getBooleanExtra(KEY_IS_JIE_LI, true);
        // The preview is 148dp wide when the extra is 0 or absent, and 182dp wide otherwise. The
        // height is always 182dp, so for example extra 1 gives a square 182x182 preview, while the
        // default gives a narrower one.
        if(getIntent().getIntExtra("MYWatchFaceConfigInfo",0) == 0){
            mViewModel.imgWidth.set(ScreenUtil.dip2px(this, 148.0F));
        }else{
            mViewModel.imgWidth.set(ScreenUtil.dip2px(this, 182.0F));
        }

        mViewModel.imgHeight.set(ScreenUtil.dip2px(this, 182.0F));
        mViewModel.imgUrl.set(previewUrl);

        setupEvents();
    }


    private void setupEvents(){
        // This is registered once per creation and paired with the removal in onDestroy.
        CSSDKManager.getInstance().addSDKListener(sdkListener);
        //设置
        mBinding.layoutProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The battery check runs on every tap. Only onSuccess continues to the download;
                // onError just shows the error description.
                BatteryUtils.checkBattery(MYMarketWatchFaceSettingActivity.this, new JWCallback() {
                    @Override
                    public void onSuccess() {
                        downloadFile();
                    }

                    @Override
                    public void onError(int errorCode, String errorDesc) {
                        showWarningToast(errorDesc);
                    }
                });
            }
        });
    }

    private void downloadFile(){
        // Connection is checked before isSetting is touched, so a tap while disconnected never
        // leaves the flag set.
        if (!CSSDKManager.getInstance().isConnected()) {
            showWarningToast(getResources().getString(R.string.app_device_unconnect));
            return;
        }
        // A tap during a running job is ignored silently, so only one download or transfer runs at
        // a time.
        if(isSetting){
            return;
        }
        isSetting = true;
        //创建存储文件夹
        String dirPath = FileUtil.getWoFitCacheFilePath(this) + "watchFace/";
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // The name is fileID, an underscore, the current millis and ".bin", e.g. fileID 12 gives
        // "12_<millis>.bin". Each attempt therefore gets its own file.
        String filePath = dirPath + fileID + "_" + System.currentTimeMillis() + ".bin";
        File sportPicFile = new File(filePath);
        try {
            // If the empty file cannot be created, the screen resets to idle just as on a download
            // failure, and nothing is requested.
            sportPicFile.createNewFile();
        } catch (IOException e) {
            Logger.i(TAG, "createNewFile: " + e);
            showWarningToast(getString(R.string.app_setting_fail));
            isSetting = false;
            mBinding.progressBar.setProgress(0);
            mBinding.tvProgress.setText(getString(R.string.app_ui_save));
            return;
        }
        mBinding.tvProgress.setText(getString(R.string.app_my_watch_face_custom_downloading) + "0%");
        // Every download callback posts its UI work through runOnUiThread before touching the
        // binding.
        FitupHttpUtil.getInstance((MyApplication) getApplication()).downloadFile(fileUrl, filePath, 0L, new DownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The reported progress is used unchanged both as the bar value and as the
                        // percentage in the label.
                        mBinding.progressBar.setProgress(progress);
                        mBinding.tvProgress.setText(getString(R.string.app_my_watch_face_custom_downloading) + progress + "%");
                    }
                });
            }

            @Override
            public void onFinish(String path) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Sends the file whose path this method built above, starting the transfer
                        // stage on the UI thread.
                        sendWatchFace(filePath);
                    }
                });
            }

            @Override
            public void onFail(String errorInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A download failure resets the flag, bar and label, so the user can tap
                        // again.
                        showWarningToast(getString(R.string.app_setting_fail));
                        isSetting = false;
                        mBinding.progressBar.setProgress(0);
                        mBinding.tvProgress.setText(getString(R.string.app_ui_save));
                    }
                });
            }
        });
    }

    private void sendWatchFace(String filePath) {
        CRPBleConnection bleConnection = MYBaseManager.getInstance().getBleConnection();
        // Without a BLE connection from MYBaseManager, no transfer is possible. The device error
        // message is shown and the screen returns to idle.
        if(bleConnection == null){
            showWarningToast(getString(R.string.app_my_watch_face_custom_device_error));
            isSetting = false;
            mBinding.progressBar.setProgress(0);
            mBinding.tvProgress.setText(getString(R.string.app_ui_save));
            return;
        }
        // The label switches from the download text to the setting text, restarting at 0% for the
        // transfer stage.
        mBinding.tvProgress.setText(getString(R.string.app_my_watch_face_custom_setting) + " 0%");
        bleConnection.sendWatchFace(new CRPWatchFaceInfo(new File(filePath), CRPWatchFaceInfo.WacthFaceType.DEFAULT), new CRPWatchFaceTransListener() {
            @Override
            public void onTransProgressStarting() {

            }

            @Override
            public void onTransProgressChanged(int progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.progressBar.setProgress(progress);
                        mBinding.tvProgress.setText(getString(R.string.app_my_watch_face_custom_setting) + " " + progress + "%");
                    }
                });
            }

            @Override
            public void onTransCompleted() {
                // This call is made on the thread that delivers the completion callback, before
                // the UI reset is posted.
                if(isJieLi){
                    bleConnection.sendJieliWatchFaceId(fileID, false);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success the screen returns to idle (flag cleared, bar at 0, save
                        // label), so another face can be set without reopening it.
                        showWarningSuccessToast(getString(R.string.app_setting_success));
                        isSetting = false;
                        mBinding.progressBar.setProgress(0);
                        mBinding.tvProgress.setText(getString(R.string.app_ui_save));
                    }
                });
            }

            @Override
            public void onInstallStateChange(boolean support) {

            }

            @Override
            public void onError(int error) {
                // Only the error code is logged; the user sees the generic failure toast, and the
                // same idle reset follows.
                Logger.i(TAG, "onError: " + error);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showWarningToast(getString(R.string.app_setting_fail));
                        isSetting = false;
                        mBinding.progressBar.setProgress(0);
                        mBinding.tvProgress.setText(getString(R.string.app_ui_save));
                    }
                });
            }
        }, 30000);


    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_my_market_watch_face_setting;
    }

    @Override
    public int initVariableID() {
        return 1;
    }
}
