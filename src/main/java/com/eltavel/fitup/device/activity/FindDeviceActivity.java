/*
 * Sends a find-device command to the connected device and animates FindDeviceView while a find
 * cycle lasts. On entry the command is sent after a one-second delay. A second delayed task then
 * clears onFind and sends message 1 to MyHandler, which stops the animation. Tapping the view
 * starts a new cycle only when onFind is false, so taps during a running cycle are ignored.
 */
package com.eltavel.fitup.device.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.widget.FindDeviceView;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.JWCallback;

import java.lang.ref.WeakReference;

/**
 * 设备找回
 */
public class FindDeviceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Length of one find cycle: 4 seconds by default, or 30 seconds when CSSDKManager reports a QC
     * device, set in onCreate before the first cycle starts.
     */
    private long delayMillis = 4 * 1000;
    private ImageButton ib_back;
    private FindDeviceView fdv;
    private Handler handler;
    private boolean onFind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_device);
        if (CSSDKManager.getInstance().isQCDevice()){
            delayMillis = 30 * 1000;
        }
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        initView();
        initData();
        addListener();
    }

    @Override
    protected void onDestroy() {
        // Removes pending delayed tasks and messages so they do not run after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        stopFind();
        super.onDestroy();
    }

    private void initView() {
        ib_back = findViewById(R.id.ib_back);
        fdv = findViewById(R.id.fdv);
    }

    private void initData() {
        handler = new MyHandler(this);
        firstFind();
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        fdv.setOnClickListener(this);
    }

    //刚进入界面后自动调用
    private void firstFind() {
        fdv.start();
        onFind = true;
        // The first command waits one second after the screen opens, while startFind sends it
        // immediately.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                findDevice();
            }
        }, 1000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared before the stop message, so the next tap can start a new
                // cycle.
                onFind = false;
                handler.sendEmptyMessage(1);
            }
        }, delayMillis);
    }

    private void startFind() {
        fdv.start();
        onFind = true;
        findDevice();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onFind = false;
                handler.sendEmptyMessage(1);
            }
        }, delayMillis);
    }

    private void stopFind() {
        fdv.stop();
    }

    private void findDevice() {
        CSSDKManager.getFunctionManager().findDevice(new JWCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.fdv:
                if (!onFind){
                    startFind();
                }
                break;
        }
    }

    /**
     * Holds the activity only weakly, so queued messages do not keep a closed screen alive;
     * message 1 stops the animation.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<FindDeviceActivity> reference;

        public MyHandler(FindDeviceActivity activity) {
            reference = new WeakReference<FindDeviceActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FindDeviceActivity activity = reference.get();
            if (msg.what == 1) {
                activity.stopFind();
            }
        }
    }
}
