/*
 * Runs a timed plank exercise screen: a 20 ms Timer posts messages to a main-thread handler, whose
 * update() recomputes elapsed time, calories and the progress view. When a device is connected and
 * its conditions pass, real-time heart-rate samples are collected alongside. Pausing banks the
 * elapsed time, resuming adds new time on top of it, and restarting resets it to zero. Leaving
 * through the exit button or the back key either discards a run shorter than 10 seconds or saves a
 * PLANK SportInfoBean with the weather extras and opens SportInfoDataActivity with it.
 */
package com.eltavel.fitup.sport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.DeviceFunction;
import com.eltavel.fitup.deviceopt.v2.CSSDKListener;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceInfo;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSDaoManager;
import com.eltavel.fitup.deviceopt.v2.moudle.data.CSHeartRateRealtimeListener;
import com.eltavel.fitup.sport.dao.SportDataDao;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SportMathConvetUtil;
import com.eltavel.fitup.widget.ConfirmDialog2;
import com.eltavel.fitup.widget.PlankView;
import com.wind.me.xskinloader.SkinManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PlankActivity extends BaseActivity implements View.OnClickListener {
    private String tag = "PlankActivity";
    private PlankView pv_duration;
    private TextView tv_duration, tv_kcal_value, tv_highest_recoder_value;
    private ImageButton ib_exit;
    private RelativeLayout rl_highest_recoder;

    /**
     * Number of timer ticks handled by update(); the progress view and calories refresh only on
     * every 25th tick.
     */
    private int count;
    /**
     * True while stopped; heart-rate samples that arrive meanwhile are dropped.
     */
    private boolean pause;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Both in milliseconds: preDuration is the time banked before the last resume, duration is the
     * total shown and saved.
     */
    private long preDuration, duration;
    /**
     * startT is when the run began and is saved in seconds; startT2 is where the current running
     * stretch began, and continueTimer moves only startT2.
     */
    private long startT, startT2;
    private float calorie;

    private String city, weatherStr, weatherCode;
    private int temp, weatherType;
    private MyHandler handler;

    /**
     * Comes from the intent but is forced to true for the device type accepted by isMYDevice; it
     * also gates stopSportRate.
     */
    private boolean sportRateDetect;
    /**
     * Set only when heart-rate listening actually started; saveRate2 writes heart-rate data only
     * when it is set.
     */
    private boolean rateFlag;
    private List<Integer> heartRateList;
    private List<Long> seconds;

    private CSHeartRateRealtimeListener heartRateRealtimeListener;

    private CSSDKListener listener;

    private ConfirmDialog2 confirmDialog, dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plank);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setSwipeBackEnable(false);

        getData();
        initView();
        initData();
        addListener();
    }

    private void getData() {
        Intent intent = getIntent();
        // With no intent the weather fields stay null or 0 and heart-rate detection stays off, so
        // checkSportRate skips non-MY devices.
        if (intent == null) {
            return;
        }
        city = intent.getStringExtra("city");
        temp = intent.getIntExtra("temp", 0);
        weatherType = intent.getIntExtra("weatherType", 0);
        weatherCode = intent.getStringExtra("weatherCode");
        weatherStr = intent.getStringExtra("weatherStr");
        sportRateDetect = intent.getBooleanExtra("sportRateDetect", false);
    }

    private void initView() {
        ib_exit = (ImageButton) findViewById(R.id.ib_exit);
        pv_duration = (PlankView) findViewById(R.id.pv_duration);
        rl_highest_recoder = (RelativeLayout) findViewById(R.id.rl_highest_recoder);
        tv_highest_recoder_value = (TextView) findViewById(R.id.tv_highest_recoder_value);
        tv_duration = (TextView) findViewById(R.id.tv_duration);
        tv_kcal_value = (TextView) findViewById(R.id.tv_kcal_value);
    }

    private void initData() {
        handler = new MyHandler(PlankActivity.this);
        // Lists are reused when present so repeated calls start from empty.
        if (seconds == null) {
            seconds = new ArrayList<>();
        } else {
            seconds.clear();
        }

        if (heartRateList == null) {
            heartRateList = new ArrayList<>();
        } else {
            heartRateList.clear();
        }

        // Starting the timer also starts heart-rate detection through checkSportRate.
        startTimer();


        int maxDuration = CSDaoManager.getInstance().getSportDao().getMaxPlankDuration();
        // A stored best of 0 means no earlier plank, so the record row is hidden but still keeps
        // its layout space.
        if (maxDuration == 0) {
            rl_highest_recoder.setVisibility(View.INVISIBLE);
        } else {
            rl_highest_recoder.setVisibility(View.VISIBLE);
            tv_highest_recoder_value.setText(SportMathConvetUtil.parseTimer(maxDuration));
        }
    }

    private void addListener() {
        ib_exit.setOnClickListener(this);
    }


    /**
     * Starts heart-rate collection if the device is connected: accepted devices from isMYDevice
     * always qualify, others need the intent flag, non-null password data and a charge status
     * other than 1.
     */
    private void checkSportRate() {
        if (!CSSDKManager.getInstance().isConnected()) {
            Logger.i(tag, "device not connect");
            return;
        }
        Logger.i(tag, "device connect");
        boolean isMYDevice = CSSDKManager.getInstance().isMYDevice();
        if (isMYDevice) {
            sportRateDetect = true;
            rateFlag = true;

            startSportRate();

            return;
        }
        if (!sportRateDetect) {
            Logger.i(tag, "device is busy");

            return;
        }
        // Same conditions as the reconnect check in watchConnectState, so a resumed connection
        // reapplies the rule used here.
        if (!(DeviceDataManager.getInstance().getPwdData() != null && CSSDKManager.getInstance().getChargeStatus() != 1)) {
            return;
        }

        rateFlag = true;
        startSportRate();
        // 监听连接状态
        watchConnectState();
    }

    /**
     * Registers one SDK listener that restarts heart-rate collection after a reconnect; an earlier
     * listener is removed first so callbacks are not doubled.
     */
    private void watchConnectState() {
        Devices devices = ((MyApplication) getApplication()).getMyDevices();
        if (devices == null || !devices.isConnect()) {
            return;
        }
        if (listener != null) {
            CSSDKManager.getInstance().removeSDKListener(listener);
        }
        listener = new CSSDKListener() {
            @Override
            public void onConnecting(String mac) {

            }

            @Override
            public void onConnectFailed(String mac, int reson, String message) {

            }

            @Override
            public void onConnectSuccess(CSDeviceInfo deviceBean, DeviceFunction deviceFunction) {
                // Rechecked on each reconnect because the charge status or password data may have
                // changed since the first check.
                if (sportRateDetect && DeviceDataManager.getInstance().getPwdData() != null && CSSDKManager.getInstance().getChargeStatus() != 1) {
                    startSportRate();
                }
            }

            @Override
            public void onDisConnected(String mac) {

            }
        };
        CSSDKManager.getInstance().addSDKListener(listener);
    }

    private void startSportRate() {
        // The listener is built once and reused, so each restart registers the same object.
        if (heartRateRealtimeListener == null) {
            heartRateRealtimeListener = new CSHeartRateRealtimeListener() {
                @Override
                public void onHeartRateRealtime(int rate) {
                    // Samples are kept only while running, so a paused stretch adds no heart rates
                    // to the average.
                    if (!pause) {
                        heartRateList.add(rate);
                    }
                }
            };
        }
        CSSDKManager.getDataManager().setHeartRateRealtimeListener(true, heartRateRealtimeListener);
    }

    private void stopSportRate() {
        // Skipped when detection was never turned on, so no unregister call goes to the data
        // manager.
        if (sportRateDetect) {
            CSSDKManager.getDataManager().setHeartRateRealtimeListener(false, null);
        }
    }

    /**
     * Restarts the run from zero; the timer is replaced rather than added to, so only one 20 ms
     * tick stream exists.
     */
    private void startTimer() {
        pause = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        startT = System.currentTimeMillis();
        // Setting both start marks equal with preDuration 0 makes update() measure from this
        // moment.
        startT2 = startT;
        preDuration = 0;
        duration = 0;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        // Fires at once and then every 20 ms on the Timer thread; the message moves the work to
        // the handler thread.
        timer.schedule(timerTask, 0, 20);
        checkSportRate();
    }

    /**
     * Resumes after a pause: banks the time reached at the pause into preDuration and moves
     * startT2, so update() adds new time on top of the banked time.
     */
    private void continueTimer() {
        pause = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // Clears the delayed preDuration assignment posted by a pause; if it ran after resuming it
        // would bank time that update() also counts from startT2, adding it twice.
        handler.removeCallbacksAndMessages(null);
        preDuration = duration;
        startT2 = System.currentTimeMillis();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        timer.schedule(timerTask, 0, 20);
    }

    /**
     * Pauses for saving: stops ticks and heart-rate collection. Messages already queued can still
     * run update() once more before the stop takes effect.
     */
    private void cancelTimer() {
        pause = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs a second later so any late tick has set duration before it is banked.
                preDuration = duration;
            }
        }, 1000);
        stopSportRate();
    }

    /**
     * Pauses while a dialog is open but leaves heart-rate listening registered so that resuming
     * keeps collecting.
     */
    private void cancelTimer2() {
        pause = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                preDuration = duration;
            }
        }, 1000);
    }

    /**
     * Copies the collected rates into an array and stores their integer mean, for example 70, 71
     * and 73 sum to 214 and give 71; an empty list gives 0.
     */
    private void saveRate2(SportInfoBean info) {
        if (!rateFlag) {
            return;
        }
        int rateSize = heartRateList.size();
        int rates[] = new int[rateSize];
        int totalRate = 0;
        for (int i = 0; i < rateSize; i++) {
            rates[i] = heartRateList.get(i);
            totalRate += rates[i];
        }
        if (rateSize > 0) {
            info.setAvgHB(totalRate / rateSize);
        } else {
            info.setAvgHB(0);
        }
        info.setRateArrayType(1);
        info.setArrHB(rates);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_exit) {
            // Runs under 10 000 ms (10 seconds) are not saved; the dialog offers to quit or start
            // over.
            if (duration < 10 * 1000) {
                showDialog();
                return;
            }
            cancelTimer();

            SportDataDao dao = CSDaoManager.getInstance().getSportDao();
            SportInfoBean info = new SportInfoBean();
            info.setSportType("PLANK");
            info.setDuration((int) duration);
            info.setDatestr(DateUtil.getTodayDate());
            // Timestamp of the run start in seconds, which survives pauses since only startT2
            // moves.
            info.setT(startT / 1000);
            info.setEnergy(calorie);
            saveRate2(info);
            info.setUploadFlag(0);
            if (city != null) {
                info.setCity(city);
            }
            info.setWeatherTemp(temp);
            if (weatherType != 0) {
                info.setWeatherType(weatherType);
            }
            if (weatherCode != null) {
                info.setWeatherCode(weatherCode);
            }
            if (weatherStr != null) {
                info.setWeatherStr(weatherStr);
            }

            // The record is stored with upload flag 0 before the result screen opens with upload
            // set to true.
            dao.save(info);

            Intent intent = new Intent();
            intent.setClass(PlankActivity.this, SportInfoDataActivity.class);
            intent.putExtra("info", info);
            intent.putExtra("upload", true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing before adding keeps the listener from being registered twice when the screen
        // returns.
        if (listener != null) {
            CSSDKManager.getInstance().removeSDKListener(listener);
            CSSDKManager.getInstance().addSDKListener(listener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The reconnect listener works only while this screen is in the foreground.
        if (listener != null) {
            CSSDKManager.getInstance().removeSDKListener(listener);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued ticks and the delayed banking task so they do not run after the screen is
        // gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (timer != null) {
            timer.cancel();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always pauses first and is consumed; the chosen dialog decides whether to leave,
        // save or resume.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelTimer2();
            if (duration < 10 * 1000) {
                showDialog();
            } else {
                showConfirmDialog();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    private void showConfirmDialog() {
        // The dialog is built once and reused, so its button actions are fixed at the first show.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog2(this);
            confirmDialog.setContent(getString(R.string.app_confirm_stop_sport));
            confirmDialog.setNegativeOpt(getString(R.string.app_yes), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissConfirmDialog();
                    // Stops the ticks and heart-rate collection before building the record, same
                    // as the exit button path.
                    cancelTimer();


                    SportDataDao dao = CSDaoManager.getInstance().getSportDao();
                    SportInfoBean info = new SportInfoBean();
                    info.setSportType("PLANK");
                    info.setDatestr(DateUtil.getTodayDate());
                    info.setT(startT / 1000);
                    info.setDuration((int) duration);
                    info.setEnergy(calorie);
                    saveRate2( info);
                    info.setUploadFlag(0);
                    info.setUploadFlag(0);
                    if (city != null) {
                        info.setCity(city);
                    }
                    info.setWeatherTemp(temp);
                    if (weatherType != 0) {
                        info.setWeatherType(weatherType);
                    }
                    if (weatherCode != null) {
                        info.setWeatherCode(weatherCode);
                    }
                    if (weatherStr != null) {
                        info.setWeatherStr(weatherStr);
                    }

                    dao.save(info);


                    Intent intent = new Intent();
                    intent.setClass(PlankActivity.this, SportInfoDataActivity.class);
                    intent.putExtra("info", info);
                    intent.putExtra("upload", true);
                    startActivity(intent);
                    finish();
                }
            });
            confirmDialog.setActiveOpt(getString(R.string.app_no), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissConfirmDialog();
                    // Resuming banks the time shown at the pause and continues counting from now.
                    continueTimer();
                }
            });

        }
        confirmDialog.show();
    }

    private void dismissConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }
    /**
     * Shown for runs under 10 seconds; quitting saves nothing, and trying again restarts from zero
     * through startTimer.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = new ConfirmDialog2(this);
            dialog.setContent(getString(R.string.app_short_duration));
            dialog.setNegativeOpt(getString(R.string.app_exit), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stopSportRate();
                    dismissDialog();
                    finish();
                }
            });
            dialog.setActiveOpt(getString(R.string.app_more_again), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDialog();
                    startTimer();
                }
            });
        }
        // Pauses on every show, including from onClick, which has not paused yet.
        cancelTimer2();
        dialog.show();
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Called on the handler thread per tick; duration is the banked time plus the current stretch,
     * for example preDuration 30000 with startT2 100000 and now 105000 gives 35000 ms.
     */
    private void update() {
        count++;
        long t = System.currentTimeMillis();
        if (startT2 != 0) {
            duration = preDuration + (t - startT2);
            tv_duration.setText(SportMathConvetUtil.parseTimer(duration));
            // On 24 of 25 ticks only the time text changes, so the heavier updates run about every
            // 500 ms.
            if (count % 25 != 0) {
                return;
            }
            pv_duration.setTimer(duration);

            // Calories use whole seconds and are cut to an integer, so the saved energy has no
            // fraction.
            calorie =  (int) (SportMathConvetUtil.getPlankCalorie((int)(duration / 1000)));
            tv_kcal_value.setText((int) calorie + "");

            // With 20 ms ticks, 3000 ticks is about one minute, so a timestamp is recorded about
            // once a minute while heart rate is on.
            if (rateFlag && count % (20 * 150) == 0) {
                long val = System.currentTimeMillis();
                if (!seconds.contains(val)) {
                    seconds.add(val);
                }
            }
        }
    }

    /**
     * Holds the activity weakly so queued ticks do not keep a finished screen alive; a cleared
     * reference makes the message a no-op.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<PlankActivity> reference;

        MyHandler(PlankActivity activity) {
            // The no-argument constructor binds to the looper of the creating thread, here the
            // main thread from onCreate, so update() can touch views.
            super();
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PlankActivity activity = reference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // What 1 is the only tick message both timer tasks send.
                case 1:
                    activity.update();
                    break;
            }
        }
    }
}
