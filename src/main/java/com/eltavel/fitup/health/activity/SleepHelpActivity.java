/*
 * Runs a timed sleep-help session on a connected wristband, using the minutes, mode and level
 * passed in the launching intent. Tapping start checks Bluetooth and the connection, reads the
 * band's health status to see if it is busy, checks the battery, and then sends the start command
 * on an IO thread. The band's answer arrives in onSetSleepHelpRsp, which starts the countdown and
 * animation, shows a busy warning, or resets the screen. The shared isStart flag decides whether a
 * click, the back key or the left button ends the session or asks for confirmation first. A
 * disconnect or failed connection stops the timer and closes the screen; the band callback and SDK
 * listener are removed in onDestroy.
 */
package com.eltavel.fitup.health.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.lifecycle.ViewModelProvider;

import com.eltavel.fitup.R;
import com.eltavel.fitup.databinding.ActivitySleepHelpBinding;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.health.viewmodel.SleepHelpViewModel;
import com.eltavel.fitup.mvvm.BaseVMActivity;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.ScreenUtil;
import com.eltavel.fitup.utils.Utils;
import com.eltavel.fitup.v2.utils.BatteryUtils;
import com.eltavel.fitup.widget.dialog.CommonMessageDialog;
import com.renrilin.ukprotocollibary.WristbandManager;
import com.renrilin.ukprotocollibary.WristbandManagerCallback;
import com.renrilin.ukprotocollibary.applicationlayer.ApplicationLayerReadHealthPacket;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

public class SleepHelpActivity extends BaseVMActivity<ActivitySleepHelpBinding, SleepHelpViewModel> {
    private static final String TAG = "SleepHelpActivity";
    /**
     * Built lazily by addConnectListener and removed from the SDK manager in onDestroy.
     */
    private CSSDKListener listener;
    /**
     * Session length in minutes, read from the intent; it sets the countdown length (time * 60
     * seconds) and is passed twice to setSleepHelp.
     */
    private int time;
    private int mode;
    private int level;
    //防止连续点击
    private long lastClickTime = 0;
    /**
     * Created on the first confirmed start and then reused; start() always counts down from the
     * full duration again.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set true only when the band answers status 1, and cleared on busy, reset or finish; clicks,
     * back and the left button branch on it.
     */
    private boolean isStart = false;

    @Override
    public SleepHelpViewModel initViewModel() {
        return new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(SleepHelpViewModel.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WristbandManager.getInstance().unRegisterCallback(callback);
        if (listener!=null){
            CSSDKManager.getInstance().removeSDKListener(listener);
        }
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // While a session runs, leaving needs a confirmation, which also sends the stop command to
        // the band.
        if (isStart){
            showExitTips();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void initStatusBar() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //竖屏
        // Draws edge to edge behind transparent status and navigation bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(0x00000000);
        window.setStatusBarColor(0x00000000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras read as 0, so the screen closes here before any callback or listener is
        // registered.
        if (!initData()){
            finish();
            return;
        }
        setSwipeBackEnable(false);
        WristbandManager.getInstance().registerCallback(callback);
        initData();
        initView();
        setupEvents();
        // Shows the full duration and the start icon; for example, time 10 displays "10:00".
        resetStatus();
    }

    private boolean initData() {
        Intent intent = getIntent();
        time = intent.getIntExtra("time", 0);
        mode = intent.getIntExtra("mode", 0);
        level = intent.getIntExtra("level", 0);
        // Mode 0 is accepted because it is the first mode; time or level 0 means the extras were
        // not supplied.
        return time != 0 && level != 0;
    }

    private final WristbandManagerCallback callback = new WristbandManagerCallback(){
        @Override
        public void onSetSleepHelpRsp(int status){
            super.onSetSleepHelpRsp(status);
            Logger.d(TAG,"status = " + status);
            if (status == 2){
                showWarningToast(getString(R.string.app_device_busy));
                isStart = false;
                if (countDownTimer!=null){
                    countDownTimer.cancel();
                }
            }else if (status == 1){
                mBinding.btnStart.setImageDrawable(ContextCompat.getDrawable(SleepHelpActivity.this, R.drawable.btn_sleep_help_pause));
                mBinding.imgAnim.start();
                isStart = true;
                startCountdown();
            }else {
                resetStatus();
            }

        }
    };

    private void resetStatus(){
        // Guards the view updates when a reply or timer finish arrives after finish(), for example
        // after the exit dialog closes the screen.
        if (isFinishing()){
            return;
        }
        isStart = false;
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
        mBinding.tvTime.setText(convertSeconds(time * 60));
        mBinding.btnStart.setImageDrawable(ContextCompat.getDrawable(SleepHelpActivity.this, R.drawable.btn_sleep_help_start));
        mBinding.imgAnim.pause();
    }

    private void startCountdown(){
        if (countDownTimer == null){
            // The long literal keeps the millisecond product in long arithmetic; for example, 30
            // minutes gives 1,800,000 ms with a tick every second.
            countDownTimer = new CountDownTimer(time * 60 *1000L,1000L){
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shadows the time field; the remaining seconds are truncated, so 59,999 ms
                    // shows "00:59".
                    int time = (int)(millisUntilFinished/1000);
                    mBinding.tvTime.setText(convertSeconds(time));
                }

                @Override
                public void onFinish() {
                    // Only resets the screen; no stop command is sent to the band when the
                    // countdown runs out.
                    resetStatus();
                }
            };
        }
        countDownTimer.start();
    }

    private void initView(){
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        int width = ScreenUtil.getScreenWidth(SleepHelpActivity.this);
        ViewGroup.LayoutParams params = mBinding.btnStart.getLayoutParams();
        // Scales the button from a 375-wide design size; on a 1080 px wide screen the width is
        // 1080 / 375 * 179 = 515 px and the height is 181 px.
        params.width = (int)(width / 375f * 179);
        params.height = (int)(width / 375f * 63);
        mBinding.btnStart.setLayoutParams(params);
    }

    private void setupEvents(){
        addConnectListener();
        mBinding.btnStart.setOnClickListener(v->{
            long currentTime = System.currentTimeMillis();
            // Ignores taps that come within 1000 ms of the previous accepted tap.
            if (currentTime - lastClickTime < 1000) {
                return;
            }
            lastClickTime = currentTime;
            // Both Bluetooth on and an active connection are required before any command is sent.
            if (!CSSDKManager.getInstance().isOpenBt() || !CSSDKManager.getInstance().isConnected()){
                showWarningToast(getString(R.string.app_update_data_text2));
                return;
            }
            if (isStart){
                showEndTips();
            }else {
                getHealth();
            }
        });

        mBinding.btnLeft.setOnClickListener(v->{
            if (isStart){
                showExitTips();
            }else {
                finish();
            }
        });
    }

    /**
     * Called only when isStart is false, so the command it finally sends is a start request. It
     * runs read health, then the busy check, then the battery check, then the command, and each
     * failure ends the chain with a toast. The result comes back through onSetSleepHelpRsp, not
     * through this method.
     */
    private void getHealth(){
        if (CSSDKManager.getInstance().isConnected()) {
            CSSDKManager.getFunctionManager().readHealth(new JWValueCallback<ApplicationLayerReadHealthPacket>() {
                @Override
                public void onSuccess(ApplicationLayerReadHealthPacket applicationLayerReadHealthPacket) {
                    boolean isBusy = Utils.checkHealthStatus(applicationLayerReadHealthPacket);
                    if (isBusy){
                        showWarningToast(getResources().getString(R.string.app_device_busy));
                    }else {
                        BatteryUtils.checkBattery(SleepHelpActivity.this, new JWCallback() {
                            @Override
                            public void onSuccess(){
                                // The band command runs on the IO executor rather than on the main
                                // thread.
                                JWArchTaskExecutor.getIOThreadExecutor().execute(()-> WristbandManager.getInstance().setSleepHelp(!isStart,mode,time,time,level));
                            }

                            @Override
                            public void onError(int code, String error) {
                                showWarningToast(error);
                            }
                        });
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // A failed health read is reported to the user as the device being busy.
                    showWarningToast(getResources().getString(R.string.app_device_busy));
                }
            });
        }
    }

    private void showEndTips(){
        CommonMessageDialog dialog = new CommonMessageDialog.MessageDialogBuilder(this)
                .setDetail(getString(R.string.app_sleep_help_end_tips))
                .setPositiveClickListener(new CommonMessageDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonMessageDialog commonMessageDialog) {
                        commonMessageDialog.dismiss();
                        // Sends stop only; the screen is reset later, when the band's reply
                        // reaches onSetSleepHelpRsp.
                        JWArchTaskExecutor.getIOThreadExecutor().execute(()-> WristbandManager.getInstance().setSleepHelp(false,mode,time,time,level));
                    }
                }).create();
        dialog.show();
    }

    private void showExitTips(){
        CommonMessageDialog dialog = new CommonMessageDialog.MessageDialogBuilder(this)
                .setDetail(getString(R.string.app_sleep_help_exit_tips))
                .setPositiveClickListener(new CommonMessageDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonMessageDialog commonMessageDialog) {
                        commonMessageDialog.dismiss();
                        JWArchTaskExecutor.getIOThreadExecutor().execute(()-> WristbandManager.getInstance().setSleepHelp(false,mode,time,time,level));
                        // Finishes without waiting for the band's reply; resetStatus ignores any
                        // late reply because of its isFinishing guard.
                        finish();
                    }
                }).create();
        dialog.show();
    }

    private void addConnectListener() {
        // The listener object is created once, but every call adds it to the manager again.
        if (listener == null) {
            listener = new CSSDKListener() {
                @Override
                public void onConnecting(String deviceMac) {

                }

                @Override
                public void onConnectFailed(String deviceMac, int code, String error) {
                    if (countDownTimer!=null){
                        countDownTimer.cancel();
                    }
                    mBinding.imgAnim.pause();
                    showWarningToast(getString(R.string.app_device_unconnect));
                    // Closes the screen 1500 ms later, after the warning toast has been shown.
                    JWArchTaskExecutor.getInstance().postToMainThread(()->finish(),1500);
                }

                @Override
                public void onDisConnected(String deviceMac) {
                    if (countDownTimer!=null){
                        countDownTimer.cancel();
                    }
                    mBinding.imgAnim.pause();
                    showWarningToast(getString(R.string.app_device_unconnect));
                    JWArchTaskExecutor.getInstance().postToMainThread(()->finish(),1500);
                }
                @Override
                public void onConnectSuccess(CSDeviceInfo csDeviceInfo, DeviceFunction functionInfo) {

                }
            };
        }
        CSSDKManager.getInstance().addSDKListener(listener);
    }

    /**
     * Formats seconds as mm:ss; for example, 600 becomes "10:00" and 65 becomes "01:05".
     */
    private String convertSeconds(int totalSeconds) {
        int minutes = totalSeconds / 60;
        int remainingSeconds = totalSeconds % 60;
        return String.format("%02d:%02d", minutes, remainingSeconds);
    }


    @Override
    public int getLayoutID() {
        return R.layout.activity_sleep_help;
    }

    @Override
    public int initVariableID() {
        return 1;
    }
}
