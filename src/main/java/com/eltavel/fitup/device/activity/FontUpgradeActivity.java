/*
 * Checks a server list for a newer font package that fits the connected watch, downloads it into
 * the app cache and flashes it to the watch through GattDfuAdapter. The flow runs in this order.
 * onCreate reads the MAC and the stored device and font version numbers, and checkUpgrade posts
 * CHECK_SUCCESS or CHECK_FAIL. The upgrade button checks the connection and battery and then calls
 * downLoadFile. After the download, the silence OTA status is read, the silence model is set to 2
 * and read back after 3 s, and then initUkOta connects, validates the bin and starts the OTA.
 * Network and SDK callbacks only post message codes to MyHandler, which changes the UI.
 * upgradeFlag blocks leaving the screen while a download or flash is running.
 */
package com.eltavel.fitup.device.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.realsil.sdk.dfu.image.FirmwareLoaderX;
import com.realsil.sdk.dfu.image.LoadParams;
import com.realsil.sdk.dfu.model.BinInfo;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.utils.ConnectParams;
import com.realsil.sdk.dfu.utils.DfuAdapter;
import com.realsil.sdk.dfu.utils.GattDfuAdapter;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.FontDeviceInfo;
import com.eltavel.fitup.device.model.FontInfo;
import com.eltavel.fitup.device.model.FontResult;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.network.DownloadListener;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.network.UpgradeResult;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.v2.utils.BatteryUtils;
import com.eltavel.fitup.widget.ConfirmDialog2;
import com.eltavel.fitup.widget.TipDialog;
import com.eltavel.fitup.widget.TipDialog2;
import com.eltavel.fitup.widget.UpgradeProgressBar;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 字体升级
 */

public class FontUpgradeActivity extends BaseActivity implements View.OnClickListener {
    private final String tag = "UpgradeActivity";
    private TextView tv_cur_version_value, tv_last_version, tv_cur_version_value2, tv_new_version_value, tv_upgrad_des1;
    private ImageButton ib_back;
    private Button btn_start_upgrade;
    private LinearLayout ll_last_version;
    private RelativeLayout rl_new_version, rl_upgrading;
    private UpgradeProgressBar pb_upgrade;
    /**
     * Message codes for MyHandler; only their distinctness matters, as they are compared only
     * inside handleMessage.
     */
    private static final int CHECK_SUCCESS = 8;
    private static final int CHECK_FAIL = 1;
    private static final int DELAY_CHECK = 2;
    private static final int UPGRADE_BEGIN = 4;
    private static final int UPGRADE_PERCENT = 5;
    private static final int UPGRADE_SUCCESS = 7;
    private static final int DOWNLOAD_SUCCESS = 9;
    private static final int DOWNLOAD_FAIL = 10;
    private static final int DFU_FAIL = 12;
    /**
     * Set to true when a download starts or the OTA begins. Cleared by checkSuccess,
     * upgradeSuccess and each failure path. While it is true, both the back button and the back
     * key show a warning instead of closing the screen.
     */
    private boolean upgradeFlag;
    /**
     * Stays -1 when no stored PwdInfo exists.
     */
    private int batteryLevel;
    private TipDialog tipDialog;
    private TipDialog2 startUpgradeDialog;
    private ConfirmDialog2 confirmDialog;
    /**
     * lastVersion and fileUri are filled only by a successful match in checkUpgrade. fontVersion
     * is the installed font name read in getData. patch is sent as the batch field of the failure
     * report.
     */
    private String patch, lastVersion,fileUri,fontVersion;
    /**
     * number, versionCode and fontVersionCode are the three keys checkUpgrade matches against the
     * server list. All three stay 0 when no PwdInfo is stored. targetVersion is set only on a
     * match.
     */
    private int number, versionCode, fontVersionCode,targetVersion;
    private String mac;
    private MyHandler handler;

    /**
     * Obtained lazily in initUkOta and closed in onDestroy.
     */
    private GattDfuAdapter dfuHelper;
    /**
     * Captured when the DFU state reaches 527, just before the bin check uses it.
     */
    private OtaDeviceInfo otaDeviceInfo;
    private DfuAdapter.DfuHelperCallback dfuHelperCallback;
    private DfuConfig dfuConfig;
    /**
     * Local path that the font file is downloaded to, then validated and flashed from.
     */
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_upgrade);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        // Keeps the screen on for the whole session so the display does not sleep during download
        // or flashing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setSwipeBackEnable(false);
        // getData must run first, because initData reads fontVersion and mac. initView must
        // precede initData, which writes into those views.
        getData();
        initView();
        initData();
        addListener();

    }

    /**
     * Reads the target MAC from the launching intent. The version keys come from the in-memory
     * PwdInfo. Without PwdInfo the numeric keys stay 0, fontVersion stays null and batteryLevel
     * becomes -1.
     */
    private void getData(){
        Intent intent = getIntent();
        if(intent != null){
            mac = intent.getStringExtra("mac");
        }
        PwdInfo pwdInfo = DeviceDataManager.getInstance().getPwdData();
        if (pwdInfo != null) {
            number = pwdInfo.getDeviceNumber();
            versionCode = pwdInfo.getDeviceVersionNumber();
            fontVersionCode = pwdInfo.getFontVersionCode();
            fontVersion = pwdInfo.getFontVersionName();
            batteryLevel = pwdInfo.getDeviceBattery();
        } else {
            batteryLevel = -1;
        }
    }

    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ll_last_version = (LinearLayout) findViewById(R.id.ll_last_version);
        tv_cur_version_value = (TextView) findViewById(R.id.tv_cur_version_value);
        tv_last_version = (TextView) findViewById(R.id.tv_last_version);
        rl_new_version = (RelativeLayout) findViewById(R.id.rl_new_version);
        tv_cur_version_value2 = (TextView) findViewById(R.id.tv_cur_version_value2);
        tv_new_version_value = (TextView) findViewById(R.id.tv_new_version_value);
        rl_upgrading = (RelativeLayout) findViewById(R.id.rl_upgrading);
        tv_upgrad_des1 = (TextView) findViewById(R.id.tv_upgrad_des1);
        pb_upgrade = (UpgradeProgressBar) findViewById(R.id.pb_upgrade);
        btn_start_upgrade = (Button) findViewById(R.id.btn_start_upgrade);
    }

    private void initData() {
        // The handler is created before checkUpgrade, because the check's callbacks post to it.
        handler = new MyHandler(this);
        tv_cur_version_value.setText(fontVersion);
        tv_cur_version_value2.setText(fontVersion);
        ll_last_version.setVisibility(View.VISIBLE);
        // The new-version row stays hidden until the check result arrives.
        tv_last_version.setVisibility(View.INVISIBLE);
        rl_new_version.setVisibility(View.INVISIBLE);
        // With no MAC, no check runs, so the screen keeps its initial state and the button is
        // never enabled by checkSuccess.
        if (mac != null && !mac.isEmpty()) {
            Logger.i(tag,"font check");
            checkUpgrade();
        } else {
            Logger.i(tag,"mac is null");
        }

    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        btn_start_upgrade.setOnClickListener(this);
    }


    /**
     * Posted right after startOtaProcess. Shows the progress area, and hides and disables the
     * start button so a second OTA cannot be started.
     */
    private void upgradeBegin() {
        rl_upgrading.setVisibility(View.VISIBLE);
        btn_start_upgrade.setVisibility(View.INVISIBLE);
        SkinManager.get().setTextViewColor(btn_start_upgrade, R.color.nor_cl_setting_opt_enable);
        btn_start_upgrade.setEnabled(false);
        upgradeFlag = true;
    }

    /**
     * Reached either from process state 524 or from error type 65536 after a 1 s delay. Cancels
     * notification 283, writes targetVersion and lastVersion into the PwdInfo held by
     * DeviceDataManager so later reads see the new font, then closes the screen.
     */
    private void upgradeSuccess() {
        try {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(283);//升级 notificationId=283
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showWarningSuccessToast(getString(R.string.app_upgrade_success));
        upgradeFlag = false;
        PwdInfo pwdInfo = DeviceDataManager.getInstance().getPwdData();
        if (pwdInfo != null) {
            pwdInfo.setFontVersionCode(targetVersion);
            pwdInfo.setFontVersionName(lastVersion);
        }

        finish();

    }

    private void upgradePercent(Message msg) {
        // obj is the boxed Integer posted by onProgressChanged; any other payload type would throw
        // ClassCastException on this cast.
        int progress = (int) msg.obj;
        pb_upgrade.setProgress(progress);
    }

    /**
     * Swaps the latest-version block for the current→new row and makes the button usable. This is
     * the only place the button is enabled.
     */
    private void checkSuccess() {
        ll_last_version.setVisibility(View.INVISIBLE);
        rl_new_version.setVisibility(View.VISIBLE);
        tv_new_version_value.setText(lastVersion);
        rl_upgrading.setVisibility(View.INVISIBLE);
        SkinManager.get().setTextViewColor(btn_start_upgrade, R.color.nor_cl_setting_opt);
        btn_start_upgrade.setEnabled(true);
        upgradeFlag = false;
        btn_start_upgrade.setVisibility(View.VISIBLE);
    }

    /**
     * Shows tv_last_version and keeps the new-version row hidden; the button is left untouched.
     */
    private void checkFail() {
        ll_last_version.setVisibility(View.VISIBLE);
        tv_last_version.setVisibility(View.VISIBLE);
        rl_new_version.setVisibility(View.INVISIBLE);
    }

    private void showStartUpgradeDialog() {
        // The dialog is built once and reused. Its content text is reset on every show.
        if (startUpgradeDialog == null) {
            startUpgradeDialog = new TipDialog2(this);
            startUpgradeDialog.setOpt(getString(R.string.app_spo2_i_get), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissUpgradeDialog();
                }
            });
        }
        startUpgradeDialog.setContent(getString(R.string.app_upgrad_des1));
        startUpgradeDialog.show();
    }

    private void downLoadFile() {
        // Locks the button and sets upgradeFlag before any file work, so repeated taps cannot
        // start parallel downloads.
        SkinManager.get().setTextViewColor(btn_start_upgrade, R.color.nor_cl_setting_opt_enable);
        btn_start_upgrade.setEnabled(false);
        upgradeFlag = true;
        //下载升级文件
        Logger.i(tag,"UK upgrade");
        //确保缓存目录下的 static/ 目录存在
        if(fileUri != null){
            Logger.i(tag,"file uri not null");
            // Creates the static/ subdirectory under the cache path so the download has a parent
            // directory to write into.
            String path = FileUtil.getWoFitCacheFilePath(this)+"static/";
            File f = new File(path);
            if (!f.exists()) {
                f.mkdirs();
            }

            String basePath = FileUtil.getWoFitCacheFilePath(this);
            filePath = basePath + fileUri;
            // Rejects any server path that resolves outside the cache directory, for example
            // "../x.bin". A rejection is reported as DOWNLOAD_FAIL, which closes the screen.
            if (!isInsideDir(new File(basePath), new File(filePath))) {
                Logger.i(tag,"file uri out of cache dir");
                handler.sendEmptyMessage(DOWNLOAD_FAIL);
                return;
            }
            File dataFile = new File(filePath);
            // Removes any earlier copy so the download writes a fresh file.
            if (dataFile.exists()) {
                dataFile.delete();
            }

            filePath = FileUtil.getWoFitCacheFilePath(this) + fileUri;
            downloadFile(fileUri, filePath, new DownloadListener() {
                @Override
                public void onStart() {
                    Logger.i(tag,"download start");
                }

                @Override
                public void onProgress(int progress) {
                    // Download progress is only logged; the progress bar is driven by OTA progress
                    // alone.
                    Logger.i(tag,"download progress = " + progress);
                }

                @Override
                public void onFinish(String path) {
                    Logger.i(tag,"download success");
                    // Completion is posted to the handler, so downloadSuccess and the silence
                    // checks start from the main thread.
                    handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                }

                @Override
                public void onFail(String errorInfo) {
                    Logger.i(tag,"download fail");
                    handler.sendEmptyMessage(DOWNLOAD_FAIL);
                }
            });
        } else {
            Logger.i(tag,"file uri is null");
        }
    }

    private void dismissUpgradeDialog() {
        if (startUpgradeDialog != null) {
            if (startUpgradeDialog.isShowing()) {
                startUpgradeDialog.dismiss();
            }
        }
    }

    /**
     * Content is applied only when the dialog is first built; later calls show it again with that
     * first text.
     */
    private void showTipDialog(String content) {
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
            tipDialog.setContent(content);
            tipDialog.setOpt(getString(R.string.app_spo2_i_get), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissTipDialog();
                }
            });
        }
        tipDialog.show();
    }

    private void dismissTipDialog() {
        if (tipDialog != null) {
            if (tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
        }
    }

    /**
     * The negative choice dismisses the dialog and closes the activity; the active choice only
     * dismisses the dialog.
     */
    private void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog2(this);
            confirmDialog.setContent(getString(R.string.app_is_upgrade));
            confirmDialog.setNegativeOpt(getString(R.string.app_upgrade_exit), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissConfirmDialog();
                    finish();
                }
            });
            confirmDialog.setActiveOpt(getString(R.string.app_upgrade_go_on), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissConfirmDialog();
                }
            });
        }
        confirmDialog.show();
    }

    private void dismissConfirmDialog() {
        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                // During an upgrade the back button only warns; otherwise it closes the screen.
                if (upgradeFlag) {
                    showWarningToast(getResources().getString(R.string.app_is_upgrade));
                } else {
                    finish();
                }
                break;
            case R.id.btn_start_upgrade:
                // The device must be connected through CSSDKManager. The client battery check must
                // then succeed before downLoadFile runs; a battery error is shown as a toast and
                // nothing else changes.
                if (CSSDKManager.getInstance().isConnected()) {
                    //客户端校验电量
                    BatteryUtils.checkBattery(this, new JWCallback() {
                        @Override
                        public void onSuccess() {
                            downLoadFile();
                        }

                        @Override
                        public void onError(int code, String message) {
                            showWarningToast(message);
                        }
                    });
                } else {
                    // When the device is not connected, the screen shows a toast and closes.
                    showWarningToast(getString(R.string.app_device_unconnect));
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops pending messages, including the delayed DELAY_CHECK and UPGRADE_SUCCESS, so no
            // handler step runs after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        if (dfuHelper != null) {
            // Releases the DFU adapter obtained in initUkOta.
            dfuHelper.close();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While upgradeFlag is true, the back key is consumed by returning true after the
            // warning; otherwise it is handled normally.
            if (upgradeFlag) {
                showWarningToast(getResources().getString(R.string.app_is_upgrade));
            } else {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void downloadFile(String url, String filePath, DownloadListener listener) {
        // Delegates to the shared HTTP helper; the listener receives start, progress, finish and
        // fail events.
        FitupHttpUtil.getInstance((MyApplication) getApplication()).downloadFile(url, filePath, 0, listener);
    }

    /**
     * Compares canonical paths, which resolve ".." segments and symbolic links. A separator is
     * appended to the base path so that "/a/cache2/f" does not count as inside "/a/cache". If
     * canonicalization throws IOException, the target is treated as outside.
     */
    private boolean isInsideDir(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * s2 版本大于 s1 是新版本
     */
    private boolean isNewVersion(String s1, String s2) {
        // Returns true only when s2 converts to a strictly larger integer; equal versions give
        // false.
        int i1 = tranStr2Int(s1);
        int i2 = tranStr2Int(s2);
        int result = i2 - i1;
        if (result > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Drops the dots and parses the joined digits, so "1.2.3" becomes 123 and "1.10" becomes 110,
     * which beats "1.9" at 19. Strings with different segment counts therefore do not compare by
     * segment. Unparsable text logs a stack trace and yields 0. str must be non-null, because
     * split runs outside the try.
     */
    private int tranStr2Int(String str) {
        Logger.i(tag,"str=" + str);
        int re = 0;
        String p[] = str.split("\\.");
        StringBuilder sb = new StringBuilder();
        for (String s : p) {
            sb.append(s);
        }

        try {
            // Parses through float and truncates, so "12.5" would become 12.
            float value = Float.valueOf(sb.toString());
            re = (int) value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    private void queryFonts() {
        // Queries the same font list as checkUpgrade. The response is ignored; only failures post
        // CHECK_FAIL, and a network error also shows a toast.
        FitupHttpUtil.getInstance((MyApplication) getApplication()).queryFonts(new HttpCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFail(String msg) {
                Logger.i(tag,"check fail ");
                handler.sendEmptyMessage(CHECK_FAIL);
            }

            @Override
            public void onNetWorkError() {
                showWarningToast(getString(R.string.app_net_work_error));
                handler.sendEmptyMessage(CHECK_FAIL);
            }
        });
    }

    /**
     * Runs the font query and picks an update. A font entry qualifies when one of its firmware
     * entries has a deviceNum equal to number, the font's verCode is greater than fontVersionCode,
     * and the entry's versionCodes contain versionCode. For example, number 5, versionCode 12 and
     * fontVersionCode 3 match a font with verCode 4 whose firmware lists deviceNum 5 and codes
     * [10, 12].
     */
    private void checkUpgrade() {
        FitupHttpUtil.getInstance((MyApplication) getApplication()).queryFonts(new HttpCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                Logger.i(tag,"response = " + response);
                // A missing list, an empty list or a null result all end in CHECK_FAIL.
                FontResult fontResult = new Gson().fromJson(response, FontResult.class);
                Logger.i(tag,"number = " + number + "versionCode = " + versionCode + "fontVersionCode = " + fontVersionCode);
                if (fontResult != null) {
                    FontInfo[] fontInfos = fontResult.getFonts();
                    if (fontInfos != null && fontInfos.length > 0) {
                        boolean flag = false;
                        for (FontInfo f : fontInfos) {
                            if (f != null) {
                                int verCode = f.getVersionCode();
                                String ver = f.getVersion();
                                String p = f.getPath();
                                FontDeviceInfo[] deviceInfos = f.getFirmwares();
                                if (deviceInfos != null && deviceInfos.length > 0) {
                                    for (FontDeviceInfo d : deviceInfos) {
                                        int devNum = d.getDeviceNum();
                                        int[] code = d.getVersionCodes();
                                        Logger.i(tag,d.toString());
                                        if (devNum == number) {
                                            Logger.i(tag,"1");
                                            if (verCode>fontVersionCode){
                                                Logger.i(tag,"2");
                                                for (int i : code) {
                                                    if (i == versionCode) {
                                                        Logger.i(tag,"3");
                                                        // targetVersion holds the matched font's version
                                                        // code, and upgradeSuccess writes that value back as
                                                        // the font version code.
                                                        targetVersion = verCode;
                                                        lastVersion = ver;
                                                        //获取文件路径
                                                        fileUri = p;
                                                        handler.sendEmptyMessage(CHECK_SUCCESS);
                                                        flag = true;
                                                        // This break leaves only the version-code loop. The
                                                        // firmware and font loops keep scanning, so a later
                                                        // qualifying entry overwrites targetVersion,
                                                        // lastVersion and fileUri and posts CHECK_SUCCESS
                                                        // again.
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        Logger.i(tag,"flag = " + flag);
                        // CHECK_FAIL is sent only when no entry qualified.
                        if (!flag) {
                            //无更新
                            handler.sendEmptyMessage(CHECK_FAIL);
                        }
                    } else {
                        handler.sendEmptyMessage(CHECK_FAIL);
                    }
                } else {
                    handler.sendEmptyMessage(CHECK_FAIL);
                }
            }

            @Override
            public void onFail(String msg) {
                Logger.i(tag,"check fail ");
                handler.sendEmptyMessage(CHECK_FAIL);
            }

            @Override
            public void onNetWorkError() {
                showWarningToast(getString(R.string.app_net_work_error));
                handler.sendEmptyMessage(CHECK_FAIL);
            }
        });
    }

    /**
     * Reports an upgrade result to the server. Every outcome is only logged, and callers do not
     * wait for it.
     */
    private void uploadUpgradeResult(UpgradeResult result) {
        FitupHttpUtil.getInstance((MyApplication) getApplication()).uploadUpgradeResult(result, new HttpCallBack() {
            @Override
            public void onStart() {
                Logger.i(tag,"upload upgrade start");
            }

            @Override
            public void onSuccess(String response) {
                Logger.i(tag,"upload upgrade success " + response);
            }

            @Override
            public void onFail(String msg) {
                Logger.i(tag,"upload upgrade fail");
            }

            @Override
            public void onNetWorkError() {
                Logger.i(tag,"upload upgrade net work error");
            }
        });
    }

    private void downloadSuccess(){
        // Shows a blocking progress indicator, which startUkOta or a failure path dismisses. Then
        // it starts the device checks with the OTA status read.
        showProgress("");
        checkSilenceOtaStatus();
    }

    /**
     * Runs after the 3 s DELAY_CHECK. Only a read-back value of 2, the model just set, lets the
     * OTA start. Any other value or a read error hides the progress, clears upgradeFlag and shows
     * a toast.
     */
    private void checkSilenceModel(){
        CSSDKManager.getSettingsManager().readSilenceUpgradeModel(new JWValueCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                Logger.i(tag,"check silence model success" + integer);
                if(integer == 2){
                    initUkOta(mac);
                } else {
                    showWarningToast(getString(R.string.app_device_busy));
                    dismissProgress();
                    upgradeFlag = false;
                }

            }

            @Override
            public void onError(int i, String s) {
                Logger.i(tag,"check silence model fail");
                dismissProgress();
                upgradeFlag = false;
                showWarningToast(getString(R.string.app_enter_silence_model_fail));
            }
        });
    }

    /**
     * On success, the read-back of the model is scheduled 3000 ms later through DELAY_CHECK
     * instead of happening at once. On error, the same cleanup as the other silence steps runs.
     */
    private void enterSilenceModel(int model){
        CSSDKManager.getSettingsManager().setSilenceUpgradeModel(model, new JWCallback() {
            @Override
            public void onSuccess() {
                Logger.i(tag,"enter silence model success");
                handler.sendEmptyMessageDelayed(DELAY_CHECK,3000L);
            }

            @Override
            public void onError(int i, String s) {
                Logger.i(tag,"enter silence model fail");
                dismissProgress();
                upgradeFlag = false;
                showWarningToast(getString(R.string.app_enter_silence_model_fail));
            }
        });
    }

    /**
     * First device-side gate after the download. Only a status of 0 proceeds to set silence model
     * 2; any other value is reported as device busy.
     */
    private void checkSilenceOtaStatus(){
        CSSDKManager.getSettingsManager().readSilenceOtaStatus(new JWValueCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                Logger.i(tag,"check silence ota status success" + integer);
                if(integer == 0){
                    enterSilenceModel(2);
                } else {
                    showWarningToast(getString(R.string.app_device_busy));
                    dismissProgress();
                    upgradeFlag = false;
                }

            }

            @Override
            public void onError(int i, String s) {
                Logger.i(tag,"check silence ota status fail");
                dismissProgress();
                upgradeFlag = false;
                showWarningToast(getString(R.string.app_enter_silence_model_fail));
            }
        });
    }

    /****************************************************/
    /*UK Upgrade*/
    private void dfuFail(){
        // Reached through DFU_FAIL, sent when the bin check fails or throws, or from an SDK error
        // other than type 65536. Clears the flag, shows a toast and closes the screen.
        upgradeFlag = false;
        showWarningToast(getString(R.string.app_dfu_fail));
        finish();
    }

    private void initUkOta(final String mac){
        // GattDfuAdapter.getInstance is called only once per activity; the same adapter is reused
        // on later calls.
        if (dfuHelper == null)
            dfuHelper = GattDfuAdapter.getInstance(this);
        /*初始化 UK OTA*/
        if (dfuHelperCallback == null) {
            // The callback is created once and kept in a field, so repeated calls to initUkOta
            // pass the same instance to initialize.
            dfuHelperCallback = new DfuAdapter.DfuHelperCallback() {
                @Override
                public void onStateChanged(int state) {
                    super.onStateChanged(state);
                    Logger.i(tag,"state = " + state);
                    // State 258 triggers the connection to the MAC. State 527 stores the device
                    // info from the adapter and only then runs the bin check, which needs that
                    // info.
                    if (state == 258) {
                        connectDevice();
                    } else if (state == 527) {
                        otaDeviceInfo = dfuHelper.getOtaDeviceInfo();
                        startUkCheck(mac,filePath);
                    }
                }

                @Override
                public void onTargetInfoChanged(OtaDeviceInfo otaDeviceInfo) {
                    super.onTargetInfoChanged(otaDeviceInfo);
                    Logger.i(tag,"target info  = " + otaDeviceInfo.toString());
                }

                @Override
                public void onError(int type, int code) {
                    super.onError(type, code);
                    Logger.i(tag,"on error type = " + type + "code = " + code);
                    // Error type 65536 is handled as success after a 1 s delay; every other type
                    // fails the upgrade.
                    if (type == 65536) {
                        handler.sendEmptyMessageDelayed(UPGRADE_SUCCESS,1000);
                    } else {
                        handler.sendEmptyMessage(DFU_FAIL);
                    }
                }

                @Override
                public void onProcessStateChanged(int state, Throughput throughput) {
                    super.onProcessStateChanged(state, throughput);
                    Logger.i(tag,"progress state = " + state);
                    // Process state 524 is the direct success signal.
                    if (state == 524) {
                        handler.sendEmptyMessage(UPGRADE_SUCCESS);
                    }
                }

                @Override
                public void onProgressChanged(DfuProgressInfo dfuProgressInfo) {
                    super.onProgressChanged(dfuProgressInfo);
                    Logger.i(tag,"progress change = " + dfuProgressInfo.toString());
                    int progress = dfuProgressInfo.getProgress();
                    // A new Message carries the progress as a boxed int in obj, which
                    // upgradePercent unboxes.
                    Message message = new Message();
                    message.what = UPGRADE_PERCENT;
                    message.obj = progress;
                    handler.sendMessage(message);
                }

            };
        }

        // Starts the adapter. The rest of the flow continues from onStateChanged.
        dfuHelper.initialize(dfuHelperCallback);
    }

    private void connectDevice() {
        Logger.i(tag,"connect device");
        // Uses the field mac, the same value initUkOta received from the handler call.
        ConnectParams connectParams = new ConnectParams.Builder().address(mac).build();
        dfuHelper.connectDevice(connectParams);
    }

    /**
     * Loads the downloaded file's bin info against the captured OtaDeviceInfo, with IC,
     * section-size and version checks turned on. An empty stream list or any exception sends
     * DFU_FAIL. A non-empty or null list proceeds to startUkOta.
     */
    private void startUkCheck(String mac,String filePath){
        Logger.i(tag,"check uk bin");

        try {
            LoadParams.Builder builder = new LoadParams.Builder();
            BinInfo binInfo = FirmwareLoaderX.loadImageBinInfo(builder.setPrimaryIcType(0x03)
                    .setFilePath(filePath)
                    .setFileSuffix("bin")
                    .setOtaDeviceInfo(otaDeviceInfo)
                    .setIcCheckEnabled(true)
                    .setSectionSizeCheckEnabled(true)
                    .setVersionCheckEnabled(true)
                    .build());

            if(binInfo.supportBinInputStreams != null && binInfo.supportBinInputStreams.size() <= 0){
                Logger.i(tag,"uk bin file size error");
                handler.sendEmptyMessage(DFU_FAIL);
            } else {
                Logger.i(tag,"uk bin file right");
                startUkOta(mac,filePath);
            }
        } catch (Exception e){
            e.printStackTrace();
            Logger.i(tag,"check uk file exception " + e.getMessage());
            handler.sendEmptyMessage(DFU_FAIL);
        }
    }

    private void startUkOta(String mac, String filePath){
        Logger.i(tag,"start uk ota mac = " + mac + "filePath = " + filePath);
        // The config is created once and reused; each start overwrites the path and address.
        if(dfuConfig == null)
            dfuConfig = new DfuConfig();
        dfuConfig.setFilePath(filePath);
        dfuConfig.setAddress(mac);
        // Work mode 16, automatic activation and a file indicator with all bits set are passed to
        // the SDK unchanged.
        dfuConfig.setOtaWorkMode(16);
        dfuConfig.setAutomaticActiveEnabled(true);
        dfuConfig.setFileIndicator(0xFFFF_FFFF);
        dfuHelper.startOtaProcess(dfuConfig);
        // The progress indicator is removed and UPGRADE_BEGIN is posted right after the start
        // call, without waiting for any SDK callback.
        dismissProgress();
        handler.sendEmptyMessage(UPGRADE_BEGIN);
    }

    /**
     * Static, holding only a weak reference, so queued or delayed messages do not keep a finished
     * activity alive. Created on the main thread in initData, so its work runs there. Messages
     * that arrive after the activity is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<FontUpgradeActivity> reference;

        MyHandler(FontUpgradeActivity activity) {
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FontUpgradeActivity activity = reference.get();
            if (activity != null) {
                // Each message code maps to one activity step; codes not listed here are ignored.
                switch (msg.what) {
                    case CHECK_SUCCESS:
                        activity.checkSuccess();
                        break;
                    case CHECK_FAIL:
                        activity.checkFail();
                        break;
                    case UPGRADE_BEGIN:
                        activity.upgradeBegin();
                        break;
                    case UPGRADE_PERCENT:
                        activity.upgradePercent(msg);
                        break;
                    case UPGRADE_SUCCESS:
                        activity.upgradeSuccess();
                        break;
                    case DOWNLOAD_SUCCESS:
                        activity.downloadSuccess();
                        break;
                    case DOWNLOAD_FAIL:
                        activity.downloadFail();
                        break;
                    case DFU_FAIL:
                        activity.dfuFail();
                        break;
                    case DELAY_CHECK:
                        activity.checkSilenceModel();
                        break;
                }
            }
        }
    }

    /**
     * Reached from the listener's onFail or when isInsideDir rejects the path. Clears the flag,
     * shows a toast, reports the failure with device number, MAC and patch as the batch, and
     * closes the screen without waiting for the upload.
     */
    private void downloadFail(){
        upgradeFlag = false;
        showWarningToast(getString(R.string.app_upgrade_fail));
        UpgradeResult upgradeResult = new UpgradeResult();
        upgradeResult.setDevNum(number);
        upgradeResult.setDevMac(mac);
        upgradeResult.setBatch(patch);
        upgradeResult.setResult("download fail");
        uploadUpgradeResult(upgradeResult);

        finish();
    }

}
