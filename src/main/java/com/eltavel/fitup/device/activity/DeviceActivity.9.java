package com.eltavel.fitup.device.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.google.gson.Gson;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MessageEvent;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.dao.FemaleSettingDao;
import com.eltavel.fitup.device.model.CheckFirmUpgradeBean;
import com.eltavel.fitup.device.model.CheckUpgradeResultBean;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.device.model.DownloadUiResultBean;
import com.eltavel.fitup.device.model.FemaleSetting;
import com.eltavel.fitup.device.model.FirmwareUpgrade;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.network.CheckUpgradeRequest;
import com.eltavel.fitup.network.CheckUpgradeResult;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.widget.ConfirmDialog;
import com.evmero.protocol.VPOperateManager;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.evmero.protocol.listener.data.IWomenDataListener;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.model.datas.WomenData;
import com.evmero.protocol.model.enums.ESex;
import com.evmero.protocol.model.enums.EWomenStatus;
import com.evmero.protocol.model.settings.WomenSetting;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import com.renrilin.ukprotocollibary.v2.entity.JWFemaleHealthInfo;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class DeviceActivity extends BaseActivity {

    private int number;

    private int versionCode;

    private String version;

    private String name;

    private String mac;

    private String testVersion;

    private ConfirmDialog upgradeDialog;

    private FemaleSettingDao femaleDao;

    private IBleWriteResponse response;

    private boolean checkOtaConfig(String macAddress, String vendor, int deviceNum, int versionCode, CheckUpgradeResultBean otaConfig) {
        if (otaConfig != null) {
            String cmpVendor = otaConfig.getVendorType();
            int cmpNumber = otaConfig.getDeviceNumber();
            int cmpVersionCode = otaConfig.getVersionCode();
            boolean isAssignDevice = otaConfig.isAssignDevice();
            String[] deviceMacs = otaConfig.getDeviceMacs();
            String downloadUrl = otaConfig.getFileUrl();
            // An upgrade needs the same vendor and device number, a strictly higher versionCode
            // and a download URL.
            if (vendor.equals(cmpVendor) && deviceNum == cmpNumber && versionCode < cmpVersionCode && downloadUrl != null) {
                if (isAssignDevice) {
                    if (deviceMacs != null) {
                        for (String mac : deviceMacs) {
                            // For assigned rollouts only listed MACs qualify, compared
                            // case-insensitively.
                            if (macAddress.equalsIgnoreCase(mac)) {
                                if (downloadUrl != null && !downloadUrl.isEmpty() && downloadUrl != null && !downloadUrl.isEmpty()) {
                                    showUpgradeDialog();
                                }
                                return true;
                            }
                        }
                        return true;
                    }
                } else {
                    if (downloadUrl != null && !downloadUrl.isEmpty()) {
                        showUpgradeDialog();
                    }
                }
            }
            // Any non-null config returns true whether or not a dialog was shown. Only a null
            // config returns false.
            return true;
        }
        return false;
    }

    private void checkUkUpgrade2(CheckUpgradeRequest checkUpgradeRequest) {
        FitupHttpUtil.getInstance((MyApplication) getApplication()).checkUpgrade(checkUpgradeRequest, new HttpCallBack() {
            @Override
            public void onNetWorkError() {
                Logger.i("DeviceActivity", "check upgrade network error");
            }

            @Override
            public void onStart() {
                Logger.i("DeviceActivity", "check upgrade onStart");
            }

            @Override
            public void onSuccess(String s) {
                CheckUpgradeResult checkUpgradeResult = new Gson().fromJson(s, CheckUpgradeResult.class);
                if (checkUpgradeResult != null) {
                    int resultCode = checkUpgradeResult.getResult_code();
                    // Only result code 0 counts as success. A dialog also needs needUpgrade and a
                    // non-empty URL.
                    if (resultCode == 0) {
                        //success
                        boolean needUpgrade = checkUpgradeResult.isNeedUpgrade();
                        String downloadUrl = checkUpgradeResult.getUrl();
                        if (downloadUrl != null && !downloadUrl.isEmpty() && needUpgrade) {
                            showUpgradeDialog();
                        }
                    }
                }
            }

            @Override
            public void onFail(String s) {
                Logger.i("DeviceActivity", "check upgrade onFail");
            }
        });
    }

    private void checkVepUpgrade(int number, final String version, String testVersion) {
        // The device number is sent as a string. Only the version3 entry of the reply is compared
        // against the local version.
        FitupHttpUtil.getInstance((MyApplication) getApplication()).vpCheckFirmwareUpgrade("android", number + "", testVersion, new HttpCallBack() {
            @Override
            public void onNetWorkError() {
                Logger.i("DeviceActivity", "check upgrade network error");
            }

            @Override
            public void onStart() {
                Logger.i("DeviceActivity", "check upgrade onStart");
            }

            @Override
            public void onSuccess(String s) {
                Logger.i("DeviceActivity", "check upgrade onSuccess "+s);
                if (s != null) {
                    CheckFirmUpgradeBean checkFirmUpgradeBean = new Gson().fromJson(s, CheckFirmUpgradeBean.class);
                    if (checkFirmUpgradeBean != null) {
                        FirmwareUpgrade firmwareUpgrade = checkFirmUpgradeBean.getVersion3();
                        if (firmwareUpgrade!=null) {
                            String vepVersion = firmwareUpgrade.getNewVersion();
                            if (vepVersion != null) {
                                boolean isNewVersion = isNewVersion(version, vepVersion);
                                if (isNewVersion) {
                                    showUpgradeDialog();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(String s) {
                Logger.i("DeviceActivity", "check upgrade onFail");
            }
        });
    }

    private boolean isNewVersion(String localVersion, String netVersion) {
        int localV = tranStr2Int(localVersion);
        int netV = tranStr2Int(netVersion);
        // Strictly greater, so an equal server version never offers an upgrade.
        return netV > localV;
    }

    private int tranStr2Int(String str) {
        Logger.i("DeviceActivity", "str=" + str);
        int result = 0;
        // Dots are stripped and the digits joined before parsing, so "1.2.3" becomes 123. Segment
        // count therefore matters: "1.10" gives 110 and outranks "1.9", which gives 19.
        String[] array = str.split("\\.");
        StringBuilder sb = new StringBuilder();
        for (String s : array) {
            sb.append(s);
        }
        try {
            // Input that does not parse, such as a version with letters, is caught here and yields
            // 0.
            result = (int) Float.valueOf(sb.toString()).floatValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void showUpgradeDialog() {
        // Showing a dialog on a finishing or destroyed activity would fail, and network callbacks
        // can arrive after the user leaves.
        if (!this.isFinishing() && !this.isDestroyed()) {
            // The dialog is built once and reused. Its listeners read mac, name, number and the
            // version fields at click time, not when the dialog is built.
            if (upgradeDialog == null) {
                upgradeDialog = new ConfirmDialog(DeviceActivity.this);
                upgradeDialog.setTitle(getString(R.string.app_firmware_upgrade_title));
                upgradeDialog.setContent(getString(R.string.app_firmware_upgrade_content));
                upgradeDialog.setActiveOpt(getString(R.string.app_yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissUpgradeDialog();
                        ((MyApplication) getApplication()).getMyDevices();
                        // The upgrade screen is opened only while the CSSDK link is connected;
                        // otherwise the click just closes the dialog.
                        if (CSSDKManager.getInstance().isConnected()) {
                            Intent intent = new Intent();
                            intent.setClass(DeviceActivity.this, UpgradeActivity.class);
                            intent.putExtra("mac", mac);
                            // This reads the activity field; the local "name" declared below only
                            // shadows it inside the devices1 block.
                            intent.putExtra("name", name);
                            intent.putExtra("number", number);
                            intent.putExtra("versionCode", versionCode);
                            intent.putExtra("version", version);
                            intent.putExtra("testVersion", testVersion);
                            Devices devices1 = ((MyApplication) getApplication()).getMyDevices();
                            if (devices1 != null) {
                                String name = devices1.getName();
                                // A device advertising a DFU-style name is treated as already in
                                // OAD mode. When no device is known, the extra is left out
                                // entirely.
                                if (name.equalsIgnoreCase("dfulang") || name.startsWith("DFU") || name.startsWith("dfu") || name.startsWith("Dfu")) {
                                    intent.putExtra("isOadMode", true);
                                    Logger.i("DeviceActivity", "isOadMode=true");
                                } else {
                                    intent.putExtra("isOadMode", false);
                                    Logger.i("DeviceActivity", "isOadMode=false");
                                }
                            }
                            startActivityForResult(intent, 99);
                        }
                    }
                });
                upgradeDialog.setNegativeOpt(getString(R.string.app_no), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissUpgradeDialog();
                    }
                });
            }
            upgradeDialog.show();
        }
    }

    private void dismissUpgradeDialog() {
        if (upgradeDialog != null) {
            if (upgradeDialog.isShowing()) {
                upgradeDialog.dismiss();
            }
        }
    }

    private void goScan() {
        // Leaves this screen with a warning when no device is connected.
        showWarningToast(getString(R.string.app_device_unconnect));
        this.finish();
    }

    private void checkDownLoadUI() {
        FitupHttpUtil.getInstance((MyApplication) getApplication()).queryDownloadUi(new HttpCallBack() {
            @Override
            public void onNetWorkError() {
                Logger.i("DeviceActivity", "onNetWorkError");
            }

            @Override
            public void onStart() {
                Logger.i("DeviceActivity", "on checkDownLoadUI Start");
            }

            @Override
            public void onSuccess(String s) {
                Logger.i("DeviceActivity", "onSuccess");
                if (s != null) {
                    DownloadUiResultBean downloadUiResultBean = new Gson().fromJson(s, DownloadUiResultBean.class);
                    if (downloadUiResultBean != null) {
                        Logger.i("DeviceActivity", downloadUiResultBean.toString());
                        // A successful reply replaces the stored download UI result. Failures are
                        // only logged, so any earlier result stays in place.
                        DeviceDataManager.getInstance().setDownloadUiResult(downloadUiResultBean);
                    }
                }
            }

            @Override
            public void onFail(String s) {
                Logger.i("DeviceActivity", "onFail");
            }
        });
    }

    /**
     * The notify preference chooses between pushing the stored setting and pushing a disabled one.
     * Nothing is sent without a connected, confirmed device and a saved FemaleSetting.
     */
    private void SyncFemale() {
        boolean isNotify = SpUtil.getBandFemaleNotify(DeviceActivity.this);
        if (isNotify) {
            Devices devices = ((MyApplication) getApplication()).getMyDevices();
            if (devices != null && devices.isConnect() && DeviceDataManager.getInstance().isConfirmed()) {
                if (femaleDao == null) {
                    femaleDao = new FemaleSettingDao(this);
                }
                FemaleSetting femaleSetting = femaleDao.query();
                if (femaleSetting != null) {
                    syncFemale(femaleSetting);
                }
            }
        } else {
            Devices devices = ((MyApplication) getApplication()).getMyDevices();
            if (devices != null && devices.isConnect() && DeviceDataManager.getInstance().isConfirmed()) {
                if (femaleDao == null) {
                    femaleDao = new FemaleSettingDao(this);
                }
                FemaleSetting femaleSetting = femaleDao.query();
                if (femaleSetting != null) {
                    closeFemale(femaleSetting);
                }
            }
        }
    }

    private void syncFemale(FemaleSetting femaleSetting) {
        JWFemaleHealthInfo femaleHealthInfo = new JWFemaleHealthInfo();
        WomenSetting womenSetting = null;
        femaleHealthInfo.enable = true;
        if (femaleSetting.getType() == 1) {
            String firstDay = femaleSetting.getLastDay();
            String[] date = firstDay.split("-");
            int year = Integer.parseInt(date[0]);
            String monthStr = date[1];
            String dayStr = date[2];
            // Dates are expected as year-month-day. A leading zero is dropped, so "05" becomes
            // "5"; only one character after the zero is kept.
            String firstMonth = monthStr.startsWith("0") ? monthStr.substring(1, 2) : monthStr;
            String firstD = dayStr.startsWith("0") ? dayStr.substring(1, 2) : dayStr;
            int month = Integer.parseInt(firstMonth);
            int day = Integer.parseInt(firstD);
            TimeData startTimeData = new TimeData(year, month, day);
            // Types 1 and 2 send the same MENES setting to the VP band and differ only in the UK
            // mode value.
            womenSetting = new WomenSetting(EWomenStatus.MENES, femaleSetting.getLengh(), femaleSetting.getInterval(), startTimeData);
            femaleHealthInfo.mode = 1;
            femaleHealthInfo.year = year;
            femaleHealthInfo.month = month;
            femaleHealthInfo.day = day;
            femaleHealthInfo.periodTime = femaleSetting.getInterval();
            femaleHealthInfo.menstrualPeriodTime = femaleSetting.getLengh();
        } else if (femaleSetting.getType() == 2) {
            String lastDay = femaleSetting.getLastDay();
            String[] date = lastDay.split("-");
            int year = Integer.parseInt(date[0]);
            String monthStr = date[1];
            String dayStr = date[2];
            String firstMonth = monthStr.startsWith("0") ? monthStr.substring(1, 2) : monthStr;
            String firstD = dayStr.startsWith("0") ? dayStr.substring(1, 2) : dayStr;
            int month = Integer.parseInt(firstMonth);
            int day = Integer.parseInt(firstD);
            TimeData startTimeData = new TimeData(year, month, day);
            womenSetting = new WomenSetting(EWomenStatus.MENES, femaleSetting.getLengh(), femaleSetting.getInterval(), startTimeData);
            femaleHealthInfo.mode = 2;
            femaleHealthInfo.year = year;
            femaleHealthInfo.month = month;
            femaleHealthInfo.day = day;
            femaleHealthInfo.periodTime = femaleSetting.getInterval();
            femaleHealthInfo.menstrualPeriodTime = femaleSetting.getLengh();
        } else if (femaleSetting.getType() == 3) {
            String preDay = femaleSetting.getLastDay();
            String[] preDate = preDay.split("-");
            int preYear = Integer.parseInt(preDate[0]);
            String preMonthStr = preDate[1];
            String preDayStr = preDate[2];
            String firstPreMonth = preMonthStr.startsWith("0") ? preMonthStr.substring(1, 2) : preMonthStr;
            String firstPreDay = preDayStr.startsWith("0") ? preDayStr.substring(1, 2) : preDayStr;
            int preMonth = Integer.parseInt(firstPreMonth);
            int preDayInt = Integer.parseInt(firstPreDay);
            TimeData preTimeData = new TimeData(preYear, preMonth, preDayInt);
            String duaDay = femaleSetting.getDueDate();
            String[] dueDate = duaDay.split("-");
            int dueYear = Integer.parseInt(dueDate[0]);
            String dueMonthStr = dueDate[1];
            String dueDayStr = dueDate[2];
            String firstDueMonth = dueMonthStr.startsWith("0") ? dueMonthStr.substring(1, 2) : dueMonthStr;
            String firstDueDay = dueDayStr.startsWith("0") ? dueDayStr.substring(1, 2) : dueDayStr;
            int dueMonth = Integer.parseInt(firstDueMonth);
            int dueDayInt = Integer.parseInt(firstDueDay);
            TimeData dueTimeData = new TimeData(dueYear, dueMonth, dueDayInt);
            // Type 3 uses the last-period date as the start and getDueDate as the due date. No
            // cycle length or interval is sent.
            womenSetting = new WomenSetting(EWomenStatus.PREING, preTimeData, dueTimeData);
            femaleHealthInfo.mode = 3;
            femaleHealthInfo.year = preYear;
            femaleHealthInfo.month = preMonth;
            femaleHealthInfo.day = preDayInt;
        } else if (femaleSetting.getType() == 4) {
            String lastDay = femaleSetting.getLastDay();
            String[] date = lastDay.split("-");
            int year = Integer.parseInt(date[0]);
            String monthStr = date[1];
            String dayStr = date[2];
            String firstMonth = monthStr.startsWith("0") ? monthStr.substring(1, 2) : monthStr;
            String firstD = dayStr.startsWith("0") ? dayStr.substring(1, 2) : dayStr;
            int month = Integer.parseInt(firstMonth);
            int day = Integer.parseInt(firstD);
            TimeData startTimeData = new TimeData(year, month, day);
            String gender = femaleSetting.getGender();
            ESex esex;
            // Only the exact string "Male" selects MAN; null or any other value falls back to
            // WOMEN.
            if (gender == null) {
                esex = ESex.WOMEN;
            } else if (gender.equals("Male")) {
                esex = ESex.MAN;
            } else {
                esex = ESex.WOMEN;
            }
            String birthDay = femaleSetting.getBirthDay();
            String[] birDate = birthDay.split("-");
            int preYear = Integer.parseInt(birDate[0]);
            String preMonthStr = birDate[1];
            String preDayStr = birDate[2];
            String firstPreMonth = preMonthStr.startsWith("0") ? preMonthStr.substring(1, 2) : preMonthStr;
            String firstPreDay = preDayStr.startsWith("0") ? preDayStr.substring(1, 2) : preDayStr;
            int preMonth = Integer.parseInt(firstPreMonth);
            int preDayInt = Integer.parseInt(firstPreDay);
            TimeData preTimeData = new TimeData(preYear, preMonth, preDayInt);
            // Type 4 carries cycle data plus the sex and getBirthDay date alongside the start
            // date.
            womenSetting = new WomenSetting(EWomenStatus.MAMAMI, femaleSetting.getLengh(), femaleSetting.getInterval(), startTimeData, esex, preTimeData);
            femaleHealthInfo.mode = 4;
            femaleHealthInfo.year = year;
            femaleHealthInfo.month = month;
            femaleHealthInfo.day = day;
            femaleHealthInfo.periodTime = femaleSetting.getInterval();
            femaleHealthInfo.menstrualPeriodTime = femaleSetting.getLengh();
        }
        Devices devices = ((MyApplication) getApplication()).getMyDevices();
        // getMyDevices must be non-null here; both callers check it before calling.
        String connectServiceMode = SpUtil.getConnectService(this, devices.getName(), devices.getMac());
        // Devices whose saved connect mode is "service is UK" go through WristbandManager on the
        // disk IO executor. All others go through VPOperateManager with the WomenSetting.
        if (TextUtils.equals(connectServiceMode, "service is UK")) {
            JWArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
                @Override
                public void run() {
                    WristbandManager.getInstance(DeviceActivity.this).setFemaleHealth(femaleHealthInfo, new JWCallback() {
                        @Override
                        public void onSuccess() {
                            Logger.i("WWWW", "set uk female health success");
                        }

                        @Override
                        public void onError(int code, String desc) {
                            Logger.i("WWW", "set uk female health error, desc = " + desc);
                        }
                    });
                }
            });
        } else {
            VPOperateManager.getMangerInstance(DeviceActivity.this).settingWomenState(response,
                    new IWomenDataListener() {
                        @Override
                        public void onWomenDataChange(WomenData womenData) {
                        }
                    }, womenSetting);
        }
    }

    private void closeFemale(FemaleSetting femaleSetting) {
        WomenSetting womenSetting = null;
        // The disable command still sends the getLastDay date with the same parsing rules,
        // whatever the type.
        String lastDay = femaleSetting.getLastDay();
        String[] date = lastDay.split("-");
        int year = Integer.parseInt(date[0]);
        String monthStr = date[1];
        String dayStr = date[2];
        String firstMonth = monthStr.startsWith("0") ? monthStr.substring(1, 2) : monthStr;
        String firstD = dayStr.startsWith("0") ? dayStr.substring(1, 2) : dayStr;
        int month = Integer.parseInt(firstMonth);
        int day = Integer.parseInt(firstD);
        TimeData startTimeData = new TimeData(year, month, day);
        // NONE status tells the VP band the female feature is off while keeping the stored cycle
        // values.
        womenSetting = new WomenSetting(EWomenStatus.NONE, femaleSetting.getLengh(), femaleSetting.getInterval(), startTimeData);
        Devices devices = ((MyApplication) getApplication()).getMyDevices();
        String connectServiceMode = SpUtil.getConnectService(this, devices.getName(), devices.getMac());
        if (TextUtils.equals(connectServiceMode, "service is UK")) {
            JWFemaleHealthInfo femaleHealthInfo = new JWFemaleHealthInfo();
            femaleHealthInfo.enable = false;
            femaleHealthInfo.year = year;
            femaleHealthInfo.month = month;
            femaleHealthInfo.day = day;
            // Any type other than 1, 2 or 3 is sent as mode 4.
            if (femaleSetting.getType() == 1) {
                femaleHealthInfo.mode = 1;
            } else if (femaleSetting.getType() == 2) {
                femaleHealthInfo.mode = 2;
            } else if (femaleSetting.getType() == 3) {
                femaleHealthInfo.mode = 3;
            } else {
                femaleHealthInfo.mode = 4;
            }
            JWArchTaskExecutor.getInstance().executeOnDiskIO(new Runnable() {
                @Override
                public void run() {
                    WristbandManager.getInstance(DeviceActivity.this).setFemaleHealth(femaleHealthInfo, new JWCallback() {
                        @Override
                        public void onSuccess() {
                            Logger.i("WWWW", "set uk female health success");
                        }

                        @Override
                        public void onError(int code, String desc) {
                            Logger.i("WWW", "set uk female health error, desc = " + desc);
                        }
                    });
                }
            });
        } else {
            VPOperateManager.getMangerInstance(DeviceActivity.this).settingWomenState(response,
                    new IWomenDataListener() {
                        @Override
                        public void onWomenDataChange(WomenData womenData) {
                        }
                    }, womenSetting);
        }
    }

    private void onResetDevice() {
        // The reset event is posted even when the activity is already finishing, so subscribers
        // always receive it.
        EventBus.getDefault().post(new MessageEvent("event_reset_device"));
        if (!this.isFinishing()) {
            dismissProgress();
            this.finish();
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep a closed activity alive. Messages
     * that arrive after it is collected are dropped.
     */
    private static class MyHandler extends Handler {

        private WeakReference<DeviceActivity> reference;

        public MyHandler(DeviceActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DeviceActivity activity = reference.get();
            if (activity == null) {
                return;
            }
            int what = msg.what;
            switch (what) {
                // what 1 closes, 2 checks for an upgrade for the current mac, and 10086 runs the
                // device reset.
                case 1:
                    activity.close(true);
                    break;
                case 2:
                    activity.checkUpgrade(activity.mac);
                    break;
                case 10086:
                    activity.onResetDevice();
                    break;
            }
        }
    }

}
