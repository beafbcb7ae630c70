/*
 * Account-center screen that shows either a login row (no service user info, a visitor) or the
 * cancel-account and logout rows (registered user). initData picks this once, and initView and the
 * dialog text read it. The login and logout rows share one path. It checks the connected device
 * and then opens a confirmation dialog, except while a device in the UK number set is syncing.
 * Confirming runs exitLogin, which clears local user and device state and, after 2 seconds, either
 * restarts at the launcher or opens the mini-app login page. The UniAppManager listener, added in
 * setListener and removed in onDestroy, reopens the main activity when that login succeeds.
 */
package com.eltavel.fitup.setup.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.dao.CustomUIDao;
import com.eltavel.fitup.device.dao.FemaleSettingDao;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.deviceopt.uni.UniAppManager;
import com.eltavel.fitup.deviceopt.uni.callback.UniSDKEventLister;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.login.dao.UserInfoResultDao;
import com.eltavel.fitup.login.dao.VisitInfoDao;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.v2.ui.activity.LauncherActivity;
import com.eltavel.fitup.widget.FullDialog;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.lang.ref.WeakReference;

/**
 * 账户中心
 */
public class AccountCenterActivity extends BaseActivity implements View.OnClickListener {

    private UserInfoResultDao uDao;
    private VisitInfoDao dao;
    private ImageButton ib_back;
    private CustomUIDao uiDao;
    private RelativeLayout rl_account_cancel,rl_login,rl_exit_login;
    private Handler handler;
    private FemaleSettingDao femaleDao;
    /**
     * Set only in initData: 0 shows the login row, 1 shows the cancel-account and logout rows and
     * selects the logout wording in the dialog.
     */
    private int loginType=0;
    /**
     * Built on the first showLogoutDialog and reused afterwards, so its text is fixed by loginType
     * at that first build.
     */
    private   Dialog logoutDailog;
    /**
     * Kept in a field so onDestroy can remove the same instance that setListener registered.
     */
    private UniSDKEventLister uniSDKEventLister;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the manager stops delivering login results to this finished activity.
        if(uniSDKEventLister!=null){
            UniAppManager.getInstance().removeSDKListener(uniSDKEventLister);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_center);
        SkinManager.get().setWindowStatusBarColor(getWindow(),R.color.nor_cl_normal_status_bar);
        // Must run before initView, because initView chooses row visibility from the loginType set
        // here.
        initData();
        initView();
        setListener();
    }

    private void initData() {
        handler=new MyHandler(this);
        //判断是登录还是游客
        if(UserInfoManager.getInstance().getServiceUserInfo()==null){
           loginType=0;//游客
        }else {
            loginType=1;//注册登录
        }
    }

    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        rl_account_cancel= findViewById(R.id.rl_account_cancel);
        rl_login= findViewById(R.id.rl_login);
        rl_exit_login= findViewById(R.id.rl_exit_login);
        if(loginType==0){
            rl_login.setVisibility(View.VISIBLE);
            rl_account_cancel.setVisibility(View.GONE);
            rl_exit_login.setVisibility(View.GONE);
        }else {
            rl_login.setVisibility(View.GONE);
            rl_account_cancel.setVisibility(View.VISIBLE);
            rl_exit_login.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        ib_back.setOnClickListener(this);
        rl_account_cancel.setOnClickListener(this);
        rl_exit_login.setOnClickListener(this);
        rl_login.setOnClickListener(this);
        // Only onLoginResult reacts; a failed login result is ignored and the user stays on this
        // screen.
        uniSDKEventLister=new UniSDKEventLister() {
            @Override
            public void onRequestLoginPage() {

            }

            @Override
            public void onLoginResult(boolean loginSuccess) {
                if(loginSuccess){
                    // On success, closes the mini programs, calls the application's exit, then
                    // starts MainActivityNew and finishes this screen.
                    MyApplication.getInstance().closeAllUniMP();
                    MyApplication.getInstance().exit();
                    Intent intent=new Intent(AccountCenterActivity.this, MainActivityNew.class);
                    startActivity(intent);
                    finish();
                }
            }
        };

        UniAppManager.getInstance().addSDKListener(uniSDKEventLister);
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        switch (id) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.rl_login:
            // Login and logout share this check. The dialog opens when there is no device, it is
            // not connected, it has no password data, its number is not in the UK set, or it is in
            // the set but not syncing. Only the last case, a UK-set device that is syncing, shows
            // the toast instead.
            case R.id.rl_exit_login:
                //判断当前设备是否连接
                Devices myDevices = ((MyApplication) getApplication()).getMyDevices();
                if (myDevices == null) {
                    showLogoutDialog();
                    return;
                }
                boolean connect = myDevices.isConnect();
                if (connect) {
                    PwdInfo pwdData = DeviceDataManager.getInstance().getPwdData();
                    if (pwdData != null) {
                        int deviceNumber = pwdData.getDeviceNumber();
                        // Example: if getDeviceNumber returns a number found in getUkNums, the
                        // sync flag decides between the dialog and the toast. Any other number
                        // goes straight to the dialog.
                        if (DeviceDataManager.getInstance().getUkNums().contains(deviceNumber)) {
                            if(!DeviceDataManager.getInstance().isSyncData()){
                                showLogoutDialog();
                            }else{
                                showWarningToast(getString(R.string.app_is_sync));
                            }

                        } else {
                            showLogoutDialog();
                        }

                    } else {
                        showLogoutDialog();
                    }
                } else {
                    showLogoutDialog();
                }

                break;
            case R.id.rl_account_cancel:
                Intent intent = new Intent();
                intent.setClass(this, CancelAccountActivity.class);
                startActivity(intent);
                break;

        }
    }
    private void showLogoutDialog(){
        if(logoutDailog==null){
            logoutDailog = new FullDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.view_distance_short, null);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            Button btn_yes = view.findViewById(R.id.btn_yes);
            Button btn_no = view.findViewById(R.id.btn_no);
            btn_yes.setTextColor(Color.parseColor("#fb4444"));
            // The wording is chosen only here, at first build; the reused dialog keeps it.
            if(loginType==1){
                tv_content.setText(getString(R.string.app_exit_login_hint));
            }else{
                tv_content.setText(getString(R.string.app_exit_off_line));
            }

            btn_no.setText(getString(R.string.app_no));
            btn_yes.setText(getString(R.string.app_yes));
            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissLogoutDialog();
                }
            });
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissLogoutDialog();
                    exitLogin();
                }
            });
            logoutDailog.setContentView(view);
            // Touching outside does not close the dialog, so it ends only through the yes or no
            // button.
            logoutDailog.setCanceledOnTouchOutside(false);
            logoutDailog.show();
        }else{
            logoutDailog.show();
        }
    }

    private void dismissLogoutDialog(){
        if(logoutDailog!=null){
            logoutDailog.dismiss();
        }
    }

    /**
     * 退出登录
     */
    private void exitLogin() {
        // The progress indicator stays up until one of the delayed tasks below dismisses it. The
        // unbind and disconnect requests are only started here; their callbacks are empty, so the
        // reset goes on without waiting for them.
        showProgress("");
        SpUtil.setCurUserID(this, "");
        removeBind();
        disConnect();
        //清除女性设置
        if (femaleDao == null) {
            femaleDao = new FemaleSettingDao(this);
        }
        femaleDao.delete();
        SpUtil.setLastDowloadDate(this, "");
        SpUtil.setBindDate(this, "");
        SpUtil.setDowload(this, false);
        SpUtil.setSportDowload(this, false);
        SpUtil.setFemale(this, 0);
        // The stored device password is reset to a fixed default together with the other per-user
        // flags above.
        SpUtil.saveDevicePwd(this, "0000");
        // This branch is chosen from the service user info at this moment, not from loginType.
        if(UserInfoManager.getInstance().getServiceUserInfo()!=null){

            UserInfoManager.getInstance().logout();
            UserManager.getInstance().logout();
            CommonConfigSPUtils.putBoolean("common_config", "is_from_logout", true);
            // After 2000 ms on the main thread, the task dismisses progress, calls exit, opens
            // LauncherActivity and finishes. The is_from_logout flag is written before this.
            JWArchTaskExecutor.getInstance().postToMainThread(()->{
                dismissProgress();
                MyApplication.getInstance().exit();
                Intent intent = new Intent(this, LauncherActivity.class);
                startActivity(intent);
                finish();

            },2000);
        }else {
            // A visitor is sent to the mini-app login page instead; a successful login there comes
            // back through onLoginResult.
            JWArchTaskExecutor.getInstance().postToMainThread(()->{
                dismissProgress();
                UniAppManager.getInstance().openLoginPage(this);

            },2000);
        }

    }

    /**
     * Handler that holds the activity only through a WeakReference, so a queued message cannot
     * keep it alive. handleMessage resolves the reference but takes no action on any message.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<AccountCenterActivity> reference;

        MyHandler(AccountCenterActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AccountCenterActivity activity = reference.get();
        }
    }

    /**
     * 删除绑定
     */
    private void removeBind() {
        // Asks the SDK to unbind the device; neither success nor error is reported to the user.
        CSSDKManager.getInstance().unbindDevice(new JWCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {

            }
        });

    }


    /**
     * 断开连接
     */
    private void disConnect() {
        // Asks the SDK to disconnect the device; the outcome is ignored just as in removeBind.
        CSSDKManager.getInstance().disconnectDevice(new JWCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

}
