/*
 * Runs a body fat measurement on the connected wristband and shows a scanning animation and a
 * simulated progress percentage while it waits for the device result. A tap on the start button
 * first checks the connection and sync state. It then either stops a running measurement or starts
 * a new one. Devices that support state sync are first asked whether they are busy. Other devices
 * go through a battery check. startMeasure sends the start command off the main thread, runs the
 * 14-second timer and animation, and sets isMeasuring. The wristband callback delivers the result
 * or a status change, and the SDK listener resets the screen when the connection fails or drops.
 * onDestroy cancels the timer and animator and unregisters both listeners.
 */
package com.eltavel.fitup.health.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.databinding.ActivityBodyFatMeasureBinding;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.health.viewmodel.BodyFatMeasureViewModel;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.v2.utils.BatteryUtils;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.WristbandManagerCallback;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerReadHealthPacket;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;
import com.renrilin.ukprotocollibary.v2.entity.JWBodyFatInfo;

import java.util.Random;

/**
 * 体脂肪测量界面
 */
public class BodyFatMeasureActivity
        extends BaseVMActivity<ActivityBodyFatMeasureBinding, BodyFatMeasureViewModel> {

    private CountDownTimer timer;
    private ObjectAnimator animator;
    /**
     * Set by startMeasure; cleared by a result, a status update, a connection failure or
     * disconnect, and endMeasure. The start button toggles on it, and leaving the screen while it
     * is set sends the stop command.
     */
    private boolean isMeasuring = false;
    /**
     * Kept as fields so onDestroy can unregister the same instances that setupEvents registered.
     */
    private CSSDKListener listener;
    private WristbandManagerCallback wristbandCallback;

    @Override
    public BodyFatMeasureViewModel initViewModel() {
        return new ViewModelProvider
                .AndroidViewModelFactory(getApplication())
                .create(BodyFatMeasureViewModel.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer stays null until the first startTimer call.
        if (null != timer) {
            timer.cancel();
        }
        if (null != animator) {
            animator.cancel();
        }
        if (listener != null) {
            CSSDKManager.getInstance().removeSDKListener(listener);
        }
        if (wristbandCallback != null) {
            WristbandManager.getInstance().unRegisterCallback(wristbandCallback);
        }
    }

    @Override
    protected void onClickFinish() {
        // Sends the stop command to the wristband before the screen closes; onBackPressed does the
        // same.
        if (isMeasuring) {
            endMeasure();
        }
        super.onClickFinish();
    }

    @Override
    public void onBackPressed() {
        if (isMeasuring) {
            endMeasure();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setupEvents();
    }

    private void initData() {
        // This "measure ( 0% )" text is also the reset text used by endMeasure and the failure and
        // disconnect paths.
        mBinding.tvMeasureStatus.setText(getString(R.string.app_measure) + "( 0% )");
        initAnimator();
    }

    private void setupEvents() {
        addConnectStatusListener();
        wristbandCallback = new WristbandManagerCallback() {
            @Override
            public void onBodyFatDataRes(JWBodyFatInfo jwBodyFatInfo) {
                super.onBodyFatDataRes(jwBodyFatInfo);
                // Cancelling the timer first stops later ticks and onFinish from overwriting the
                // completed text.
                cancelTimer();
                mViewModel.update(jwBodyFatInfo);
                isMeasuring = false;
                SkinManager.get().setImageDrawable(mBinding.btnStartMeasure, R.drawable.btn_body_fat_re_measure);
                mBinding.tvMeasureStatus.setText(getString(R.string.app_measure_completed));
            }

            @Override
            public void onDeviceMeasureStatusUpdated(int status) {
                super.onDeviceMeasureStatusUpdated(status);
                cancelTimer();
                isMeasuring = false;
                //取消或测量失败
                if (status == 0) {
                    SkinManager.get().setImageDrawable(mBinding.btnStartMeasure, R.drawable.btn_body_fat_start_measure);
                    mBinding.tvMeasureStatus.setText(getString(R.string.app_measure) + "( 0% )");
                } else if (status == 1) {
                    SkinManager.get().setImageDrawable(mBinding.btnStartMeasure, R.drawable.btn_body_fat_re_measure);
                    mBinding.tvMeasureStatus.setText(getString(R.string.app_test_fail));
                }
            }

        };
        WristbandManager.getInstance().registerCallback(wristbandCallback);
        mBinding.btnStartMeasure.setOnClickListener(v -> {
            // checkDeviceStatus shows its own toast when it returns false, so nothing more is
            // needed here.
            if (checkDeviceStatus()) {
                //测量中--》不可测量--》恢复初始状态(或更新界面)
                if (isMeasuring) {
                    endMeasure();
                    return;
                }
                DeviceFunction deviceFunction = DeviceDataManager.getInstance().getFunctionDeviceSupportData();
                // Devices reporting state sync as SUPPORT go through getHealth, which starts
                // without the battery check; all others start only after BatteryUtils reports
                // success.
                if (deviceFunction.getDeviceStateSync() != null &&
                        deviceFunction.getDeviceStateSync() == EFunctionStatus.SUPPORT) {
                    getHealth();
                } else {
                    BatteryUtils.checkBattery(this, new JWCallback() {
                        @Override
                        public void onSuccess() {
                            startMeasure();
                        }

                        @Override
                        public void onError(int errorCode, String errorDesc) {
                            showWarningToast(errorDesc);
                        }
                    });
                }
            }
        });
    }

    private void addConnectStatusListener() {
        // The connecting and connect-success callbacks are empty. Failure and disconnect reset the
        // screen like endMeasure does, but send no stop command.
        listener = new CSSDKListener() {
            @Override
            public void onConnecting(String mac) {

            }

            @Override
            public void onConnectSuccess(CSDeviceInfo csDeviceInfo, DeviceFunction deviceFunction) {

            }

            @Override
            public void onConnectFailed(String mac, int errorCode, String errorDesc) {
                showWarningToast(getString(R.string.app_device_unconnect));
                cancelTimer();
                isMeasuring = false;
                SkinManager.get().setImageDrawable(mBinding.btnStartMeasure, R.drawable.btn_body_fat_start_measure);
                mBinding.tvMeasureStatus.setText(getString(R.string.app_measure) + "( 0% )");
            }

            @Override
            public void onDisConnected(String mac) {
                showWarningToast(getString(R.string.app_device_unconnect));
                cancelTimer();
                isMeasuring = false;
                SkinManager.get()
                        .setImageDrawable(mBinding.btnStartMeasure, R.drawable.btn_body_fat_start_measure);
                mBinding.tvMeasureStatus.setText(getString(R.string.app_measure) + "( 0% )");
            }

        };
        CSSDKManager.getInstance().addSDKListener(listener);
    }

    private void startMeasure() {
        // Hides the previous result views while a new measurement runs.
        mViewModel.bodyFatInfoVisibility.set(View.GONE);
        mViewModel.moreDataVisibility.set(View.GONE);
        // The start command runs on the disk-IO executor. The timer, flag and button change right
        // away, without waiting for the command to finish.
        JWArchTaskExecutor.getInstance()
                .executeOnDiskIO(() -> {
                    //开始测量
                    WristbandManager.getInstance().setBodyFatMeasure(true);
                });
        startTimer();
        isMeasuring = true;
        SkinManager.get().setImageDrawable(mBinding.btnStartMeasure, R.drawable.btn_body_fat_pause_measure);
    }

    private void endMeasure() {
        JWArchTaskExecutor.getInstance()
                .executeOnDiskIO(() -> {
                    WristbandManager.getInstance().setBodyFatMeasure(false);
                });
        cancelTimer();
        isMeasuring = false;
        SkinManager.get().setImageDrawable(mBinding.btnStartMeasure, R.drawable.btn_body_fat_start_measure);
        mBinding.tvMeasureStatus.setText(getString(R.string.app_measure) + "( 0% )");
    }

    private boolean checkDeviceStatus() {
        Devices devices = ((MyApplication) getApplication()).getMyDevices();
        if (devices == null || !devices.isConnect()) {
            showWarningToast(getResources().getString(R.string.app_device_unconnect));
            return false;
        }
        // Measuring is refused while a data sync is in progress.
        if (DeviceDataManager.getInstance().isSyncData()) {
            showWarningToast(getResources().getString(R.string.app_is_sync));
            return false;
        }
        return true;
    }

    //查询当前状态
    private void getHealth() {
        // When the SDK reports no connection, getHealth returns silently, with no toast and no
        // measurement.
        boolean isConnected = CSSDKManager.getInstance().isConnected();
        if (isConnected) {
            CSSDKManager.getFunctionManager().readHealth(new JWValueCallback<ApplicationLayerReadHealthPacket>() {
                @Override
                public void onSuccess(ApplicationLayerReadHealthPacket applicationLayerReadHealthPacket) {
                    // A true result from checkHealthStatus is reported as the device being busy; a
                    // read error gets the same toast.
                    if (Utils.checkHealthStatus(applicationLayerReadHealthPacket)) {
                        showWarningToast(getResources().getString(R.string.app_device_busy));
                    } else {
                        startMeasure();
                    }
                }

                @Override
                public void onError(int errorCode, String errorDesc) {
                    showWarningToast(getResources().getString(R.string.app_device_busy));
                }
            });
        }
    }

    private void initAnimator() {
        // translationY runs from -200 to 200 pixels over 1400 ms, then reverses, and repeats until
        // it is cancelled.
        animator = ObjectAnimator.ofFloat(mBinding.viewScan, "translationY", -200, 200);
        animator.setDuration(1400);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addListener(new AnimatorListenerAdapter() {
            // Both cancel and end put the scan view back at translation 0.
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                mBinding.viewScan.setTranslationY(0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mBinding.viewScan.setTranslationY(0);
            }
        });
    }

    //测量时长是14s，每秒更新进度的百分比，第14秒时完成测量
    private void startTimer() {
        animator.start();
        int countTime = 14000;
        // Ticks arrive once a second over the 14 seconds. The timer only drives the display and
        // never ends the measurement.
        timer = new CountDownTimer(countTime, 1000) {

            /**
             * Callback fired on regular interval.
             * @param millisUntilFinished The amount of time until finished.
             */
            @Override
            public void onTick(long millisUntilFinished) {
                // A fresh Random each tick adds 1 to 3 points of jitter so the displayed progress
                // is not strictly linear.
                Random rand = new Random();
                int mSecondLeft = (int) (millisUntilFinished / 1000);
                int mSecondMax = (countTime / 1000);
                // mul is the number of whole seconds elapsed. With 10 s left, mul is 4 and 7.225 ×
                // 4 = 28.9 truncates to 28, so the display reads 29 to 31%.
                int mul = ((mSecondMax - mSecondLeft));
                float pass = 7.225f;
                float temp = pass * (float) mul;
                int goal = (int) temp;
                goal += rand.nextInt(3) + 1;
                // Capped at 99 so 100% never shows before the device result; at mul 14, 7.225 × 14
                // = 101.15 would exceed it.
                int ret = (goal >= 100 ? 99 : goal);
                mBinding.tvMeasureStatus.setText(getString(R.string.app_measuring) + "...( " + ret + "% )");
            }

            /**
             * Callback fired when the time is up.
             */
            @Override
            public void onFinish() {
                // isMeasuring stays true after the countdown; only a device callback, a connection
                // event or endMeasure clears it.
                mBinding.tvMeasureStatus.setText(getString(R.string.app_measure_handle));
            }
        }.start();
    }

    private void cancelTimer() {
        // animator is created in initData before any callback is registered, so it is non-null
        // here; cancelling it triggers the listener that resets the scan view.
        animator.cancel();
        if (null != timer) {
            timer.cancel();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_body_fat_measure;
    }

    @Override
    public int initVariableID() {
        return 1;
    }
}
