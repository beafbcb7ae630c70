/*
 * Shows and changes the audio switch of the connected device. initData reads the current switch
 * state from the device and displays it. A user toggle is sent to the device only when the device
 * is connected and queryEarStatus reports bind state 1 and pair state 3. Whenever a toggle is
 * refused or fails, the switch is flipped back with reverting set, so the restoring setChecked
 * call does not re-enter the listener and send another command.
 */
package com.eltavel.fitup.device.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceOptManager;
import com.eltavel.fitup.deviceopt.listener.EarStatusListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;

/**
 * 独立蓝牙耳机
 */
public class Gt3AudioPairActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton ib_back;
    private Switch sb_dual_video;
    private Devices devices;
    private RelativeLayout rl_dual_video;
    private int earPairStatus = 0;
    //回退开关状态时不再触发监听
    private boolean reverting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dual_mode_audio_pair);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        devices = ((MyApplication) getApplication()).getMyDevices();
        // Without a device in the application state the screen closes at once, and the return
        // keeps the setup steps from using the null device.
        if (devices == null) {
            finish();
            return;
        }
        initView();
        initData();
        addListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    void initView() {
        ib_back = findViewById(R.id.ib_back);
        sb_dual_video = findViewById(R.id.sb_dual_video);
        rl_dual_video = findViewById(R.id.rl_dual_video);
    }

    void initData(){
        // When the device is not connected no read is sent, and the switch keeps its layout
        // default; a failed read also leaves it unchanged.
        if (!devices.isConnect()) {
            return;
        }
        // reverting keeps setChecked from firing the change listener, so the value read is not
        // sent back to the device.
        CSSDKManager.getAudioManager().readAudioSwitch(new JWValueCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                reverting = true;
                sb_dual_video.setChecked(data);
                reverting = false;
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    void addListener() {
        ib_back.setOnClickListener(this);
        sb_dual_video.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (reverting) {
                    return;
                }
                // The connection is checked on every toggle because it can drop after the screen
                // opened; in that case the switch goes back to its previous position.
                if (!((MyApplication) getApplication()).getMyDevices().isConnect()) {
                    reverting = true;
                    if (isChecked) {
                        sb_dual_video.setChecked(false);
                    } else {
                        sb_dual_video.setChecked(true);
                    }
                    reverting = false;
                    showWarningToast(getString(R.string.app_device_unconnect));
                    return;
                }

                // Ear status is queried before every change, and isChecked is the state the user
                // asked for.
                DeviceOptManager.getInstance(Gt3AudioPairActivity.this).queryEarStatus(new EarStatusListener() {
                    @Override
                    public void onEarStatus(int bindState, int pairState) {
                        // Any combination other than bind state 1 with pair state 3 restores the
                        // switch and shows the audio not-connected message.
                        if (bindState == 1 &&
                                pairState == 3) {
                            // On error the switch is flipped back and the error is shown.
                            CSSDKManager.getAudioManager().setAudioSwitch(isChecked, new JWCallback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError(int code, String desc) {
                                    reverting = true;
                                    sb_dual_video.setChecked(!isChecked);
                                    reverting = false;
                                    showWarningToast(desc);
                                }
                            });
                        } else {
                            reverting = true;
                            sb_dual_video.setChecked(!isChecked);
                            reverting = false;
                            showWarningToast(getString(R.string.app_connect_audio_not));
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the back button has a click action here.
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
        }
    }
}
