/*
 * Runs the firmware-upgrade screen for the connected wearable. It picks an upgrade path, checks
 * for newer firmware, then downloads and flashes it while showing progress. initData reads the
 * device reported by CSSDKManager, sets the type field (1 vep, 3 qc/uk, 4 my) and starts the
 * matching version check. Check, download and flashing callbacks, on whatever thread they arrive,
 * post what-codes to MyHandler, which runs the matching UI method on the main thread. The start
 * button leads through a confirmation dialog and device-state checks to startUpgrade, which
 * branches on type again: the OAD DFU service, a file download followed by QC or UK flashing, or
 * the RTK/Jieli controllers. Fields such as fileUri, fullUrl, filePath and lastVersion carry
 * results between steps, and upgradeFlag blocks leaving the screen while it is set.
 */
package com.eltavel.fitup.device.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltenex.ble.conn.bean.CRPFirmwareVersionInfo;
import com.caltenex.ble.conn.callback.CRPDeviceFirmwareVersionCallback;
import com.caltenex.ble.conn.callback.CRPDeviceNewFirmwareVersionCallback;
import com.caltenex.ble.conn.listener.CRPBleFirmwareUpgradeListener;
import com.caltenex.ble.ota.jieli.JieliDfuController;
import com.caltenex.ble.ota.realtek.RtkDfuController;
import com.google.gson.Gson;
import com.quataza.protocol.WearExternalManager;
import com.quataza.protocol.api.component.ota.UpgradeConfig;
import com.quataza.protocol.api.component.ota.UpgradeModeEnum;
import com.quataza.protocol.api.interfaces.FileCallback;
import com.quataza.protocol.api.interfaces.ProtocolResponse;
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
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.model.CheckFirmUpgradeBean;
import com.eltavel.fitup.device.model.CheckUpgrade;
import com.eltavel.fitup.device.model.CheckUpgradeResultBean;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.device.model.FirmwareUpgrade;
import com.eltavel.fitup.device.oad.service.DfuService;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.DeviceOptManager;
import com.eltavel.fitup.deviceopt.listener.BluetoothListener;
import com.eltavel.fitup.deviceopt.listener.DeviceScanListener;
import com.eltavel.fitup.deviceopt.listener.DfuListener;
import com.eltavel.fitup.deviceopt.model.BleDevice;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.v2.CSConnectListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.manager.my.moudle.MYBaseManager;
import com.eltavel.fitup.deviceopt.v2.manager.qc.utils.QCCommonUtils;
import com.eltavel.fitup.network.CheckUpgradeRequest;
import com.eltavel.fitup.network.CheckUpgradeResult;
import com.eltavel.fitup.network.DownloadListener;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.network.UpgradeResult;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.widget.ConfirmDialog2;
import com.eltavel.fitup.widget.TipDialog;
import com.eltavel.fitup.widget.TipDialog2;
import com.eltavel.fitup.widget.UpgradeProgressBar;
import com.evmero.protocol.VPOperateManager;
import com.evmero.protocol.listener.oad.OnUpdateCheckListener;
import com.evmero.protocol.model.OadFileBean;
import com.evmero.protocol.model.enums.ECPUPlatform;
import com.evmero.protocol.model.enums.ECpuType;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.settings.OadSetting;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerReadHealthPacket;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.io.File;
import java.lang.ref.WeakReference;

import no.nordicsemi.android.dfu.DfuLogListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public class UpgradeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message what-codes that MyHandler.handleMessage dispatches on, so each value must stay
     * distinct. The two similarly spelled download codes, DOWLOAD_SUCCESS and DOWNLOAD_SUCCESS,
     * have different values.
     */
    private static final int CHECK_FAIL = 1;
    private static final int DOWLOAD_SUCCESS = 2;
    private static final int OAD_SUCCESS = 3;
    private static final int UPGRADE_BEGIN = 4;
    private static final int UPGRADE_PERCENT = 5;
    private static final int UPGRADE_FAIL = 6;
    private static final int UPGRADE_SUCCESS = 7;
    private static final int CHECK_SUCCESS = 8;
    private static final int DOWNLOAD_SUCCESS = 9;
    private static final int DOWNLOAD_FAIL = 10;
    /**
     * Failure limit used by oadFail. The counter is incremented before the comparison, so failures
     * one to four retry and the fifth ends the upgrade.
     */
    private static final int MAX_ALLOW_FAIL_COUNT = 5;
    private static final int DFU_SUCCESS = 11;
    private static final int DFU_FAIL = 12;
    private static final int RE_CONNECT_SUCCESS = 13;
    private static final int RE_CONNECT_FAIL = 14;
    private static final int UPGRADE_FAIL2 = 15;
    private final String tag = "UpgradeActivity";
    private ImageButton ib_back;
    private LinearLayout ll_last_version;
    private TextView tv_cur_version_value;
    private TextView tv_last_version;
    private RelativeLayout rl_new_version;
    private TextView tv_cur_version_value2;
    private TextView tv_new_version_value;
    private RelativeLayout rl_upgrading;
    private TextView tv_upgrad_des1;
    private UpgradeProgressBar pb_upgrade;
    private TextView tv_upgrading;
    private Button btn_start_upgrade;

    /**
     * Built in initData during onCreate, so it is bound to the main thread's looper. Background
     * SDK and network callbacks reach the views only by posting to it.
     */
    private MyHandler handler;
    private String name;
    private String mac;
    private String version;
    private String testVersion;
    /**
     * Device number from the intent. It goes into the vep server check, is matched against
     * DeviceDataManager's UK number list, and is written into every uploaded UpgradeResult.
     */
    private int number;
    /**
     * Set when an upgrade starts. A check result, success or failure clears it. While it is set,
     * the back button and back key are refused, and Bluetooth turning off can end a type 3
     * upgrade.
     */
    private boolean upgradeFlag;
    /**
     * Firmware version code from the intent. An offer is accepted only when this is strictly lower
     * than the offered code.
     */
    private int versionCode;
    /**
     * Counts DFU errors on the OAD path for the whole life of the screen. Nothing resets it.
     */
    private int failCount = 0;
    private OadSetting setting;
    private boolean isOadMode;
    /**
     * Address reported by findOadDevice. startOad sends the DFU to this address.
     */
    private String mOadAddress;
    private boolean isFindOadDevice;
    private boolean isCanEnterOadModel;
    /**
     * Local file name from onCheckSuccess. startOad passes it to the DFU initiator as the zip
     * path.
     */
    private String mOadFileName;
    /**
     * Version text that checkSuccess shows. Each check path writes it before posting
     * CHECK_SUCCESS.
     */
    private String lastVersion;
    private String patch;
    /**
     * Download URL accepted by a successful check. The download uses fullUrl instead when that
     * field is non-empty.
     */
    private String fileUri;
    private boolean finded;
    /**
     * Local file created for the download. Flashing reads it, and delUpdateFile removes it on
     * failure and in onDestroy.
     */
    private String filePath;
    /**
     * Overwritten by every config or server reply that gets read, even one that is then rejected.
     * In downloadFile it takes priority over fileUri.
     */
    private String fullUrl;
    private TipDialog tipDialog;
    private ConfirmDialog2 confirmDialog;
    /**
     * Set once in initData, before addListener reads it, and read by every later branch. If it
     * stays 0 (no MAC), startUpgrade falls through to the OAD path.
     */
    private int type = 0; // 1:vep 2:v15 3:qc/uk 4:my
    /**
     * Built lazily on first use and then reused.
     */
    private TipDialog2 startUpgradeDialog;
    private DfuConfig dfuConfig;
    private GattDfuAdapter dfuHelper;
    private DfuAdapter.DfuHelperCallback dfuHelperCallback;
    /**
     * Battery value captured once at launch, or -1 when no device info exists. Type 3 upgrades
     * need a value above 2, so -1 blocks them until the screen is reopened.
     */
    private int batteryLevel;
    /**
     * Expected file size from the QC config, passed on to the download. It stays 0 on every other
     * path.
     */
    private long fileSize;
    private boolean isBlueDauFailed;
    private DfuProgressListenerAdapter dfuProgressListener;
    private DfuLogListener dfuLogListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        // Keeps the display on for as long as this window is shown, which includes long flashing
        // runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setSwipeBackEnable(false);

        // Order matters here. getData fills the fields that initData uses, initView finds the
        // views that initData writes, and initData must set type before addListener decides
        // whether to register DFU listeners.
        getData();
        initView();
        initData();
        addListener();
    }

    /**
     * Reads the launch extras. Missing extras leave the strings null, the numbers 0 and isOadMode
     * false.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            name = intent.getStringExtra("name");
            mac = intent.getStringExtra("mac");
            version = intent.getStringExtra("version");
            number = intent.getIntExtra("number", 0);
            versionCode = intent.getIntExtra("versionCode", 0);
            testVersion = intent.getStringExtra("testVersion");
            isOadMode = intent.getBooleanExtra("isOadMode", false);
            Logger.i(tag, "mac = " + mac + "isOadMode=" + isOadMode);
        }
        // Battery is read only here, so a device that charges during the visit still shows its
        // launch level to onClick.
        CSDeviceInfo bleDevice = CSSDKManager.getInstance().getCurDeviceInfo();
        if (bleDevice != null) {
            batteryLevel = bleDevice.batteryValue;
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
        tv_upgrading = (TextView) findViewById(R.id.tv_upgrading);
        btn_start_upgrade = (Button) findViewById(R.id.btn_start_upgrade);
    }

    /**
     * Chooses the upgrade path and starts its version check. Without a MAC nothing is checked and
     * the screen keeps its initial state. With a device name: QC devices use a local config stored
     * under a fixed key with number 0, MY devices ask the watch itself, and UK devices whose
     * number is in getUkNums use the three-step checkUpgrade. Every other case, including an empty
     * name, becomes type 1 and asks the vep server.
     */
    private void initData() {
        handler = new MyHandler(UpgradeActivity.this);
        tv_cur_version_value.setText(version);
        tv_cur_version_value2.setText(version);

        // Initial state: the last-version row is visible but its text is hidden, and the
        // new-version panel is hidden, until CHECK_SUCCESS or CHECK_FAIL arrives.
        ll_last_version.setVisibility(View.VISIBLE);
        tv_last_version.setVisibility(View.INVISIBLE);
        rl_new_version.setVisibility(View.INVISIBLE);

        if (mac != null && !mac.isEmpty()) {
            if (name != null && !name.isEmpty()) {
                CSDeviceInfo bleDevice = CSSDKManager.getInstance().getCurDeviceInfo();
                if (CSSDKManager.getInstance().isQCDevice()) {
                    Logger.i(tag, "qc check");
                    type = 3;
                    CheckUpgradeResultBean ota = DeviceDataManager.getInstance().checkHasOtaConfig("HONOR", 0);
                    // The device version name comes from the current CSDeviceInfo, not from the
                    // version extra that the other paths use.
                    checkQCOtaConfig(mac, bleDevice.deviceVersionName, ota);
                } else if (CSSDKManager.getInstance().isMYDevice()) {
                    Logger.i(tag, "my check");
                    type = 4;
                    checkMYOtaConfig();
                } else {
                    // A UK device whose number is not in the list falls through to the vep path
                    // below.
                    if (CSSDKManager.getInstance().isUKDevice() && DeviceDataManager.getInstance().getUkNums().contains(number)) {
                        Logger.i(tag, "uk check");
                        type = 3;
                        tv_upgrad_des1.setText(getString(R.string.app_upgrad_des2));
                        CheckUpgrade checkUpgrade = new CheckUpgrade();
                        checkUpgrade.setVendorType("uk");
                        checkUpgrade.setDeviceNumber(number);
                        checkUpgrade.setVersionCode(versionCode);
                        checkUpgrade(mac, checkUpgrade);
                    } else {
                        Logger.i(tag, "vep check");
                        type = 1;
                        tv_upgrad_des1.setText(getString(R.string.app_upgrad_des1));
                        setting = new OadSetting(mac, version, testVersion, number, isOadMode);
                        checkNewVersion(setting);
                    }
                }
            } else {
                Logger.i(tag, "vep check");
                type = 1;
                tv_upgrad_des1.setText(getString(R.string.app_upgrad_des1));
                setting = new OadSetting(mac, version, testVersion, number, isOadMode);
                checkNewVersion(setting);
            }

        } else {
            Logger.i(tag, "mac is null");
        }
    }

    /**
     * The Bluetooth listener is always added, and onDestroy always removes it. The DFU progress
     * and log listeners exist only for type 1, which is why onDestroy checks them for null.
     */
    private void addListener() {
        DeviceOptManager.getInstance(this).addBluetoothListener(bluetoothListener);
        ib_back.setOnClickListener(this);
        btn_start_upgrade.setOnClickListener(this);
        if (type == 1) {
            initVepUpgradeListener();
        }
    }

    /**
     * Bridges DfuServiceListenerHelper events to MyHandler. Percentages become UPGRADE_PERCENT,
     * completion becomes UPGRADE_SUCCESS after a delay, and errors go to oadFail, which may
     * restart the DFU. The remaining callbacks only log or call the adapter's own method.
     */
    private void initVepUpgradeListener() {
        DfuServiceListenerHelper.registerProgressListener(this, dfuProgressListener = new DfuProgressListenerAdapter() {
            @Override
            public void onDeviceConnecting(final String deviceAddress) {
                Logger.i(tag, "onDeviceConnecting");
            }

            @Override
            public void onDfuProcessStarting(final String deviceAddress) {
                Logger.i(tag, "onDfuProcessStarting");
            }

            @Override
            public void onDfuProcessStarted(String deviceAddress) {
                Logger.i(tag, "onDfuProcessStarted");
                super.onDfuProcessStarted(deviceAddress);
            }

            @Override
            public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
                Logger.i(tag, "onProgressChanged-" + percent);
                super.onProgressChanged(deviceAddress, percent, speed, avgSpeed, currentPart, partsTotal);
                Message message = new Message();
                message.what = UPGRADE_PERCENT;
                message.arg1 = percent;
                handler.sendMessage(message);
            }

            @Override
            public void onDeviceConnected(String deviceAddress) {
                super.onDeviceConnected(deviceAddress);
            }

            @Override
            public void onEnablingDfuMode(String deviceAddress) {
                super.onEnablingDfuMode(deviceAddress);
            }

            @Override
            public void onFirmwareValidating(String deviceAddress) {
                super.onFirmwareValidating(deviceAddress);
                Logger.i(tag, "onFirmwareValidating");
            }

            @Override
            public void onDeviceDisconnecting(String deviceAddress) {
                super.onDeviceDisconnecting(deviceAddress);
                Logger.i(tag, "onDeviceDisconnecting");
            }

            @Override
            public void onDeviceDisconnected(String deviceAddress) {
                super.onDeviceDisconnected(deviceAddress);
                Logger.i(tag, "onDeviceDisconnected");
            }

            @Override
            public void onDfuCompleted(String deviceAddress) {
                super.onDfuCompleted(deviceAddress);
                Logger.i(tag, "onDfuCompleted");
                // Success is posted 200 ms after completion, so the success toast, result upload
                // and finish happen after that delay.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(UPGRADE_SUCCESS);
                    }
                }, 200);
            }

            @Override
            public void onDfuAborted(String deviceAddress) {
                Logger.i(tag, "onDfuAborted");
                super.onDfuAborted(deviceAddress);
            }

            @Override
            public void onError(String deviceAddress, int error, int errorType, String message) {
                Logger.i(tag, "onError=" + error + ",errorType=" + errorType + ",message=" + message);
                super.onError(deviceAddress, error, errorType, message);
                // Each error counts towards MAX_ALLOW_FAIL_COUNT. An abort posts nothing and does
                // not count.
                oadFail();
            }

        });


        // Ignores every log event. It is kept in a field so that onDestroy can unregister it.
        DfuServiceListenerHelper.registerLogListener(this, dfuLogListener = new DfuLogListener() {
            @Override
            public void onLogEvent(String deviceAddress, int level, String message) {

            }
        });


    }

    /**
     * Shared by the RTK and Jieli controllers during type 4 upgrades. A finished download posts
     * DOWNLOAD_SUCCESS; for type 4, downloadSuccess then only relabels the status text unless the
     * stored platform is 100. Progress, completion and errors map to UPGRADE_PERCENT,
     * UPGRADE_SUCCESS and DFU_FAIL. An abort posts nothing.
     */
    private final CRPBleFirmwareUpgradeListener myUpgradeListener = new CRPBleFirmwareUpgradeListener() {
        @Override
        public void onFirmwareDownloadStarting() {
            Logger.i("AAAA", "onFirmwareDownloadStarting");
        }

        @Override
        public void onFirmwareDownloadComplete() {
            Logger.i("AAAA", "onFirmwareDownloadComplete");
            handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
        }

        @Override
        public void onUpgradeProgressStarting(boolean b) {
            Logger.i("AAAA", "onUpgradeProgressStarting, b = " + b);
        }

        @Override
        public void onUpgradeProgressChanged(int i, float v) {
            Logger.i("AAAA", "onUpgradeProgressChanged, i = " + i + ", v = " + v);
            Message message = new Message();
            message.what = UPGRADE_PERCENT;
            message.arg1 = i;
            handler.sendMessage(message);
        }

        @Override
        public void onUpgradeCompleted() {
            Logger.i("AAAA", "onUpgradeCompleted");
            handler.sendEmptyMessage(UPGRADE_SUCCESS);
        }

        @Override
        public void onUpgradeAborted() {

        }

        @Override
        public void onError(int i, String s) {
            Logger.i("AAAA", "onError i = " + i + ", s = " + s);
            handler.sendEmptyMessage(DFU_FAIL);
        }
    };


    /**
     * Reacts only to Bluetooth turning off during an upgrade, and only for type 3 when the stored
     * PwdInfo platform is 100. In that case the upgrade is ended as a DFU failure.
     */
    private final BluetoothListener bluetoothListener = new BluetoothListener() {

        @Override
        public void onStatusChanged(boolean isOn) {
            PwdInfo info = DeviceDataManager.getInstance().getPwdData();
            if (!isOn && upgradeFlag) {
                if (type == 3) {
                    if (info != null && info.getPlatform() == 100) {
                        handler.sendEmptyMessage(DFU_FAIL);
                    }
                }
            }
        }

    };


    /**
     * Start needs a connected device from MyApplication; otherwise a toast shows and the screen
     * closes. Type 3 also needs batteryLevel above 2. Back is refused while upgradeFlag is set.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_start_upgrade) {
            Devices connectDevices = ((MyApplication) getApplication()).getMyDevices();
            if (connectDevices != null && connectDevices.isConnect()) {
                if (type == 3) {
                    // 电量必须大于2%才能升级
                    if (batteryLevel > 2) {
                        showStartUpgradeDialog();
                    } else {
                        showWarningToast(getString(R.string.app_ota_battery_low));
                    }
                } else {
                    showStartUpgradeDialog();
                }
            } else {
                showWarningToast(getString(R.string.app_device_unconnect));
                finish();
            }
        } else if (v.getId() == R.id.ib_back) {
            if (upgradeFlag) {
                showWarningToast(getString(R.string.app_is_upgrade));
            } else {
                finish();
            }
        }
    }

    /**
     * When request code 2 is granted, the start dialog is shown again. A denial or an empty result
     * array only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showStartUpgradeDialog();
            } else {
                showWarningToast(getString(R.string.app_get_permission_fail));
            }
        }
    }

    /**
     * Switches to the progress view and sets upgradeFlag. Several paths reach it more than once;
     * for example, type 3 posts RE_CONNECT_SUCCESS before the download and startUkOta posts it
     * again. Repeat calls only reapply the same state.
     */
    private void upgradeBegin() {
        rl_upgrading.setVisibility(View.VISIBLE);
        btn_start_upgrade.setVisibility(View.INVISIBLE);
        SkinManager.get().setTextViewColor(btn_start_upgrade, R.color.nor_cl_setting_opt_enable);
        btn_start_upgrade.setEnabled(false);
        upgradeFlag = true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the handler drops pending and simulated progress messages. The UK DFU adapter
        // is aborted and closed, and any downloaded file is deleted, including after a success.
        // The reconnect task that upgradeSuccess schedules on JWArchTaskExecutor does not go
        // through this handler and still runs.
        DeviceOptManager.getInstance(this).removeBluetoothListener(bluetoothListener);
        if (dfuProgressListener != null) {
            DfuServiceListenerHelper.unregisterProgressListener(this, dfuProgressListener);
        }
        if (dfuLogListener != null) {
            DfuServiceListenerHelper.unregisterLogListener(this, dfuLogListener);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (dfuHelper != null) {
            dfuHelper.abort();
            dfuHelper.close();
        }
        delUpdateFile();
    }

    /**
     * While upgradeFlag is set, the back key is consumed with a toast. Every other key, and back
     * when idle, goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (upgradeFlag) {
                showWarningToast(getString(R.string.app_is_upgrade));
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Downloads to filePath through FitupHttpUtil. A non-empty fullUrl from the latest check
     * replaces downUrl. fileSize is passed along; it is nonzero only on the QC path.
     */
    private void downloadFile(String downUrl, String filePath, DownloadListener listener) {
        Logger.i(tag, "fullUrl = " + fullUrl + ", url = " + downUrl);
        if (!TextUtils.isEmpty(fullUrl)) {
            FitupHttpUtil.getInstance((MyApplication) getApplication()).downloadFile(fullUrl, filePath, fileSize, listener);
        } else {
            FitupHttpUtil.getInstance((MyApplication) getApplication()).downloadFile(downUrl, filePath, fileSize, listener);
        }
    }

    /**
     * Compares dot-separated versions part by part, treating missing parts as 0, and the first
     * differing part decides. Example: old "1.2.9" and new "1.2.10" match on 1 and 2, then 10 > 9
     * gives true. Equal versions give false, and so does "1.2" against "1.2.0".
     */
    private boolean isNewVersion(String old, String newVersion) {
        String[] oldParts = old.split("\\.");
        String[] newParts = newVersion.split("\\.");
        for (int i = 0; i < Math.max(oldParts.length, newParts.length); i++) {
            int oldVersion = i < oldParts.length ? tranStr2Int(oldParts[i]) : 0;
            int newV = i < newParts.length ? tranStr2Int(newParts[i]) : 0;
            if (newV != oldVersion) {
                return newV > oldVersion;
            }
        }
        return false;
    }

    /**
     * Turns one version part into an int: dots are removed, the rest is parsed as a float and
     * truncated, so "07" gives 7. Text that Float.valueOf rejects, such as "b2", gives 0 after the
     * stack trace is printed.
     */
    private int tranStr2Int(String str) {
        Logger.i(tag, "str=" + str);
        String otaStr = str;
        String[] values = otaStr.split("\\.");
        StringBuilder builder = new StringBuilder();
        for (String s : values) {
            builder.append(s);
        }
        try {
            return (int) Float.valueOf(builder.toString()).floatValue();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * UK check in three steps. First a special local config for this device name, number and MAC,
     * then the general local config for name and number, and only when both are absent the server.
     * checkOtaConfig returns true for any config that exists, even one that rejects the offer, so
     * a present local config stops the server request.
     */
    private void checkUpgrade(String mac, CheckUpgrade checkUpgrade) {
        String vendorType = checkUpgrade.getVendorType();
        int deviceNumber = checkUpgrade.getDeviceNumber();
        int versionCode = checkUpgrade.getVersionCode();
        CSDeviceInfo bleDevice = CSSDKManager.getInstance().getCurDeviceInfo();
        // Without current device info, no result is posted and the screen keeps its initial state.
        if (bleDevice == null) return;
        String deviceName = bleDevice.getRealDeviceName();
        Logger.i(tag, "check upgrade deviceName = " + deviceName);
        CheckUpgradeResultBean ota = DeviceDataManager.getInstance().checkHasSpecialOtaConfig(deviceName, deviceNumber, mac);
        if (checkOtaConfig(mac, vendorType, deviceNumber, versionCode, ota)) return;
        ota = DeviceDataManager.getInstance().checkHasOtaConfig(deviceName, deviceNumber);
        if (checkOtaConfig(mac, vendorType, deviceNumber, versionCode, ota)) return;
        FitupHttpUtil.getInstance((MyApplication) getApplication()).checkUpgrade(checkUpgrade, new HttpCallBack() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                Logger.i(tag, "response = " + result);
                // The server reply must carry result_code 0 and name the same vendor type and
                // device number as the request.
                CheckUpgradeResultBean bean = new Gson().fromJson(result, CheckUpgradeResultBean.class);
                if (bean != null && bean.getResult_code() == 0) {
                    String beanVendorType = bean.getVendorType();
                    int beanDeviceNumber = bean.getDeviceNumber();
                    int beanVersionCode = bean.getVersionCode();
                    String versionName = bean.getVersionName();
                    boolean assignDevice = bean.isAssignDevice();
                    String[] deviceMacs = bean.getDeviceMacs();
                    bean.getUpgradeDes();
                    String fileUrl = bean.getFileUrl();
                    // Taken before any acceptance test, so even a rejected reply replaces the
                    // stored fullUrl.
                    fullUrl = bean.getFullUrl();
                    if (vendorType.equals(beanVendorType) && deviceNumber == beanDeviceNumber) {
                        // Accepted only when the device code is strictly lower. For example,
                        // device 12 against server 13 passes, while 13 against 13 posts
                        // CHECK_FAIL.
                        if (versionCode < beanVersionCode && fileUrl != null) {
                            // With assignDevice set, the MAC must appear in deviceMacs, compared
                            // ignoring case. A null list, no match or an empty URL all end in
                            // CHECK_FAIL.
                            if (assignDevice) {
                                if (deviceMacs != null) {
                                    for (String s : deviceMacs) {
                                        if (mac.equalsIgnoreCase(s)) {
                                            if (!TextUtils.isEmpty(fileUrl)) {
                                                lastVersion = versionName;
                                                fileUri = fileUrl;
                                                handler.sendEmptyMessage(CHECK_SUCCESS);
                                                return;
                                            } else {
                                                handler.sendEmptyMessage(CHECK_FAIL);
                                                return;
                                            }
                                        }
                                    }
                                }
                                handler.sendEmptyMessage(CHECK_FAIL);
                            } else {
                                if (!TextUtils.isEmpty(fileUrl)) {
                                    lastVersion = versionName;
                                    fileUri = fileUrl;
                                    handler.sendEmptyMessage(CHECK_SUCCESS);
                                } else {
                                    handler.sendEmptyMessage(CHECK_FAIL);
                                }

                            }

                        } else {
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
                Logger.i(tag, "check fail ");
                handler.sendEmptyMessage(CHECK_FAIL);
            }

            @Override
            public void onNetWorkError() {
                // Network errors show a toast and still post CHECK_FAIL, so the screen leaves its
                // waiting state.
                showWarningToast(getString(R.string.app_net_work_error));
                handler.sendEmptyMessage(CHECK_FAIL);
            }
        });
    }

    /**
     * Version name from the QC config. qcUpgrade later hands it to UpgradeConfig, so
     * checkQCOtaConfig must have run first.
     */
    private String remoteVersion;

    /**
     * Applies the same acceptance rules as checkOtaConfig, but compares version names through
     * QCCommonUtils.checkVersion instead of version codes, and also records fileSize. A null
     * config posts nothing.
     */
    private void checkQCOtaConfig(String mac, String version, CheckUpgradeResultBean ota) {
        if (ota == null) return;
        remoteVersion = ota.getVersionName();
        String versionName = ota.getVersionName();
        String[] deviceMacs = ota.getDeviceMacs();
        boolean assignDevice = ota.isAssignDevice();
        String fileUrl = ota.getFileUrl();
        fullUrl = ota.getFullUrl();
        if (QCCommonUtils.checkVersion(version, remoteVersion)) {
            if (assignDevice) {
                // A null deviceMacs is iterated as an empty array, which leads to CHECK_FAIL.
                for (String s : deviceMacs != null ? deviceMacs : new String[0]) {
                    if (mac.equalsIgnoreCase(s)) {
                        if (!TextUtils.isEmpty(fileUrl)) {
                            lastVersion = versionName;
                            fileUri = fileUrl;
                            fileSize = ota.getFileSize();
                            handler.sendEmptyMessage(CHECK_SUCCESS);
                            return;
                        } else {
                            handler.sendEmptyMessage(CHECK_FAIL);
                            return;
                        }
                    }
                }
                handler.sendEmptyMessage(CHECK_FAIL);
            } else {
                if (!TextUtils.isEmpty(fileUrl)) {
                    lastVersion = versionName;
                    fileUri = fileUrl;
                    fileSize = ota.getFileSize();
                    handler.sendEmptyMessage(CHECK_SUCCESS);
                } else {
                    handler.sendEmptyMessage(CHECK_FAIL);
                }

            }

        } else {
            handler.sendEmptyMessage(CHECK_FAIL);
        }
    }

    /**
     * Result of checkMYOtaConfig. myUpgrade reads its MCU code and fails when the field is still
     * null.
     */
    private CRPFirmwareVersionInfo firmwareVersionInfo;
    /**
     * Chains two SDK queries: read the watch's firmware version, then ask whether a newer one
     * exists, passing that version and 0. A new version stores the info and its version text.
     * onLatestVersion or a null info posts CHECK_FAIL. If the first query never answers, nothing
     * is posted.
     */
    private void checkMYOtaConfig() {
        MYBaseManager.getInstance().getBleConnection().queryFrimwareVersion(new CRPDeviceFirmwareVersionCallback() {
            @Override
            public void onDeviceFirmwareVersion(String firmwareVersion) {
                Logger.i("AAAA", "onDeviceFirmwareVersion, firmwareVersion = " + firmwareVersion);
                MYBaseManager.getInstance().getBleConnection().checkFirmwareVersion(new CRPDeviceNewFirmwareVersionCallback() {
                    @Override
                    public void onNewFirmwareVersion(CRPFirmwareVersionInfo crpFirmwareVersionInfo) {
                        if (crpFirmwareVersionInfo == null) {
                            handler.sendEmptyMessage(CHECK_FAIL);
                            return;
                        }
                        Logger.i("AAAA", "onNewFirmwareVersion, crpFirmwareVersionInfo = " + crpFirmwareVersionInfo);

                        firmwareVersionInfo = crpFirmwareVersionInfo;
                        lastVersion = crpFirmwareVersionInfo.getVersion();
                        handler.sendEmptyMessage(CHECK_SUCCESS);
                    }

                    @Override
                    public void onLatestVersion() {
                        Logger.i("AAAA", "onLatestVersion");
                        handler.sendEmptyMessage(CHECK_FAIL);
                    }
                }, firmwareVersion, 0);
            }
        });
    }

    /**
     * Applies one config to the UK rules and posts the result. It returns false only for a null
     * config, meaning the next source should be tried. Every non-null config returns true after
     * posting exactly one CHECK_SUCCESS or CHECK_FAIL.
     */
    private boolean checkOtaConfig(String mac, String vendorType, int deviceNumber, int versionCode, CheckUpgradeResultBean ota) {
        if (ota != null) {
            String otaVendorType = ota.getVendorType();
            int otaDeviceNumber = ota.getDeviceNumber();
            int otaVersionCode = ota.getVersionCode();
            String otaVersionName = ota.getVersionName();
            boolean otaAssignDevice = ota.isAssignDevice();
            String[] otaDeviceMacs = ota.getDeviceMacs();
            String otaFileUrl = ota.getFileUrl();
            // Overwritten before the config is judged, just like in the server path.
            fullUrl = ota.getFullUrl();
            if (vendorType.equals(otaVendorType) && deviceNumber == otaDeviceNumber) {
                // A null URL fails here. An empty URL passes this test but fails the isEmpty test
                // further down.
                if (versionCode < otaVersionCode && otaFileUrl != null) {
                    if (otaAssignDevice) {
                        if (otaDeviceMacs != null) {
                            for (String s : otaDeviceMacs) {
                                if (mac.equalsIgnoreCase(s)) {
                                    if (!TextUtils.isEmpty(otaFileUrl)) {
                                        lastVersion = otaVersionName;
                                        fileUri = otaFileUrl;
                                        handler.sendEmptyMessage(CHECK_SUCCESS);
                                    } else {
                                        handler.sendEmptyMessage(CHECK_FAIL);
                                    }
                                    return true;
                                }
                            }
                        }
                        handler.sendEmptyMessage(CHECK_FAIL);
                    } else {
                        if (!TextUtils.isEmpty(otaFileUrl)) {
                            lastVersion = otaVersionName;
                            fileUri = otaFileUrl;
                            handler.sendEmptyMessage(CHECK_SUCCESS);
                        } else {
                            handler.sendEmptyMessage(CHECK_FAIL);
                        }

                    }

                } else {
                    handler.sendEmptyMessage(CHECK_FAIL);
                }

            } else {
                handler.sendEmptyMessage(CHECK_FAIL);
            }
            return true;
        }
        return false;
    }

    private void checkUpgrade2(CheckUpgradeRequest checkUpgrade) {
        FitupHttpUtil.getInstance((MyApplication) getApplication()).checkUpgrade(checkUpgrade, new HttpCallBack() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                CheckUpgradeResult upgradeResult = new Gson().fromJson(result, CheckUpgradeResult.class);
                if (upgradeResult != null && upgradeResult.getResult_code() == 0) {
                    boolean needUpgrade = upgradeResult.isNeedUpgrade();
                    String url = upgradeResult.getUrl();
                    String batch = upgradeResult.getBatch();
                    if (needUpgrade && !TextUtils.isEmpty(url)) {
                        lastVersion = upgradeResult.getTargetVerStr();
                        patch = batch;
                        fileUri = url;
                        handler.sendEmptyMessage(CHECK_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(CHECK_FAIL);
                    }
                } else {
                    handler.sendEmptyMessage(CHECK_FAIL);
                }
            }

            @Override
            public void onFail(String msg) {
                Logger.i(tag, "check fail ");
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
     * Reports the outcome without waiting. Every callback only logs, so a failed upload does not
     * change the screen.
     */
    private void uploadUpgradeResult(UpgradeResult result) {
        FitupHttpUtil.getInstance((MyApplication) getApplication()).uploadUpgradeResult(result, new HttpCallBack() {
            @Override
            public void onNetWorkError() {
                Logger.i(tag, "upload upgrade net work error");
            }

            @Override
            public void onStart() {
                Logger.i(tag, "upload upgrade start");
            }

            @Override
            public void onSuccess(String str) {
                Logger.i(tag, "upload upgrade success " + str);
            }

            @Override
            public void onFail(String message) {
                Logger.i(tag, "upload upgrade fail");
            }
        });
    }


    /**
     * Type 1 check. It sends "android", the device number as text and the test version, then reads
     * version3.newVersion from the reply. The offer counts only when isNewVersion ranks it above
     * the device version. A missing level anywhere in the reply posts CHECK_FAIL.
     */
    private void checkNewVersion(final OadSetting setting) {
        FitupHttpUtil.getInstance((MyApplication) getApplication()).vpCheckFirmwareUpgrade("android", setting.getDeviceNumber() + "", setting.getDeviceTestVersion(), new HttpCallBack() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                Logger.i(tag, "check success =" + result);
                if (result != null) {
                    CheckFirmUpgradeBean resultBean = new Gson().fromJson(result, CheckFirmUpgradeBean.class);
                    if (resultBean != null) {
                        FirmwareUpgrade version3 = resultBean.getVersion3();
                        if (version3 != null) {
                            String new__v = version3.getNewVersion();
                            if (new__v != null) {
                                boolean isNew = isNewVersion(setting.getDeviceVersion(), new__v);
                                if (isNew) {
                                    lastVersion = new__v;
                                    handler.sendEmptyMessage(CHECK_SUCCESS);
                                } else {
                                    handler.sendEmptyMessage(CHECK_FAIL);
                                }
                            } else {
                                handler.sendEmptyMessage(CHECK_FAIL);
                            }
                        } else {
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
                Logger.i(tag, "check fail ");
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
     * Type 1 flashing through VPOperateManager, which checks the version and fetches the file.
     * Either findOadDevice overload with a non-empty address posts OAD_SUCCESS, which starts the
     * DFU service. onCheckSuccess stores the file name that startOad passes on. Empty addresses or
     * names are ignored without posting anything.
     */
    private void startUpgrade(OadSetting setting) {
        Logger.i(tag, "mac = " + setting.getDeviceAddress() + " version = " + setting.getDeviceVersion()
                + " testVersion = " + setting.getDeviceTestVersion() + " isOad = " + setting.isOadModel());
        VPOperateManager.getMangerInstance(getApplicationContext()).checkVersionAndFile(setting, new OnUpdateCheckListener() {
            @Override
            public void findOadDevice(String oadAddress, ECpuType eCpuType) {
                Logger.i(tag, "find oad device 11" + oadAddress);
                mOadAddress = oadAddress;
                if (!TextUtils.isEmpty(mOadAddress)) {
                    isFindOadDevice = true;
                    handler.sendEmptyMessage(OAD_SUCCESS);
                }
            }

            @Override
            public void findOadDevice(String oadAddress, ECPUPlatform ecpuPlatform) {
                Logger.i(tag, "find oad device 22" + oadAddress);
                mOadAddress = oadAddress;
                if (!TextUtils.isEmpty(mOadAddress)) {
                    isFindOadDevice = true;
                    handler.sendEmptyMessage(OAD_SUCCESS);
                }
            }

            @Override
            public void onNetVersionInfo(int deviceNumber, String netVersion, String des) {
                Logger.i(tag, "number=" + deviceNumber + "version=" + netVersion + "des=" + des);
                // Only stores the server version; nothing on screen changes here.
                lastVersion = netVersion;
            }

            @Override
            public void onDownLoadOadFile(float progress) {
                Logger.i(tag, "dowload percent=" + progress);
            }

            @Override
            public void onCheckFail(int status) {
                // The switch only picks the log text. Every status, including unlisted ones, ends
                // in CHECK_FAIL.
                switch (status) {
                    case 11:
                        Logger.i(tag, "\u7f51\u7edc\u51fa\u9519");
                        break;
                    case 12:
                        Logger.i(tag, "\u670d\u52a1\u5668\u8fde\u63a5\u4e0d\u4e0a");
                        break;
                    case 13:
                        Logger.i(tag, "\u670d\u52a1\u5668\u65e0\u6b64\u7248\u672c");
                        break;
                    case 14:
                        Logger.i(tag, "\u8bbe\u5907\u662f\u6700\u65b0\u7248\u672c");
                        break;
                    case 15:
                        Logger.i(tag, "\u6587\u4ef6\u4e0d\u5b58\u5728");
                        break;
                    case 16:
                        Logger.i(tag, "\u6587\u4ef6md5\u4e0d\u4e00\u81f4");
                        break;
                    default:
                        break;
                }
                handler.sendEmptyMessage(CHECK_FAIL);
            }

            @Override
            public void onCheckSuccess(String fileName) {
                Logger.i(tag, "check success" + fileName);
                mOadFileName = fileName;
                if (!TextUtils.isEmpty(mOadFileName)) {
                    isCanEnterOadModel = true;
                    handler.sendEmptyMessage(DOWLOAD_SUCCESS);
                }
            }

            @Override
            public void onRemoteOadFileGet(OadFileBean oadFileBean) {

            }

            @Override
            public void unKnowCpu() {

            }
        });
    }

    /**
     * Shows the offered version and enables the start button. It also hides the progress area and
     * clears upgradeFlag.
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
     * Holds the activity through a weak reference, so queued messages do not keep a finished
     * activity alive. Messages that arrive after the activity is collected, and codes without a
     * case, are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<UpgradeActivity> reference;

        MyHandler(UpgradeActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UpgradeActivity activity = reference.get();
            if (activity != null) {
                switch (msg.what) {
                    case CHECK_FAIL:
                        activity.checkFail();
                        break;
                    case CHECK_SUCCESS:
                        activity.checkSuccess();
                        break;
                    case DOWNLOAD_SUCCESS:
                        // Flashing after a download always targets the MAC from the intent.
                        activity.downloadSuccess(activity.mac);
                        break;
                    case DOWNLOAD_FAIL:
                        activity.downloadFail();
                        break;
                    case OAD_SUCCESS:
                        activity.oadSuccess();
                        break;
                    case UPGRADE_BEGIN:
                        activity.upgradeBegin();
                        break;
                    case UPGRADE_PERCENT:
                        activity.upgradePercent(msg);
                        break;
                    case UPGRADE_FAIL:
                        activity.upgradeFail();
                        break;
                    case UPGRADE_SUCCESS:
                        activity.upgradeSuccess();
                        break;
                    case DFU_SUCCESS:
                        // obj carries the address computed by transformMac in enterDfu.
                        activity.reConnect((String) msg.obj);
                        break;
                    case DFU_FAIL:
                        activity.dfuFail();
                        break;
                    case RE_CONNECT_SUCCESS:
                        // The type 3 and type 4 paths also post this code without any
                        // reconnection, to close a progress dialog and switch to the upgrading
                        // view.
                        activity.dismissProgress();
                        activity.upgradeBegin();
                        String mac = (String) msg.obj;
                        break;
                    case RE_CONNECT_FAIL:
                        activity.reConnectFail();
                        break;
                    case UPGRADE_FAIL2:
                        activity.upgradeFail2();
                        break;
                }
            }
        }
    }

    /**
     * Reached after oadFail runs out of retries. It closes the screen without uploading a result.
     */
    private void upgradeFail() {
        upgradeFlag = false;
        showWarningToast(getString(R.string.app_firm_upgrade_fail));
        finish();
    }

    /**
     * Clears the OTA mark, reports "ota success" and returns RESULT_OK before closing. For UK
     * devices it schedules a reconnect 25 s later on JWArchTaskExecutor's main thread. That task
     * survives finish() and does nothing if the device is already connected or no last device is
     * known.
     */
    private void upgradeSuccess() {
        CSSDKManager.getInstance().setOTA(false);
        //升级成功后，删除掉升级通知栏
        try {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (manager != null) {
                // Cancels notification ID 283. A failure to reach the notification service is only
                // printed.
                manager.cancel(283);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showWarningSuccessToast(getString(R.string.app_upgrade_success));
        upgradeFlag = false;
        UpgradeResult upgradeResult = new UpgradeResult();
        upgradeResult.setDevNum(number);
        upgradeResult.setDevMac(mac);
        upgradeResult.setBatch(patch);
        upgradeResult.setResult("ota success");
        uploadUpgradeResult(upgradeResult);
        setResult(RESULT_OK);


        if (CSSDKManager.getInstance().isUKDevice()) {
            JWArchTaskExecutor.getInstance().postToMainThread(() -> {
                boolean connected = CSSDKManager.getInstance().isConnected();
                if (connected) {
                    return;
                }

                MyApplication application = MyApplication.getInstance();
                CSDeviceInfo deviceInfo = CSSDKManager.getInstance().getLastDeviceInfo();
                if (deviceInfo == null) {
                    return;
                }
                // Reconnects with the device password stored in SpUtil and the current user ID.
                String password = SpUtil.getDevicePwd(application);
                String userID = UserManager.getInstance().getUserID();
                // The reconnect result is ignored, since every listener callback is empty.
                CSSDKManager.getInstance().connectDevice(deviceInfo, userID, password, new CSConnectListener() {
                    @Override
                    public void onConnecting() {

                    }

                    @Override
                    public void onConnectSuccess(CSDeviceInfo bleDevice, DeviceFunction deviceFunction) {

                    }

                    @Override
                    public void onDisConnected() {

                    }

                    @Override
                    public void onConnectFailed(int code, String error) {

                    }
                });
            }, 25000);
        }

        finish();
    }

    /**
     * Applies one progress message to the bar. It also drives the simulated progress used while a
     * UK upgrade connects.
     */
    private void upgradePercent(Message msg) {
        final int percent = msg.arg1;
        Logger.i("AAAA", "upgradePercent percent = " + percent);
        // Download messages carry a label in obj that replaces the status text. Messages without
        // obj keep the current text.
        if (!TextUtils.isEmpty((String) msg.obj)) {
            tv_upgrading.setText((String) msg.obj);
        }
        // The bar only moves forward. A late simulated tick or a lower value, such as 40 after 55,
        // leaves it unchanged.
        if (pb_upgrade.getProgress() < percent) {
            pb_upgrade.setProgress(percent);
        }
        // While simulateProgress is set, a message with non-zero arg2 schedules the next one 1.5 s
        // later at percent + 1, giving 1, 2, 3 and so on. Real progress messages leave arg2 at 0
        // and never chain. The first real UK progress clears simulateProgress, so the next tick
        // stops the chain.
        if (simulateProgress && msg.arg2 != 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = UPGRADE_PERCENT;
                    message.arg1 = percent + 1;
                    message.arg2 = 1;
                    handler.sendMessage(message);
                }
            }, 1500);
        }
    }

    /**
     * Ends the upgrade with the reconnect-failed tip but keeps the screen open.
     */
    private void upgradeFail2() {
        upgradeFlag = false;
        showTipDialog(getString(R.string.app_re_connect_fail));
    }

    /**
     * The dialog is built once and reused, but its text is chosen by type each time it opens.
     * Confirming closes it and moves on to checkDeviceStatus.
     */
    private void showStartUpgradeDialog() {
        if (startUpgradeDialog == null) {
            startUpgradeDialog = new TipDialog2(this);
            startUpgradeDialog.setOpt(getString(R.string.app_spo2_i_get), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissUpgradeDialog();
                    checkDeviceStatus();
                }
            });
        }
        if (type == 3) {
            startUpgradeDialog.setContent(getString(R.string.app_upgrad_des2));
        } else {
            startUpgradeDialog.setContent(getString(R.string.app_upgrad_des1));
        }
        startUpgradeDialog.show();
    }

    private void dismissUpgradeDialog() {
        if (startUpgradeDialog != null && startUpgradeDialog.isShowing()) {
            startUpgradeDialog.dismiss();
        }
    }

    /**
     * Refuses to start while data sync runs. When the stored connect service for this device is
     * "service is UK" and the device supports state sync, the start waits for getHealth. Any other
     * service starts directly.
     */
    private void checkDeviceStatus() {
        Devices connectDevices = ((MyApplication) getApplication()).getMyDevices();
        String service = SpUtil.getConnectService(this, connectDevices.getName(), connectDevices.getMac());

        if (connectDevices.isConnect()) {
            if (!DeviceDataManager.getInstance().isSyncData()) {
                if (service.equals("service is UK")) {
                    if (DeviceDataManager.getInstance().getFunctionDeviceSupportData().getDeviceStateSync() == EFunctionStatus.SUPPORT) {
                        getHealth(connectDevices);
                    } else {
                        startUpgrade();
                    }
                } else {
                    //其他服务升级不管设备是否在减电量
                    startUpgrade();
                }
            } else {
                showWarningToast(getResources().getString(R.string.app_is_sync));
            }
        } else {
            showWarningToast(getResources().getString(R.string.app_device_unconnect));
        }
    }

    /**
     * Starts the upgrade only when the health packet shows the device idle and DeviceDataManager
     * reports no low power. A read error counts as busy. Nothing happens for a null or
     * disconnected device.
     */
    private void getHealth(Devices devices) {
        if (devices != null) {
            if (devices.isConnect()) {
                CSSDKManager.getFunctionManager().readHealth(new JWValueCallback<ApplicationLayerReadHealthPacket>() {
                    @Override
                    public void onSuccess(ApplicationLayerReadHealthPacket applicationLayerReadHealthPacket) {
                        if (Utils.checkHealthStatus(applicationLayerReadHealthPacket)) {
                            showWarningToast(getResources().getString(R.string.app_device_busy));
                        } else {
                            boolean lowPower = DeviceDataManager.getInstance().isLowPower();
                            if (lowPower) {
                                showWarningToast(getResources().getString(R.string.app_uk_low_power_des));
                            } else {
                                startUpgrade();
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        showWarningToast(getResources().getString(R.string.app_device_busy));
                    }
                });
            }
        }
    }

    /**
     * Disables the button and sets upgradeFlag before branching on type. Exceptions from any
     * branch are printed and otherwise ignored.
     */
    private void startUpgrade() {
        SkinManager.get().setTextViewColor(btn_start_upgrade, R.color.nor_cl_setting_opt_enable);
        btn_start_upgrade.setEnabled(false);
        upgradeFlag = true;
        try {
            if (type == 2) {
                Logger.i(tag, "v15 upgrade");
                if (TextUtils.isEmpty(fileUri)) {
                    Logger.i(tag, "file uri not null fileUri=" + fileUri + "\ttype=" + type);
                    filePath = FileUtil.createBinFile(this, fileUri);
                    downloadFile(fileUri, filePath, new DownloadListener() {
                        @Override
                        public void onStart() {
                            Logger.i(tag, "download start");
                        }

                        @Override
                        public void onProgress(int progress) {
                            Logger.i(tag, "download progress = " + progress);
                        }

                        @Override
                        public void onFinish(String path) {
                            Logger.i(tag, "download success");
                            File file = new File(path);
                            if (file.exists() && file.length() > 2000) {
                                handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                            } else {
                                handler.sendEmptyMessage(DOWNLOAD_FAIL);
                            }

                        }

                        @Override
                        public void onFail(String errorInfo) {
                            Logger.i(tag, "download fail");
                            handler.sendEmptyMessage(DOWNLOAD_FAIL);
                        }
                    });
                } else {
                    Logger.i(tag, "file uri is null");
                }
            } else if (type == 3) {
                Logger.i(tag, "UK upgrade");
                // Type 3 switches to the upgrading view before the download begins.
                handler.sendEmptyMessage(RE_CONNECT_SUCCESS);
                if (fileUri != null) {
                    Logger.i(tag, "file uri not null fileUri=" + fileUri + "\ttype=" + type);
                    filePath = FileUtil.createBinFile(this, fileUri);
                    downloadFile(fileUri, filePath, new DownloadListener() {
                        @Override
                        public void onStart() {
                            Logger.i(tag, "download start");
                        }

                        @Override
                        public void onProgress(int progress) {
                            Logger.i(tag, "download progress = " + progress);
                            // Download progress uses the same bar, labelled with
                            // app_download_file_tips. downloadSuccess resets the label when
                            // flashing starts.
                            Message message = new Message();
                            message.what = UpgradeActivity.UPGRADE_PERCENT;
                            message.arg1 = progress;
                            message.obj = getResources().getString(R.string.app_download_file_tips);
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onFinish(String path) {
                            Logger.i(tag, "download success:=" + filePath);
                            File file = new File(path);
                            // A missing file, or one of 2000 bytes or less, counts as a failed
                            // download.
                            if (file.exists() && file.length() > 2000) {
                                handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                            } else {
                                handler.sendEmptyMessage(DOWNLOAD_FAIL);
                            }
                        }
                        @Override
                        public void onFail(String errorInfo) {
                            Logger.i(tag, "download fail=" + errorInfo);
                            handler.sendEmptyMessage(DOWNLOAD_FAIL);
                        }
                    });
                } else {
                    Logger.i(tag, "file uri is null");
                }
            } else if (type == 4) {
                myUpgrade();
            } else {
                Logger.i(tag, "other upgrade");
                // Type 1, and a type that was never set, rebuild the OadSetting from the intent
                // values and go through VPOperateManager.
                setting = new OadSetting(mac, version, testVersion, number, isOadMode);
                startUpgrade(setting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after a download passes the size test, and after the type 4 controller reports its own
     * download. It relabels the status, then hands off by device: QC to qcUpgrade, UK to
     * initUkOta. A stored PwdInfo platform of 100 is checked first and returns early.
     */
    private void downloadSuccess(String mac) {
        tv_upgrading.setText(getString(R.string.app_upgrading));
        PwdInfo pwd = DeviceDataManager.getInstance().getPwdData();
        if (pwd != null && pwd.getPlatform() == 100) {
            blueDfu(mac);
            return;
        }
        if (type == 2) {
            enterDfu(mac);
        } else if (type == 3) {
            Logger.d(tag, "文件下载成功准备升级");
            if (CSSDKManager.getInstance().isQCDevice()) {
                qcUpgrade();
            } else if (CSSDKManager.getInstance().isUKDevice()) {
                initUkOta(mac);
            }
        }
    }

    /**
     * Picks the flashing controller from the MCU code in firmwareVersionInfo. One list of codes
     * goes to RtkDfuController, the other to JieliDfuController. An unlisted code, or no info at
     * all, ends in DFU_FAIL.
     */
    private void myUpgrade() {
        Logger.i("AAAA", "myUpgrade");
        if (firmwareVersionInfo == null) {
            handler.sendEmptyMessage(DFU_FAIL);
            return;
        }
        switch (firmwareVersionInfo.getMcu()) {
            case 0x07:
            case 0x0b:
            case 0x0c:
            case 0x47:
            case 0x48:
            case 0x5b:
            case 0x5e:
            case 0x76:
            case 0x7d:
            case 0x172:
                myRTKUpgrade();
                break;
            case 0x143:
            case 0x153:
            case 0x158:
            case 0x171:
            case 0x1c0:
            case 0x1f9:
            case 0x1fe:
                myJieLiUpgrade();
                break;
            default:
                handler.sendEmptyMessage(DFU_FAIL);
                break;
        }
    }

    private RtkDfuController rtkDfuController;

    /**
     * RE_CONNECT_SUCCESS first switches the UI to upgrading, then the controller reports through
     * myUpgradeListener. This controller is given the MAC.
     */
    private void myRTKUpgrade() {
        handler.sendEmptyMessage(RE_CONNECT_SUCCESS);
        rtkDfuController = new RtkDfuController();
        rtkDfuController.setUpgradeListener(myUpgradeListener);
        rtkDfuController.start(mac);
    }

    private JieliDfuController jieliDfuController;

    /**
     * Same sequence as the RTK path, but the Jieli controller starts without a MAC.
     */
    private void myJieLiUpgrade() {
        handler.sendEmptyMessage(RE_CONNECT_SUCCESS);
        jieliDfuController = new JieliDfuController();
        jieliDfuController.setUpgradeListener(myUpgradeListener);
        jieliDfuController.start();
    }

    /**
     * True while simulated progress ticks run. simulateUpgradeProgress sets it, and the first real
     * UK progress event clears it.
     */
    private boolean simulateProgress;

    /**
     * Runs on an IO thread because prepareUpgrade returns its response synchronously. Results
     * reach the UI only through handler messages. The config carries remoteVersion, the file
     * length cast to int, and foreground mode.
     */
    private void qcUpgrade() {
        JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            UpgradeConfig config = new UpgradeConfig(remoteVersion, (int) new File(filePath).length(), UpgradeModeEnum.FOREGROUND);
            ProtocolResponse response = WearExternalManager.getOtaComponent().prepareUpgrade(config);
            if (response.isSuccess()) {
                handler.sendEmptyMessage(RE_CONNECT_SUCCESS);
                WearExternalManager.getOtaComponent().upgrade(new File(filePath), new FileCallback() {
                    @Override
                    public void onProgress(int progress, int total) {
                        Logger.i("AAAA", "qc upgrade onProgress, progress = " + progress + ", total = " + total);
                        Message message = new Message();
                        message.what = UPGRADE_PERCENT;
                        // Percent is progress over total. For example, 512 of 2048 gives 25.
                        message.arg1 = (int) (100f * ((float) progress) / total);
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onSuccess() {
                        handler.sendEmptyMessage(UPGRADE_SUCCESS);
                    }

                    @Override
                    public void onFail(int code) {
                        Logger.i("AAAA", "qc upgrade failed, code = " + code);
                        handler.sendEmptyMessage(DFU_FAIL);
                    }
                });
            } else {
                Logger.i("AAAA", "qc upgrade failed, code = " + response.getCode());
                handler.sendEmptyMessage(DFU_FAIL);
            }
        });
    }

    /**
     * Runs the UK flashing state machine on the shared GattDfuAdapter. The callback is created
     * only once and keeps the mac of that first call. After initialize, state 258 connects, state
     * 527 marks OTA and starts the transfer, and states 4097 or 4098 or any error end in DFU_FAIL.
     * Process state 524 posts success.
     */
    private void initUkOta(String mac) {
        // Simulated ticks start at once and run until real progress arrives.
        simulateUpgradeProgress();
        if (dfuHelper == null) {
            dfuHelper = GattDfuAdapter.getInstance(this);
        }
        if (dfuHelperCallback == null) {
            dfuHelperCallback = new DfuAdapter.DfuHelperCallback() {

                @Override
                public void onStateChanged(int state) {
                    super.onStateChanged(state);
                    Logger.i(tag, "state = " + state);
                    if (state == 258) {
                        connectUkDevice(mac);
                    } else if (state == 527) {
                        // The OTA mark is set just before the transfer. It is cleared on failure
                        // here, in dfuFail and in upgradeSuccess.
                        CSSDKManager.getInstance().setOTA(true);
                        startUkCheck(mac, filePath);
                    } else if (state == 4097 || state == 4098) {
                        CSSDKManager.getInstance().setOTA(false);
                        handler.sendEmptyMessage(DFU_FAIL);
                    }
                }

                @Override
                public void onTargetInfoChanged(OtaDeviceInfo info) {
                    super.onTargetInfoChanged(info);
                    Logger.i(tag, "target info  = " + info.toString());
                }

                @Override
                public void onError(int errorType, int errorCode) {
                    super.onError(errorType, errorCode);
                    Logger.i(tag, "on error type = " + errorType + ", code = " + errorCode);
                    handler.sendEmptyMessage(DFU_FAIL);
                }

                @Override
                public void onProcessStateChanged(int state, Throughput throughput) {
                    super.onProcessStateChanged(state, throughput);
                    Logger.i(tag, "progress state = " + state);
                    if (state == 524) {
                        handler.sendEmptyMessage(UPGRADE_SUCCESS);
                    }
                }

                @Override
                public void onProgressChanged(DfuProgressInfo progressInfo) {
                    super.onProgressChanged(progressInfo);
                    simulateProgress = false;
                    int progress = progressInfo.getProgress();
                    Message message = new Message();
                    message.what = UPGRADE_PERCENT;
                    message.arg1 = progress;
                    handler.sendMessage(message);
                }
            };
        }
        dfuHelper.initialize(dfuHelperCallback);
    }

    /**
     * Resets the bar to 0, switches to upgrading and sets simulateProgress. After 1.5 s it sends
     * percent 1 with arg2 1, which starts the chain in upgradePercent.
     */
    private void simulateUpgradeProgress() {
        dismissProgress();
        pb_upgrade.setProgress(0);
        upgradeBegin();
        simulateProgress = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = UPGRADE_PERCENT;
                message.arg1 = 1;
                message.arg2 = 1;
                handler.sendMessage(message);
            }
        }, 1500);
    }

    private void startUkCheck(String mac, String filePath) {
        Logger.i(tag, "check uk bin");
        startUkOta(mac, filePath);
    }

    /**
     * Reuses one DfuConfig and turns off the adapter's section-size and version checks before
     * starting. The RE_CONNECT_SUCCESS at the end only repeats the upgrading state.
     */
    private void startUkOta(String mac, String filePath) {
        Logger.i(tag, "start uk ota mac = " + mac + "filePath = " + filePath);
        if (dfuConfig == null) {
            dfuConfig = new DfuConfig();
        }
        dfuConfig.setFilePath(filePath);
        dfuConfig.setAddress(mac);
        dfuConfig.setSectionSizeCheckEnabled(false);
        dfuConfig.setVersionCheckEnabled(false);
        dfuHelper.startOtaProcess(dfuConfig);
        handler.sendEmptyMessage(RE_CONNECT_SUCCESS);
    }

    /**
     * Connects the adapter to the MAC. The next state change then drives initUkOta's callback.
     */
    private void connectUkDevice(String mac) {
        Logger.i(tag, "connect uk device");
        ConnectParams params = new ConnectParams.Builder()
                .address(mac)
                .build();
        dfuHelper.connectDevice(params);
    }


    /**
     * Once the device confirms DFU entry, shows a progress dialog. Five seconds later it posts
     * DFU_SUCCESS with the address from transformMac, which reConnect then scans for.
     */
    private void enterDfu(final String mac) {
        Logger.i(tag, "enter DFU mac = " + mac);
        DeviceOptManager.getInstance(this).enterDfu(new DfuListener() {
            @Override
            public void enterDfuSuccess() {
                showProgress("");
                Message message = new Message();
                message.what = DFU_SUCCESS;
                message.obj = transformMac(mac);
                handler.sendMessageDelayed(message, 5_000);
            }

            @Override
            public void enterDfuFail() {
                handler.sendEmptyMessage(DFU_FAIL);
            }
        });
    }

    /**
     * Adds one to the last hex byte of a colon-separated address. For example, "AA:BB:CC:DD:EE:0F"
     * gives 15 + 1 = 16, so the result is "AA:BB:CC:DD:EE:10". A last byte of "FF" gives "100".
     * Null or empty input returns "", and a non-hex last part throws NumberFormatException.
     */
    public static String transformMac(String mac) {
        if (mac == null || mac.isEmpty()) return "";
        String[] split = mac.split(":");
        int last = Integer.parseInt(split[split.length - 1], 16);
        String s = Integer.toHexString(last + 1);
        return mac.substring(0, mac.lastIndexOf(":")) + ":" + s.toUpperCase();
    }

    /**
     * Scans for the given address. A match sets finded and stops the scan. A scan that stops or is
     * cancelled without a match posts RE_CONNECT_FAIL; finded keeps the stop that the match itself
     * triggers from counting as a failure.
     */
    private void reConnect(final String mac) {
        Logger.i(tag, "mac = " + mac);
        finded = false;
        DeviceOptManager.getInstance(this).startScan(true, new DeviceScanListener() {
            @Override
            public void onScanStart() {

            }

            @Override
            public void onScanStop() {
                if (!finded) {
                    Logger.i(tag, "scan stop");
                    handler.sendEmptyMessage(RE_CONNECT_FAIL);
                }
            }

            @Override
            public void onScanCancel() {
                if (!finded) {
                    Logger.i(tag, "scan cancel");
                    handler.sendEmptyMessage(RE_CONNECT_FAIL);
                }
            }

            @Override
            public void onDeviceFond(BleDevice bleDevice) {
                if (bleDevice != null) {
                    String m = bleDevice.getMac();
                    if (m != null && !m.isEmpty() && m.equalsIgnoreCase(mac)) {
                        finded = true;
                        stopScan();
                    }
                }
            }
        });
    }

    private void stopScan() {
        DeviceOptManager.getInstance(this).stopScan();
    }

    /**
     * Clears upgradeFlag and closes the progress dialog, but keeps the screen open with a tip.
     */
    private void reConnectFail() {
        upgradeFlag = false;
        dismissProgress();
        showTipDialog(getString(R.string.app_re_connect_fail));

    }

    /**
     * Reports "download fail", deletes the partial file and closes. Unlike dfuFail, it leaves the
     * OTA mark as it is.
     */
    private void downloadFail() {
        upgradeFlag = false;
        showWarningToast(getString(R.string.app_upgrade_fail));
        UpgradeResult upgradeResult = new UpgradeResult();
        upgradeResult.setDevNum(number);
        upgradeResult.setDevMac(mac);
        upgradeResult.setBatch(patch);
        upgradeResult.setResult("download fail");
        uploadUpgradeResult(upgradeResult);
        delUpdateFile();
        finish();
    }

    /**
     * Exit for QC, UK and type 4 flashing failures. It clears the OTA mark and upgradeFlag,
     * reports "ota fail", deletes the file and closes.
     */
    private void dfuFail() {
        CSSDKManager.getInstance().setOTA(false);
        upgradeFlag = false;
        showWarningToast(getString(R.string.app_dfu_fail));
        UpgradeResult upgradeResult = new UpgradeResult();
        upgradeResult.setDevNum(number);
        upgradeResult.setDevMac(mac);
        upgradeResult.setBatch(patch);
        upgradeResult.setResult("ota fail");
        uploadUpgradeResult(upgradeResult);
        delUpdateFile();
        finish();
    }

    /**
     * Does nothing until a download has set filePath. The result of delete is ignored.
     */
    private void delUpdateFile() {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Built once, and its text is set only at creation, so later calls show that first tip again.
     * Both callers pass the same string.
     */
    private void showTipDialog(String tip) {
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
            tipDialog.setContent(tip);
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
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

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
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }


    private void blueDfu(String mac) {

    }

    /**
     * Shows the last-version text, hides the offer panel and clears upgradeFlag so back works
     * again.
     */
    private void checkFail() {
        upgradeFlag = false;
        ll_last_version.setVisibility(View.VISIBLE);
        tv_last_version.setVisibility(View.VISIBLE);
        rl_new_version.setVisibility(View.INVISIBLE);
    }


    /**
     * Handler messages already run on the main thread, so runOnUiThread calls startOad at once,
     * before UPGRADE_BEGIN is queued.
     */
    private void oadSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startOad();
            }
        });
        handler.sendEmptyMessage(UPGRADE_BEGIN);

    }

    /**
     * Counts a DFU error and blocks the calling thread for 300 ms. It retries startOad while
     * failCount is below 5; the fifth failure posts UPGRADE_FAIL.
     */
    private void oadFail() {
        failCount++;
        try {
            Thread.currentThread();
            Thread.sleep(300);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (failCount < MAX_ALLOW_FAIL_COUNT) {
            startOad();

        } else {

            handler.sendEmptyMessage(UPGRADE_FAIL);
        }

    }

    /**
     * 开始oad升级
     */
    private void startOad() {
        try {
            Boolean keepBond = false;
            // Targets the stored OAD address with keepBond false, using a fixed device name.
            final DfuServiceInitiator starter = new DfuServiceInitiator(mOadAddress)
                    .setDeviceName("evmero")
                    .setKeepBond(keepBond);
            // With a null URI, mOadFileName is used as the file path of the zip.
            starter.setZip(null, mOadFileName);
            // On Android O and later, the DFU library's notification channel must exist before its
            // foreground service posts a notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DfuServiceInitiator.createDfuNotificationChannel(this);
            }
            // Progress and errors come back through the listeners from initVepUpgradeListener. A
            // throw here is only printed, so no failure message is posted.
            starter.start(this, DfuService.class);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
