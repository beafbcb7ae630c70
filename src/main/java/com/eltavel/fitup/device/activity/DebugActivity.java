/*
 * Debug screen whose buttons send single device commands. One onClick handles every button by
 * switching on the view id. The heart-rate and debug broadcast toggles call DeviceOptManager,
 * which returns a boolean at once, and a success or failure toast follows from that value. The
 * exercise-lack action goes through UkOptManager and reports back later through an OptListener
 * callback. initView fills the button fields, and addListener, which runs after it, attaches this
 * activity to each of them.
 */
package com.eltavel.fitup.device.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.deviceopt.DeviceOptManager;
import com.eltavel.fitup.deviceopt.UkOptManager;
import com.eltavel.fitup.deviceopt.listener.OptListener;
import com.wind.me.xskinloader.SkinManager;

/** 
 * 调试界面
 */

public class DebugActivity extends BaseActivity implements View.OnClickListener{

    private final String tag = "DebugActivity";
    private ImageButton ib_back;
    private Button btn_open_hr_notify,btn_close_hr_notify,btn_open_debug_notify,btn_close_debug_notify,btn_exercise_lack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        SkinManager.get().setWindowStatusBarColor(getWindow(),R.color.nor_cl_normal_status_bar);
        initView();
        initData();
        // addListener must follow initView, since it calls setOnClickListener on the fields
        // initView assigns.
        addListener();
    }

    private void initView(){
        ib_back = (ImageButton)findViewById(R.id.ib_back);
        btn_open_hr_notify = (Button)findViewById(R.id.btn_open_hr_notify);
        btn_close_hr_notify = (Button)findViewById(R.id.btn_close_hr_notify);
        btn_open_debug_notify = (Button)findViewById(R.id.btn_open_debug_notify);
        btn_close_debug_notify = (Button)findViewById(R.id.btn_close_debug_notify);
        btn_exercise_lack = (Button)findViewById(R.id.btn_exercise_lack);
    }

    private void initData(){

    }

    private void addListener(){
        ib_back.setOnClickListener(this);
        btn_open_hr_notify.setOnClickListener(this);
        btn_close_hr_notify.setOnClickListener(this);
        btn_open_debug_notify.setOnClickListener(this);
        btn_close_debug_notify.setOnClickListener(this);
        btn_exercise_lack.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Every button shares this one listener; a view id with no case does nothing.
        switch (v.getId()){
            case R.id.ib_back://返回按钮
                finish();
                break;
            case R.id.btn_open_hr_notify://打开心率广播
                setHrNotify(true);
                break;
            case R.id.btn_close_hr_notify://关闭心率广播
                setHrNotify(false);
                break;
            case R.id.btn_open_debug_notify://打开调试广播
                setDebugNotify(true);
                break;
            case R.id.btn_close_debug_notify://关闭调试广播
                setDebugNotify(false);
                break;
            case R.id.btn_exercise_lack: //运动缺失
                setExerciseLack();
                break;
        }
    }

    private void setHrNotify(boolean open) {
        // The boolean returned by setHrNotify is the only result checked: true shows the success
        // toast and false the failure toast.
        if(DeviceOptManager.getInstance(this).setHrNotify(open)){
            showWarningSuccessToast(getString(R.string.app_setting_success));
        }else{
            showWarningToast(getString(R.string.app_setting_fail));
        }
    }

    private void setDebugNotify(boolean open){
        // Same pattern as setHrNotify: the returned boolean alone picks the toast.
        if(DeviceOptManager.getInstance(this).setDebugNotify(open)){
            showWarningSuccessToast(getString(R.string.app_setting_success));
        }else{
            showWarningToast(getString(R.string.app_setting_fail));
        }
    }

    private void setExerciseLack(){
        // Unlike the two toggles, this result arrives asynchronously, so the toasts are shown from
        // the OptListener callbacks and not from a return value.
        UkOptManager.getInstance(this).setExerciseLack(new OptListener() {
            @Override
            public void onFail() {
                showWarningToast(getString(R.string.app_setting_fail));
            }

            @Override
            public void onSuccess() {
                showWarningSuccessToast(getString(R.string.app_setting_success));
            }
        });
    }
}
