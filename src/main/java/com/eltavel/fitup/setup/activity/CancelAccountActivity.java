/*
 * Deletes the signed-in user's account on the server, then wipes local user and device state and
 * restarts the app at the launcher. A tap on the exit row starts logoutCall, which shows a
 * progress indicator and calls the delete-account API. On success it posts message 3 and then
 * message 4 to MyHandler. Message 3 shows the third confirmation panel, and message 4 runs
 * exitLogin for the local cleanup. The clickExit flag is shared between the click handler and the
 * request callbacks, and it blocks a second request while one is pending.
 */
package com.eltavel.fitup.setup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.dao.FemaleSettingDao;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.login.dao.UserInfoResultDao;
import com.eltavel.fitup.login.dao.VisitInfoDao;
import com.eltavel.fitup.network.v2.ApiManager;
import com.eltavel.fitup.network.v2.BaseHttpObserver;
import com.eltavel.fitup.network.v2.SchedulerTransformer;
import com.eltavel.fitup.utils.CommonConfigSPUtils;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.v2.ui.activity.LauncherActivity;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.lang.ref.WeakReference;

public class CancelAccountActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton ib_back;
    private LinearLayout rl_logout_confirm1;
    private LinearLayout rl_logout_confirm2;
    private LinearLayout rl_logout_confirm3;
    /**
     * Created in initView; handleMessage only acts on messages 2, 3 and 4.
     */
    private Handler handler;
    private RelativeLayout rl_exit_login;
    private static String tag = CancelAccountActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_account);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        initView();
        setListener();
    }

    private void initView() {
        handler = new MyHandler(this);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        rl_logout_confirm1 = (LinearLayout) findViewById(R.id.rl_logout_confirm1);
        rl_logout_confirm2 = (LinearLayout) findViewById(R.id.rl_logout_confirm2);
        rl_logout_confirm3 = (LinearLayout) findViewById(R.id.rl_logout_confirm3);
        rl_exit_login = findViewById(R.id.rl_exit_login);
    }

    private void setListener() {
        ib_back.setOnClickListener(this);
        rl_exit_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.rl_exit_login:
                    // clickExit is set to 1 before the request starts, so extra taps are ignored
                    // until a callback resets it to 0.
                    if(clickExit==0){
                        clickExit = 1;
                        logoutCall();
                    }
                break;
        }
    }

    /**
     * 0 means no delete request is pending, and 1 means a request is in flight.
     */
    private int clickExit = 0;
    private void logoutCall() {
        // The progress indicator stays up until onError runs or the delayed task at the end of
        // exitLogin dismisses it.
        showProgress("");
        ApiManager.getInstance().deleteUserAccount(UserInfoManager.getInstance().getUserID()).compose(new SchedulerTransformer<>()).subscribe(new BaseHttpObserver<Void>() {

            @Override
            protected void onError(int errCode, String msg) {
                super.onError(errCode, msg);
                dismissProgress();
                showWarningToast(msg);
                // Resetting the flag after a failure lets the user tap again to retry.
                clickExit = 0;
            }

            @Override
            protected void onSuccess(Void aVoid, int code, String vtl) {
                super.onSuccess(aVoid, code, vtl);
                clickExit = 0;
                // Both messages go to the same Handler, and message 4 is sent 10 ms after message
                // 3, so the panel switch runs before exitLogin starts.
                handler.sendEmptyMessage(3);
                handler.sendEmptyMessageDelayed(4, 10);
            }
        });
    }

    /**
     * Holds the activity through a WeakReference, so queued messages do not keep a strong
     * reference to it.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<CancelAccountActivity> reference;

        MyHandler(CancelAccountActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            CancelAccountActivity activity = reference.get();
            // 2 shows the second panel, 3 shows the third panel, and 4 runs the local logout.
            switch (msg.what) {
                case 2:
                    activity.refView1();
                    break;
                case 3:
                    activity.refView2();
                    break;
                case 4:
                    activity.exitLogin();
                    break;
            }
        }
    }

    /**
     * Shows only the second confirmation panel.
     */
    private void refView1(){
        rl_logout_confirm1.setVisibility(View.GONE);
        rl_logout_confirm2.setVisibility(View.VISIBLE);
        rl_logout_confirm3.setVisibility(View.GONE);
    }

    /**
     * Shows only the third confirmation panel.
     */
    private void refView2(){
        rl_logout_confirm1.setVisibility(View.GONE);
        rl_logout_confirm2.setVisibility(View.GONE);
        rl_logout_confirm3.setVisibility(View.VISIBLE);
    }


    /**
     * Runs on the main thread from message 4. It deletes the stored user and visit records, clears
     * the application's cached user object, and zeroes two counters. It then disconnects the
     * device and clears female settings along with the download, bind and female preferences. It
     * resets the device password to "0000" and logs out both user managers before scheduling the
     * restart.
     */
    private void exitLogin(){
        // The DAOs are created only when needed and kept in fields, so a repeat call reuses them.
        if(uDao==null){
            uDao = new UserInfoResultDao(CancelAccountActivity.this);
        }
        uDao.delete();
        ((MyApplication)getApplication()).setUirb(null);
        if(dao==null){
            dao = new VisitInfoDao(CancelAccountActivity.this);
        }
        dao.delete();
        SpUtil.setCaredNum(CancelAccountActivity.this,0);
        SpUtil.setConfirmNum(CancelAccountActivity.this,0);
        //断开蓝牙
        disConnect();

        if(femaleDao==null){
            femaleDao = new FemaleSettingDao(CancelAccountActivity.this);
        }
        femaleDao.delete();
        SpUtil.setLastDowloadDate(CancelAccountActivity.this,"");
        SpUtil.setBindDate(CancelAccountActivity.this,"");
        SpUtil.setDowload(CancelAccountActivity.this,false);
        SpUtil.setSportDowload(CancelAccountActivity.this,false);
        SpUtil.setFemale(CancelAccountActivity.this,0);
        SpUtil.saveDevicePwd(CancelAccountActivity.this,"0000");
        UserInfoManager.getInstance().logout();
        UserManager.getInstance().logout();//清除用户信息

        // Sets is_from_logout to true before the launcher starts, so the preference is already in
        // place when the next screen runs.
        CommonConfigSPUtils.putBoolean("common_config","is_from_logout",true);
        // After a 2000 ms delay, dismisses progress and calls MyApplication.exit(). It then starts
        // LauncherActivity and finishes this screen.
        JWArchTaskExecutor.getInstance().postToMainThread(() -> {
            dismissProgress();
            MyApplication.getInstance().exit();
            Intent intent = new Intent(CancelAccountActivity.this, LauncherActivity.class);
            startActivity(intent);
            CancelAccountActivity.this.finish();
        },2000);
    }

    private VisitInfoDao dao;
    private UserInfoResultDao uDao;
    private FemaleSettingDao femaleDao;

    /**
     * Asks the SDK to disconnect but ignores both callbacks. The local state below is updated
     * right away, whatever the disconnect's outcome.
     */
    private void disConnect(){
        CSSDKManager.getInstance().disconnectDevice(new JWCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String msg) {
            }
        });

        Devices myDevices = ((MyApplication) this.getApplication()).getMyDevices();
        // getMyDevices may return null when no device is stored; in that case only the data
        // clearing and the auto-connect reset run.
        if(myDevices!=null){
            myDevices.setConnect(false);
        }
        DeviceDataManager.getInstance().clearDeviceData();
        // Turns off the auto-connect preference after the device data is cleared.
        SpUtil.setAutoConnect(CancelAccountActivity.this, false);
    }

}
