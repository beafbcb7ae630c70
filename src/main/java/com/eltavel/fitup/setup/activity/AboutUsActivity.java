/*
 * Shows the app's name and installed version and turns taps into actions: back finishes the
 * screen, and the version and feedback rows open this package's store listing. Five quick taps on
 * the content area open a mini-program, passing language and theme as extra data. onCreate must
 * find the views before initData fills them and addListener wires the clickables to the single
 * onClick dispatcher. initData records the installed version code, which getConfig compares with a
 * remote version list to show an upgrade dialog or update the version label. setFullSync asks a
 * connected device for a full sync after several guards.
 */
package com.eltavel.fitup.setup.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.DeviceOptManager;
import com.eltavel.fitup.deviceopt.listener.SettingFullSyncListener;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.network.AppVersion;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.GetConfigResult;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.network.LastVersion;
import com.eltavel.fitup.network.PublicConfig;
import com.eltavel.fitup.utils.AppInfoUtil;
import com.eltavel.fitup.utils.LanguageUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.widget.UpgradeDialog;
import com.wind.me.xskinloader.SkinManager;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;

import org.json.JSONObject;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    private final String tag = "AboutUsActivity";

    private ImageButton ib_back; //返回
    private LinearLayout rl_content;
    private TextView tv_app_name_version; //app名称和版本信息
    private RelativeLayout rl_new_version; //最新版本信息
    private TextView tv_new_version_value; //version
    private RelativeLayout rl_suggest; //反馈
    private ImageView riv_icon;

    /**
     * Installed version code, set by initData; getConfig offers an upgrade only for a remote code
     * strictly greater than this.
     */
    private int curVersion; //当前版本
    private UpgradeDialog upgradeDialog;

    private TextView installInfoTv;
    private TextView updateInfoTv;
    private TextView recordNumberTv;
    /**
     * Number of counted quick taps on rl_content in the current sequence; it is reset to 0 after a
     * trigger or after a slow tap.
     */
    private int count = 0;
    /**
     * Time of the last counted tap; 0 means no sequence is in progress, which the first branch of
     * the tap logic relies on.
     */
    private long lastMillis = 0;

    /**
     * initView must run first, because initData and addListener call methods on the views it looks
     * up and would hit null fields otherwise.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        initView();
        initData();

        addListener();
    }

    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        rl_content = (LinearLayout) findViewById(R.id.rl_content);
        tv_app_name_version = (TextView) findViewById(R.id.tv_app_name_version);
        rl_new_version = (RelativeLayout) findViewById(R.id.rl_new_version);
        tv_new_version_value = (TextView) findViewById(R.id.tv_new_version_value);
        rl_suggest = (RelativeLayout) findViewById(R.id.rl_suggest);
        riv_icon = (ImageView) findViewById(R.id.riv_icon);

        installInfoTv = (TextView) findViewById(R.id.tv_install_info);
        updateInfoTv = (TextView) findViewById(R.id.tv_update_info);
        recordNumberTv = (TextView) findViewById(R.id.tv_record_number);
        String recordNumber = getString(R.string.app_record_number);
        // The record-number row is visible only when its string resource is non-empty.
        if (TextUtils.isEmpty(recordNumber)) {
            recordNumberTv.setVisibility(View.GONE);
        } else {
            recordNumberTv.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        String ver = AppInfoUtil.getAppVersionName(this);
        int ver_code = AppInfoUtil.getAppVersionCode(this);
        curVersion = ver_code;

        tv_app_name_version.setText(getString(R.string.app_name));
        // Name and code are joined by a space, for example "1.2.3 45"; getConfig with isTip false
        // may later replace this with a remote version name alone.
        tv_new_version_value.setText(ver + " " + ver_code);
    }


    private void addListener() {
        ib_back.setOnClickListener(this);
        rl_content.setOnClickListener(this);
        rl_new_version.setOnClickListener(this);
        rl_suggest.setOnClickListener(this);
        riv_icon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each view registered in addListener is dispatched here by id; any other id falls to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.ib_back:
                this.finish();
                break;
            case R.id.rl_new_version:
                try {
                    // Opening a market URI needs an app that handles it; when none does,
                    // startActivity throws and the catch shows the no-store toast instead of
                    // crashing.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//重要
                    startActivity(goMarket);
                } catch (Exception e) {
                    showWarningToast(getString(R.string.app_no_store));
                    e.printStackTrace();
                }

                break;
            case R.id.rl_suggest:
                try {
                    // The feedback row opens the same store listing as the version row, with the
                    // same fallback toast.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goMarket = new Intent(Intent.ACTION_VIEW,uri);
                    goMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//重要
                    startActivity(goMarket);
                } catch (Exception e) {
                    showWarningToast(getString(R.string.app_no_store));
                    e.printStackTrace();
                }

                break;
            case R.id.riv_icon:
                copyFile();
                break;
            case R.id.rl_content:
                // 连续快速点击 5 次打开小程序
                long currentMillis = System.currentTimeMillis();
                // Trace: the first tap stores its time and sets count to 1, and each later tap
                // within 1000 ms of the previous one raises it, reaching 4 on the fourth tap. A
                // fifth such tap sees count 4, calls testUni and resets. The gap is measured
                // between consecutive taps, not over the whole sequence.
                if (lastMillis == 0) {
                    lastMillis = currentMillis;
                    count++;
                } else {
                    // A gap over 1000 ms clears the sequence without counting this tap, so the
                    // next tap starts again as tap one.
                    if (currentMillis - lastMillis > 1000) {
                        lastMillis = 0;
                        count = 0;
                    } else {
                        if (count >= 4) {
                            testUni();
                            lastMillis = 0;
                            count = 0;
                        } else {
                            lastMillis = currentMillis;
                            count++;
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    private void copyFile(){
    }

    /**
     * Deletes depth-first: children go before their directory, since File.delete fails on a
     * directory that still has entries. listFiles returns null for a plain file or on an I/O
     * error, so the loop is skipped and the file itself is deleted. Each outcome is only printed,
     * and a failure does not stop deletion of siblings.
     */
    private void deleteDirectoryLegacyIO(File file) {

        File[] list = file.listFiles();

        if (list != null) {

            for (File temp : list) {

                //递归删除其下的目录
                deleteDirectoryLegacyIO(temp);

            }

        }



        if (file.delete()) {

            System.out.printf("删除成功 : %s%n", file);

        } else {

            System.err.printf("删除失败 : %s%n", file);

        }

    }

    /**
     * Copies source into dest by passing the source size, read once, to transferFrom from position
     * 0; FileOutputStream creates or truncates dest first. The finally block closes whichever
     * channels were opened, and any IOException propagates to the caller.
     */
    private static void copyFileUsingFileChannels(File source, File dest) throws IOException {

        FileChannel inputChannel = null;

        FileChannel outputChannel = null;

        try {

            inputChannel = new FileInputStream(source).getChannel();

            outputChannel = new FileOutputStream(dest).getChannel();

            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());

        } finally {

            if (inputChannel != null) {
                inputChannel.close();
            }

            if (outputChannel != null) {
                outputChannel.close();
            }

        }

    }

    /**
     * 唤醒模块
     */
    private void testUni() {
        try {
            MyApplication myApplication = MyApplication.getInstance();
            // This one id is used to look up a running instance, to open a new one and to register
            // it afterwards.
            String appid = "__UNI__BE0C4F1";
            // 打开小程序之前先把其他小程序的界面关闭，避免堆积
            myApplication.closeAllUniMP();

            // If the application still holds a running instance for this id, it is brought to the
            // front and the method returns, so the page and extra data built below are not applied
            // to it.
            IUniMP uniMP = myApplication.getUniMP(appid);
            if (uniMP != null && uniMP.isRuning()) {
                uniMP.showUniMP();
                return;
            }
            //打开小程序时指定默认页面
            String defaultPage = "";
            // 如果没有默认的打开页面
            if(TextUtils.isEmpty(defaultPage)){
                // defaultPage is empty at this point, so this branch always runs; the non-empty
                // showDate below then replaces the page with the same path plus a date query.
                defaultPage = "/pages/ultraviolet/pages/uv-detail-page";
            }
            String showDate = "2025-11-06";
            // 优先使用传入的参数
            if (!TextUtils.isEmpty(showDate)) {
                // 拼接时间 默认端上传的时间是 2025-3-17 这种模式 跳转到小程序的时间是 2025.3.17
                String tempTime = showDate.replace("-", ".");
                // Dashes become dots, so a date written Y-M-D is passed as ?date=Y.M.D.
                defaultPage = "/pages/ultraviolet/pages/uv-detail-page?date=" + tempTime;
            }


            //打开配置
            UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
            configuration.path = defaultPage;
            String language = LanguageUtil.getUniAppLanguage(this);
            //扩展参数
            JSONObject ext = new JSONObject();
            // The mini-program receives a JSON object with the app's language and current theme
            // string; JSONObject.put throws a checked JSONException, which the catch below
            // handles.
            ext.put("language", language);
            //传递暗黑模式
            ext.put("darkmode", SkinManager.get().getCurThemeStr());
            configuration.extraData = ext;
            IUniMP iUniMP = DCUniMPSDK.getInstance().openUniMP(this, appid, configuration);
            // The handle is stored under appid, the same key the getUniMP lookup above uses.
            MyApplication.getInstance().addUniMP(appid, iUniMP);
        } catch (Exception e) {
            // Any failure while opening is only printed, so the user sees no message.
            e.printStackTrace();
        }
    }

    /**
     * Requests a full sync only when a device is connected, PwdInfo data exists and its device
     * number is in the getUkNums list; each unmet guard returns silently. If a sync is already
     * running a toast says so instead, and the listener reports a started sync's result as a
     * success or failure toast.
     */
    private void setFullSync() {
        Devices myDevice = ((MyApplication) this.getApplication()).getMyDevices();
        if (myDevice == null || !myDevice.isConnect()) {
            return;
        }
        PwdInfo pwdData = DeviceDataManager.getInstance().getPwdData();
        if (pwdData == null) {
            return;
        }
        int ukNumber = pwdData.getDeviceNumber();
        if (!DeviceDataManager.getInstance().getUkNums().contains(ukNumber)) {
            return;
        }
        boolean isSyncing = DeviceDataManager.getInstance().isSyncData();
        if (!isSyncing){
            DeviceOptManager.getInstance(this).setFullSync(new SettingFullSyncListener() {
                @Override
                public void onSuccess() {
                    showWarningSuccessToast(getString(R.string.app_setting_success));
                }

                @Override
                public void onFail() {
                    showWarningToast(getString(R.string.app_setting_fail));
                }
            });
        }else{
            showWarningToast(getString(R.string.app_is_sync));
        }
    }

    //根据配置更新app，用户手动更新，显示是否是最后一个版本
    public void getConfig(boolean isTip) {
        // app_type must hold an integer string, since parseInt otherwise throws
        // NumberFormatException before any request is made.
        int type = Integer.parseInt(getString(R.string.app_type));
        Logger.i(tag,"app type = " + getString(R.string.app_type));
        // isTip sets the mode for every callback below: true reports each outcome with a toast or
        // the upgrade dialog, while false only updates the version label when a newer version
        // exists and stays silent otherwise.
        FitupHttpUtil.getInstance(((MyApplication) getApplication())).getConfig(new HttpCallBack() {
            @Override
            public void onNetWorkError() {
                Logger.i(tag, "get config net error");
                if (isTip){
                    showWarningToast(getString(R.string.app_net_work_error));
                }
            }

            @Override
            public void onStart() {
                Logger.i(tag, "get config net error");
            }

            @Override
            public void onSuccess(String response) {
                Logger.i(tag, "get config success");
                if (response != null) {
                    Logger.i(tag, "response = " + response);
                    Gson gson = new Gson();
                    // Gson returns null for an empty body; every null or empty level of result,
                    // public config, latest versions and version list ends in the same
                    // latest-version toast when isTip is set.
                    GetConfigResult result = gson.fromJson(response, GetConfigResult.class);
                    if (result != null) {
                        Logger.i(tag, "result not null");
                        PublicConfig publicConfig = result.getPublicConfig();
                        if (publicConfig != null) {
                            Logger.i(tag, "publicConfig not null");
                            LastVersion lastVersions = publicConfig.getLatestVersions();
                            boolean gotNew = false;
                            if (lastVersions != null) {
                                Logger.i(tag, "lastVersions not null");
                                List<AppVersion> appVersions = lastVersions.getAppVersions();
                                if (appVersions != null && appVersions.size() > 0) {
                                    Logger.i(tag, "appVersions not null");
                                    // Only the first entry whose app type matches decides the
                                    // outcome, because gotNew is set and the loop breaks after it
                                    // whether or not it was newer, so gotNew means a matching
                                    // entry was found.
                                    for (AppVersion appVersion : appVersions) {
                                        Logger.i(tag, "app type = " + appVersion.getAppType() + "app version code = " + appVersion.getVersionCode() + "app version = " + appVersion.getVersionName());
                                        if (appVersion.getAppType() != type) {
                                            continue;
                                        }
                                        int newVersion = appVersion.getVersionCode();
                                        // Strictly greater: with curVersion 45, a matching code 47
                                        // shows the dialog or sets the label, while 45 or lower
                                        // counts as already latest.
                                        if (newVersion > curVersion) {
                                            String versionName = appVersion.getVersionName();
                                            if (isTip) {
                                                showUpgradeDialog(versionName);
                                            } else {
                                                tv_new_version_value.setText(versionName);
                                            }
                                        } else {
                                            if (isTip) {
                                                showWarningToast(getString(R.string.app_is_last_version));
                                            }
                                        }
                                        gotNew = true;
                                        break;
                                    }
                                    // No entry matched the app type, which is reported the same as
                                    // being on the latest version.
                                    if (!gotNew) {
                                        if (isTip) {
                                            showWarningToast(getString(R.string.app_is_last_version));
                                        }
                                    }
                                } else {
                                    if (isTip) {
                                        showWarningToast(getString(R.string.app_is_last_version));
                                    }
                                }
                            } else {
                                if (isTip) {
                                    showWarningToast(getString(R.string.app_is_last_version));
                                }
                            }
                        } else {
                            if (isTip) {
                                showWarningToast(getString(R.string.app_is_last_version));
                            }
                        }
                    } else {
                        if (isTip) {
                            showWarningToast(getString(R.string.app_is_last_version));
                        }
                    }
                } else {
                    if (isTip) {
                        showWarningToast(getString(R.string.app_is_last_version));
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                Logger.i(tag, "get config fail");
                if (isTip){
                    showWarningToast(getString(R.string.app_check_update_fail));
                }
            }
        });
    }

    private void showUpgradeDialog(String version) {
        // The dialog and its two listeners are built once on first use; later calls only update
        // the version and show it again.
        if (upgradeDialog == null) {
            upgradeDialog = new UpgradeDialog(this);
            upgradeDialog.setNegativeListener("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissUpgrade();
                }
            });
            upgradeDialog.setActiveListener("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before leaving for the store; if no app handles the
                    // URI, the exception becomes the cannot-go-to-market toast.
                    dismissUpgrade();

                    try {
                        //跳到商店
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent goMarket = new Intent(Intent.ACTION_VIEW,uri);
                        goMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//重要
                        startActivity(goMarket);
                    } catch (Exception e) {
                        showWarningToast(getString(R.string.app_cant_go_market));
                        e.printStackTrace();
                    }
                }
            });
        }
        upgradeDialog.setVersion(version);
        upgradeDialog.show();
    }

    private void dismissUpgrade() {
        // The dialog exists only after showUpgradeDialog has run once, hence the null check.
        if (upgradeDialog != null) {
            upgradeDialog.dismiss();
        }
    }
}
