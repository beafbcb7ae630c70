/*
 * Screen of data-sharing entries: a third-party sport link, Google Fit and Health Connect, each
 * opening its own setup activity. onCreate binds views, initData decides which rows are visible,
 * and addListener routes every click to onClick, which rechecks each entry's conditions at tap
 * time and shows a warning toast when one fails. clearAndGo, MyHandler and go form a separate
 * chain: show progress, pop this activity and call the application's exit, then after one second
 * send message 1 so go opens MainActivityNew in a new, cleared task.
 */
package com.eltavel.fitup.setup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.health.activity.MainActivityNew;
import com.eltavel.fitup.health.util.HealthConnectManager;
import com.eltavel.fitup.utils.AppInfoUtil;
import com.eltavel.fitup.utils.AppUtils;
import com.eltavel.fitup.utils.InstallApkUtils;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.wind.me.xskinloader.SkinManager;

import java.lang.ref.WeakReference;

public class DataAccessActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton ib_back;
    private RelativeLayout rl_content;
    private RelativeLayout rl_wechat_sport;
    private RelativeLayout rl_google_fit;
    private RelativeLayout rl_health_connect;

    /**
     * Created in initData; it reaches the activity only weakly, so a delayed message does not keep
     * the activity alive.
     */
    private MyHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_access);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        initView();
        initData();
        addListener();
    }

    private void initView(){
        ib_back = findViewById(R.id.ib_back);
        rl_content = findViewById(R.id.rl_content);
        rl_wechat_sport = findViewById(R.id.rl_wechat_sport);
        rl_google_fit = findViewById(R.id.rl_google_fit);
        rl_health_connect = findViewById(R.id.rl_health_connect);
    }

    private void initData(){
        handler = new MyHandler(this);
        // The sport row is shown only when the com.tencent.mm package is installed.
        if(InstallApkUtils.isApplicationAvilible(getApplicationContext(), "com.tencent.mm")){
            rl_wechat_sport.setVisibility(View.VISIBLE);
        }else{
            rl_wechat_sport.setVisibility(View.GONE);
        }
        // The Google Fit row needs the com.google.android.apps.fitness package installed and
        // AppUtils.isDeepFit() to be false.
        if(InstallApkUtils.isApplicationAvilible(getApplicationContext(),"com.google.android.apps.fitness") && !AppUtils.isDeepFit()){
            rl_google_fit.setVisibility(View.VISIBLE);
        }else{
            rl_google_fit.setVisibility(View.GONE);
        }
        // The Health Connect row follows HealthConnectManager's availability check.
        if(HealthConnectManager.getInstance().checkHealthConnectAvailability()){
            rl_health_connect.setVisibility(View.VISIBLE);
        }else{
            rl_health_connect.setVisibility(View.GONE);
        }
    }

    private void addListener(){
        ib_back.setOnClickListener(this);
        // rl_content gets this listener, but onClick has no case for its id, so its taps fall
        // through the switch without effect.
        rl_content.setOnClickListener(this);
        rl_wechat_sport.setOnClickListener(this);
        rl_google_fit.setOnClickListener(this);
        rl_health_connect.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent ;
        boolean connect ;
        boolean support;
        switch ((v.getId())){
            case R.id.ib_back:
                finish();
                break;
            // Google Play services must report SUCCESS, and the fitness package is checked again
            // because it can be removed after onCreate decided visibility.
            case R.id.rl_google_fit:
                //检查GooglePlay服务
                boolean googleServiceAvailable = checkGoogleService();
                String band = AppInfoUtil.getBand();
                if(band != null && band.equalsIgnoreCase("huawei")){

                }
                if(googleServiceAvailable){
                    if(InstallApkUtils.isApplicationAvilible(getApplicationContext(), "com.google.android.apps.fitness")){
                        intent = new Intent();
                        intent.setClass(DataAccessActivity.this, GoogleFitActivty.class);
                        startActivity(intent);
                    }else{
                        showWarningToast(getString(R.string.app_not_install_google_fit));
                    }
                }else{
                    showWarningToast(getString(R.string.app_not_support_google_service));
                }
                break;
            // Availability is rechecked on tap, since it can change after initData ran.
            case R.id.rl_health_connect:
                if(HealthConnectManager.getInstance().checkHealthConnectAvailability()){
                    intent = new Intent();
                    intent.setClass(DataAccessActivity.this, HealthConnectInfoActivity.class);
                    startActivity(intent);
                }else{
                    showWarningToast(getString(R.string.app_not_install_google_health_connect));
                }
                break;
            // Checks run in order: the device is connected, the device reports the sport function
            // as SUPPORT, and com.tencent.mm is installed; a disconnected device shows a toast and
            // also closes this screen.
            case R.id.rl_wechat_sport:
                connect = checkConnect();
                if(connect){
                    //设备处于连接状态
                    support = checkSupport();
                    if (support) {
                        //检查微信是否安装
                        if (InstallApkUtils.isApplicationAvilible(getApplicationContext(), "com.tencent.mm")) {
                            //检查都通过,就进行跳转
                            intent = new Intent();
                            intent.setClass(DataAccessActivity.this, WeRunActivity.class);
                            startActivity(intent);
                        } else {
                            //微信没有安装,给出警告提示
                            showWarningToast(getString(R.string.app_not_install_we_chat));
                        }
                    } else {
                        //设备不支持,给出提示
                        showWarningToast(getString(R.string.app_not_support));
                    }
                }else{
                    showWarningToast(getString(R.string.app_device_unconnect));
                    finish();
                }
                break;
        }
    }

    /**
     * Shows progress, removes this activity from the application's stack and calls exit, then
     * waits one second before MyHandler calls go.
     */
    private void clearAndGo(){
        showProgress("");
        ((MyApplication)getApplication()).pop(this);
        ((MyApplication)getApplication()).exit();
        //一秒后跳转
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        },1000);
    }

    /**
     * 检查设备是否处于连接状态
     */
    private boolean checkConnect(){
        // Defaults to false, so no stored device counts as not connected.
        boolean connect = false;
        //通过判断全局的设备信息
        Devices device = ((MyApplication) getApplication()).getMyDevices();
        if(device != null){
            connect = device.isConnect();
        }
        return connect;
    }

    /**
     * 设备是否功能支持
     */
    private boolean checkSupport(){
        //检查设备功能支持
        boolean support = false;
        // support becomes true only when function data exists, its getWeChatSport value is
        // non-null and equals SUPPORT; any missing step returns false.
        DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
        if(deviceFunction != null){
            //支持对应的功能
            EFunctionStatus functionStatus = deviceFunction.getWeChatSport();
            if(functionStatus != null){
                //如果功能struct 不为空,则进行判断
                if(functionStatus == EFunctionStatus.SUPPORT){
                    support = true;
                }
            }
        }
        return support;
    }

    /**
     * 检查google service服务是否可用
     */
    private boolean checkGoogleService(){
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        // Any result other than ConnectionResult.SUCCESS, such as a missing, outdated or disabled
        // service, counts as unavailable.
        int googleCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        return (googleCode == ConnectionResult.SUCCESS);
    }

    /**
     * 跳转界面
     */
    private void go(){
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, added
        // next, so MainActivityNew starts as the root of a fresh task.
        dismissProgress();
        Intent intent = new Intent(DataAccessActivity.this, MainActivityNew.class);
        //清除单task
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private static class MyHandler extends Handler{
        private final WeakReference<DataAccessActivity> reference;

        public MyHandler(DataAccessActivity activity){
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is sent only by clearAndGo's delayed runnable.
            if(msg.what == 1){
                reference.get().go();
            }
        }
    }
}
