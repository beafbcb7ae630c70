package com.eltavel.fitup.device.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.caltenex.ble.conn.bean.CRPFirmwareVersionInfo;
import com.caltenex.ble.conn.callback.CRPDeviceFirmwareVersionCallback;
import com.caltenex.ble.conn.callback.CRPDeviceNewFirmwareVersionCallback;
import com.google.gson.Gson;
import com.quataza.protocol.WearExternalManager;
import com.quataza.protocol.api.component.ota.VersionConfig;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.CheckUpgrade;
import com.eltavel.fitup.device.model.CheckUpgradeResultBean;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DefaultPager;
import com.eltavel.fitup.deviceopt.model.DefaultPagerConfig;
import com.eltavel.fitup.deviceopt.model.HomeStyle;
import com.eltavel.fitup.deviceopt.model.LongSeat;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.manager.my.moudle.MYBaseManager;
import com.eltavel.fitup.deviceopt.v2.manager.qc.utils.QCCommonUtils;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.health.util.DataUtils;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.widget.ConfirmDialog;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.evmero.protocol.model.enums.EScreenStyle;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import java.util.Calendar;
import java.util.Date;

/**
 * 设备详细页
 */
public class DeviceActivity extends BaseActivity {

    private int style;
    private boolean isDeepFit;

    private String name;//设备名
    private String mac;//设备mac
    private String version;//版本号
    private String testVersion;

    private Switch sb_default_pager;

    private int number;

    private int count;
    private int versionCode;

    private boolean longSitFlag;
    private int startHour;
    private int startMin;
    private int endHour;
    private int endMin;
    private int threshold;
    private boolean supportMinute;

    private Handler handler = null;
    private ConfirmDialog resetDeviceDialog;
    private ConfirmDialog disconnectDialog;
    private IBleWriteResponse response;
    private DefaultPager defaultPager;

    private void readDefaultPager() {
        CSSDKManager.getSettingsManager().readDefaultPager(new JWValueCallback<DefaultPagerConfig>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void onSuccess(DefaultPagerConfig value) {
                if (value != null) {
                    pagerConfig = value;
                    // The listener is detached first so that setting the switch from the device's
                    // value does not fire onCheckedChanged and write the same config straight back
                    // to the device.
                    sb_default_pager.setOnCheckedChangeListener(null);
                    if (value.isOpen()) {
                        sb_default_pager.setChecked(true);
                    } else {
                        sb_default_pager.setChecked(false);
                    }

                    // The listener is attached again only after the switch reflects the device
                    // value, so from here on only user toggles reach it.
                    sb_default_pager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // A held config is toggled in place and sent to the device. Without
                            // one, the setting screen opens instead, and gets screen and time-area
                            // sizes only when defaultPager is known.
                            if (pagerConfig != null) {
                                pagerConfig.setOpen(isChecked);
                                setDefaultPager(pagerConfig);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(DeviceActivity.this, DefaultPagerSettingActivity.class);
                                if (defaultPager != null) {
                                    intent.putExtra("width", defaultPager.getScreenWidth());
                                    intent.putExtra("height", defaultPager.getScreenHeight());
                                    intent.putExtra("tWidth", defaultPager.getTimeWidth());
                                    intent.putExtra("tHeight", defaultPager.getTimeHeight());
                                }
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
        });
    }

    private DefaultPagerConfig pagerConfig;

    /**
     * This mutates the config object it is given, which is the same object as the pagerConfig
     * field. When defaultPager is null, x and y keep whatever values they already had.
     */
    private void setDefaultPager(DefaultPagerConfig pagerConfig) {
        if (defaultPager != null) {
            int screenWidth = defaultPager.getScreenWidth();
            int screenHeight = defaultPager.getScreenHeight();
            int tWidth = defaultPager.getTimeWidth();
            int tHeight = defaultPager.getTimeHeight();
            // Centers the time block on the screen, e.g. screen 240 and time width 120 gives x =
            // 60. Integer division floors odd gaps, so 240 - 121 = 119 gives 59.
            pagerConfig.setX((screenWidth - tWidth) / 2);
            pagerConfig.setY((screenHeight - tHeight) / 2);
        }

        CSSDKManager.getSettingsManager().setDefaultPager(pagerConfig, new JWCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                showWarningToast(getString(R.string.app_setting_fail));
            }

            @Override
            public void onSuccess() {
                showWarningSuccessToast(getString(R.string.app_setting_success));
            }
        });
    }

    private void readHomeStyle() {
        CSSDKManager.getFunctionManager().readHomeStyle(new JWValueCallback<HomeStyle>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void onSuccess(HomeStyle homeStyle) {
                Logger.i("DeviceActivity", "homeStyle = " + homeStyle);
                // style and count change only on READ_SUCCESS. Any other status, or a null result,
                // keeps the previous values.
                if (homeStyle != null && homeStyle.getOptStatus() == EScreenStyle.READ_SUCCESS) {
                    style = homeStyle.getStyle();
                    count = homeStyle.getCount();
                }
            }
        });
    }

    private void setLongSit(LongSeat longSeat) {
        CSSDKManager.getFunctionManager().setLongSeat(longSeat, new JWCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                showWarningToast(getString(R.string.app_setting_fail));
            }

            @Override
            public void onSuccess() {
                // Local fields and the saved copy are updated only after the device acknowledges
                // the setting. On error they stay at the last accepted values.
                longSitFlag = longSeat.isOpen();
                startHour = longSeat.getStartHour();
                startMin = longSeat.getStartMinute();
                endHour = longSeat.getEndHour();
                endMin = longSeat.getEndMinute();
                threshold = longSeat.getThreshold();
                supportMinute = longSeat.isSupportMinute();
                CommonConfigSPUtils.saveLongSitInfo(new Gson().toJson(longSeat));
                showWarningSuccessToast(getString(R.string.app_setting_success));
            }
        });
    }

    private void showDisconnectDialog() {
        // The dialog is built once and reused. isDeepFit is read only at first creation, so later
        // changes to it do not alter an existing dialog.
        if (disconnectDialog == null) {
            disconnectDialog = new ConfirmDialog(this);
            disconnectDialog.setTitle(getString(R.string.app_disconnect_title));
            if (!isDeepFit) {
                disconnectDialog.setContent(getString(R.string.app_disconnect_des));
            } else {
                // In the DeepFit variant the body text is empty and the title is enlarged.
                disconnectDialog.setTitleTextSize(20);
                disconnectDialog.setContent("");
            }
            disconnectDialog.setNegativeOpt(getString(R.string.app_no), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDisconnectDialog();
                }
            });
            disconnectDialog.setActiveOpt(getString(R.string.app_yes), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is closed before unbinding starts.
                    dismissDisconnectDialog();
                    removeBind();
                }
            });
        }
        disconnectDialog.show();
    }

    private void dismissDisconnectDialog() {
        if (disconnectDialog != null && disconnectDialog.isShowing()) {
            disconnectDialog.dismiss();
        }
    }

    private void showResetDeviceDialog() {
        if (resetDeviceDialog == null) {
            resetDeviceDialog = new ConfirmDialog(this);
            resetDeviceDialog.setTitle(getString(R.string.app_hint));
            resetDeviceDialog.setContent(getString(R.string.app_reset_device_tips));
            resetDeviceDialog.setNegativeOpt(getString(R.string.app_no), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissResetDeviceDialog();
                }
            });
            resetDeviceDialog.setActiveOpt(getString(R.string.app_yes), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After confirmation the reset runs on a background thread, so the database
                    // and network calls stay off the UI thread.
                    dismissResetDeviceDialog();
                    showProgress("");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(new Date());
                            int year = cal.get(Calendar.YEAR);
                            // Calendar.MONTH is zero-based, so January gives 0 and is sent as 1.
                            int month = cal.get(Calendar.MONTH) + 1;
                            int day = cal.get(Calendar.DAY_OF_MONTH);
                            Devices mDevices = ((MyApplication) getApplication()).getMyDevices();
                            // Today's local data is deleted only when a bound device is known,
                            // keyed by its mac.
                            if (mDevices != null) {
                                DataUtils.getInstance(MyApplication.getInstance()).deleteDataByDate(mDevices.getMac(), year, month, day);
                            }

                            // Server-side deletion is attempted only when getUirb() is non-null.
                            // Its outcome is ignored in every callback.
                            if (MyApplication.getInstance().getUirb() != null) {
                                FitupHttpUtil.getInstance(MyApplication.getInstance()).deleteDayData(year, month, day, new HttpCallBack() {
                                    @Override
                                    public void onNetWorkError() {
                                    }

                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onFail(String des) {
                                    }

                                    @Override
                                    public void onSuccess(String response) {
                                    }
                                });
                            }
                            DeviceDataManager.getInstance().clearDeviceData();
                            // The reset result is ignored. The flow continues regardless of
                            // whether the device confirms.
                            CSSDKManager.getInstance().resetDevice(new JWCallback() {
                                @Override
                                public void onError(int errorCode, String errorMsg) {
                                }

                                @Override
                                public void onSuccess() {
                                }
                            });

                            // handler must be assigned before this dialog can be confirmed. The
                            // message goes out 500 ms later whether or not the server delete or
                            // device reset callbacks have arrived.
                            handler.sendEmptyMessageDelayed(10086, 500);
                        }
                    }).start();
                }
            });
        }
        resetDeviceDialog.show();
    }

    private void dismissResetDeviceDialog() {
        // Unlike the disconnect dialog, this dismisses without checking isShowing.
        if (resetDeviceDialog != null) {
            resetDeviceDialog.dismiss();
        }
    }

    private ConfirmDialog clearDialog;

    private void showClearDialog() {
        if (clearDialog == null) {
            clearDialog = new ConfirmDialog(this);
            clearDialog.setTitle(getString(R.string.app_hint));
            clearDialog.setContent(getString(R.string.app_clean_des));
            clearDialog.setNegativeOpt(getString(R.string.app_no), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissClearDialog();
                }
            });
            clearDialog.setActiveOpt(getString(R.string.app_yes), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissClearDialog();
                    // The window covers today's start plus 86,400,000 ms (24*60*60*1000, which
                    // fits in an int before being added to the long).
                    long todayTime = DateUtil.getDate(DateUtil.getTodayDate());
                    deleteData(todayTime, todayTime + 24 * 60 * 60 * 1000);
                    // Local rows are removed first, then the device is asked to clear its data.
                    clearDevice();
                    // The screen closes without waiting for the clearDevice callback.
                    finish();
                }
            });
        }
        clearDialog.show();
    }

    private void dismissClearDialog() {
        if (clearDialog != null) {
            clearDialog.dismiss();
        }
    }

    /**
     * Every call gets the same begin and end, so all six tables lose the same time range.
     */
    private void deleteData(long begin, long end) {
        //删除时间段内的数据
        CSDaoManager.getInstance().getStepDao().deleteBetweenDate(begin, end);
        CSDaoManager.getInstance().getSleepDao().deleteBetweenDate(begin, end);
        CSDaoManager.getInstance().getHeartRateDao().deleteBetweenDate(begin, end);
        CSDaoManager.getInstance().getBloodPressureDao().deleteBetweenDate(begin, end);
        CSDaoManager.getInstance().getSpO2Dao().deleteBetweenDate(begin, end);
        CSDaoManager.getInstance().getHrvDao().deleteBetweenDate(begin, end);
    }

    private void clearDevice() {
        CSSDKManager.getSettingsManager().clearDeviceData(new JWCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * The guards read the field this.mac, while the parameter mac is passed on only in the UK
     * path. A null or empty field mac means no check runs at all.
     */
    private void checkUpgrade(String mac) {
        if (this.mac != null && !this.mac.isEmpty()) {


            if (this.name != null && !this.name.isEmpty()) {
                CSDeviceInfo curDeviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
                // Vendor is resolved in fixed order: QC, then MY, then UK or Vep by device number.
                if (CSSDKManager.getInstance().isQCDevice()) {
                    CheckUpgradeResultBean checkUpgradeResultBean = DeviceDataManager.getInstance().checkHasOtaConfig("HONOR", 0);
                    checkQCOtaConfig(this.mac,curDeviceInfo.deviceVersionName,checkUpgradeResultBean);
                }else if (CSSDKManager.getInstance().isMYDevice()){
                    checkMYOtaConfig();
                }else {
                    // The UK path is taken only for a UK device whose number is listed in
                    // getUkNums(). Every other case falls back to the Vep check.
                    if (!CSSDKManager.getInstance().isUKDevice() || !DeviceDataManager.getInstance().getUkNums().contains(number)) {
                        checkVepUpgrade(number, version, testVersion);
                    } else {
                        CheckUpgrade checkUpgrade = new CheckUpgrade();
                        checkUpgrade.setVendorType("uk");
                        checkUpgrade.setDeviceNumber(number);
                        checkUpgrade.setVersionCode(versionCode);
                        checkUkUpgrade(mac, checkUpgrade);
                    }
                }


            } else {
                checkVepUpgrade(number, version, testVersion);
            }

        }
    }

    /**
     * Sources are tried in order: the special config matched on name, number and mac, then the
     * generic config, then the server. A true result from checkOtaConfig stops the lookup.
     */
    private void checkUkUpgrade(final String mac, CheckUpgrade checkUpgrade) {
        final String vendor = checkUpgrade.getVendorType();
        final int deviceNum = checkUpgrade.getDeviceNumber();
        final int versionCode = checkUpgrade.getVersionCode();
        CSDeviceInfo curDeviceInfo = CSSDKManager.getInstance().getCurDeviceInfo();
        // Without current device info, no source is consulted.
        if (curDeviceInfo == null){
            return;
        }
        String deviceName = curDeviceInfo.getRealDeviceName();
        Logger.i("DeviceActivity","check upgrade deviceName = " + deviceName);
        CheckUpgradeResultBean checkUpgradeResultBeanFroFIt = DeviceDataManager.getInstance().checkHasSpecialOtaConfig(deviceName, deviceNum, mac);
        boolean result = checkOtaConfig(mac, vendor, deviceNum, versionCode, checkUpgradeResultBeanFroFIt);
        if (result) return;

        CheckUpgradeResultBean checkUpgradeResultBean = DeviceDataManager.getInstance().checkHasOtaConfig(deviceName, deviceNum);
        boolean result2 = checkOtaConfig(mac, vendor, deviceNum, versionCode, checkUpgradeResultBean);
        if (result2) return;
        FitupHttpUtil.getInstance((MyApplication) getApplication()).checkUpgrade(checkUpgrade, new HttpCallBack() {
            @Override
            public void onNetWorkError() {
                Logger.i("DeviceActivity", "check upgrade network error");
            }

            @Override
            public void onStart() {
                Logger.i("DeviceActivity", "check upgrade onStart");
            }

            @Override
            public void onFail(String des) {
                Logger.i("DeviceActivity", "check upgrade onFail");
            }

            @Override
            public void onSuccess(String response) {
                Logger.i("DeviceActivity", "response = " + response);
                CheckUpgradeResultBean checkUpgradeResultBean = new Gson().fromJson(response, CheckUpgradeResultBean.class);
                // Gson returns null for an empty body, which ends the check silently.
                if (checkUpgradeResultBean == null) return;
                if (checkUpgradeResultBean.getResult_code() == 0) {
                    String vendorR = checkUpgradeResultBean.getVendorType();
                    int deviceNumR = checkUpgradeResultBean.getDeviceNumber();
                    int versionCodeR = checkUpgradeResultBean.getVersionCode();
                    String versionNameR = checkUpgradeResultBean.getVersionName();
                    boolean assignDevice = checkUpgradeResultBean.isAssignDevice();
                    String[] deviceMacs = checkUpgradeResultBean.getDeviceMacs();
                    String upgradeDes = checkUpgradeResultBean.getUpgradeDes();
                    String fileUrl = checkUpgradeResultBean.getFileUrl();

                    // The dialog appears only when vendor and device number echo the request, the
                    // server's version code is strictly greater, and fileUrl is non-empty. When
                    // assignDevice is set, this mac must also be listed, compared
                    // case-insensitively.
                    if (vendor.equals(vendorR)) {
                        if (deviceNum == deviceNumR) {
                            if (versionCode < versionCodeR) {
                                if (fileUrl != null) {
                                    if (assignDevice) {
                                        // With assignDevice set and no mac list, no dialog is
                                        // shown.
                                        if (deviceMacs != null) {
                                            boolean flag = false;
                                            for (String deviceMac : deviceMacs) {
                                                if (mac.equalsIgnoreCase(deviceMac)) {
                                                    flag = true;
                                                    break;
                                                }
                                            }
                                            if (flag) {

                                                if (fileUrl != null && !fileUrl.isEmpty()) {
                                                    if (fileUrl != null && !fileUrl.isEmpty()) {
                                                        showUpgradeDialog();
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        if (fileUrl != null && !fileUrl.isEmpty()) {
                                            showUpgradeDialog();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns false only when no config exists. Any config yields true, even when no upgrade is
     * offered.
     */
    private boolean checkQCOtaConfig(String mac,String version,CheckUpgradeResultBean checkUpgradeResultBean){
        if (checkUpgradeResultBean == null){
            return false;
        }else {
            String versionNameR = checkUpgradeResultBean.getVersionName();
            String[] deviceMacs = checkUpgradeResultBean.getDeviceMacs();
            boolean assignDevice = checkUpgradeResultBean.isAssignDevice();
            String fileUrl = checkUpgradeResultBean.getFileUrl();
            // Nothing further happens unless checkVersion approves the pair of the device version
            // and the config's versionName.
            boolean result = QCCommonUtils.checkVersion(version, versionNameR);
            if (result){
                // When assignDevice is set, deviceMacs is iterated directly, so it must be
                // non-null.
                if (assignDevice){
                    boolean flag = false;
                    for (String deviceMac : deviceMacs) {
                        if (mac.equalsIgnoreCase(deviceMac)) {
                            flag = true;
                            break;
                        }
                    }
                    if (flag) {

                        if (fileUrl != null && !fileUrl.isEmpty()) {
                            // The wearable component is told about the version before the dialog
                            // opens.
                            notifyNewVersion(checkUpgradeResultBean);
                            showUpgradeDialog();
                        }
                    }
                }else {
                    if (fileUrl != null && !fileUrl.isEmpty()) {
                        notifyNewVersion(checkUpgradeResultBean);
                        showUpgradeDialog();
                    }
                }

            }
            return true;

        }
    }

    private void checkMYOtaConfig(){
        // This runs only while connected and while a BLE connection object exists. Otherwise
        // nothing is queried.
        if (CSSDKManager.getInstance().isConnected()&&MYBaseManager.getInstance().getBleConnection() != null) {
            MYBaseManager.getInstance().getBleConnection().queryFrimwareVersion(new CRPDeviceFirmwareVersionCallback() {
                @Override
                public void onDeviceFirmwareVersion(String firmwareVersion) {
                    Logger.i("AAAA","onDeviceFirmwareVersion, firmwareVersion = " + firmwareVersion);
                    // The installed version is read first, because the newer-version check is
                    // given it as input.
                    MYBaseManager.getInstance().getBleConnection().checkFirmwareVersion(new CRPDeviceNewFirmwareVersionCallback() {
                        @Override
                        public void onNewFirmwareVersion(CRPFirmwareVersionInfo crpFirmwareVersionInfo) {
                            // The dialog is posted to the UI thread, since this runs inside a BLE
                            // callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showUpgradeDialog();
                                }
                            });
                        }

                        @Override
                        public void onLatestVersion() {
                            Logger.i("AAAA","onLatestVersion");
                        }
                    },firmwareVersion,0);
                }
            });
        }
    }

    private void notifyNewVersion(CheckUpgradeResultBean checkUpgradeResultBean){
        // Built and sent on the IO executor, off the caller's thread.
        JWArchTaskExecutor.getIOThreadExecutor().execute(()->{
            // fileSize is narrowed to int, so sizes above 2,147,483,647 bytes wrap. The timestamp
            // is in seconds, e.g. 1,700,000,000,000 ms gives 1,700,000,000.
            VersionConfig versionConfig = new VersionConfig((int) checkUpgradeResultBean.getFileSize(),
                    checkUpgradeResultBean.getVersionName(), (int)(System.currentTimeMillis() / 1000), 1);
            WearExternalManager.getOtaComponent().notifyNewVersion(versionConfig);
        });
    }

}
