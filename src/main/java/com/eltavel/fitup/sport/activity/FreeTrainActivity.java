/*
 * Runs a free-training workout screen: a java.util.Timer posts a message every 20 ms to a
 * main-thread handler, and update() recomputes elapsed time from wall-clock stamps, refreshing the
 * timer text, a PlankView and a calorie estimate. Pausing stops the timer, and resuming folds the
 * elapsed time into preDuration so paused time is not counted. When a connected device allows it,
 * real-time heart-rate readings are collected into a list and shown live. Finishing through the
 * long-press exit or the back-key confirmation saves a SportInfoBean with duration, energy,
 * weather extras and heart-rate data, then opens SportInfoDataActivity. Sessions under 10 seconds
 * instead offer exit or restart.
 */
package com.eltavel.fitup.sport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.eltavel.fitup.widget.LongClickProgressView;
import com.eltavel.fitup.widget.PlankView;
import com.wind.me.xskinloader.SkinManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps all session state in fields shared by the timer callbacks, the heart-rate listener, the
 * dialogs and the lifecycle methods, all of which run through the main-thread handler or UI
 * callbacks.
 */
public class FreeTrainActivity extends BaseActivity implements View.OnClickListener {

    private String tag = "FreeTrainActivity";

    private RelativeLayout rl_pause;
    private ImageButton ib_pause, ib_go_on;
    /**
     * Long-press button: exiting needs a completed long press, not a click, and its press state
     * also gates the resume button.
     */
    private LongClickProgressView ib_exit;

    private PlankView pv_duration;//监测时长view
    private TextView tv_duration, tv_kcal_value, tv_title, tv_rate;


    //定时器相关
    private static final int MSG_UPDATE = 1;

    private MyHandler handler;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Set true by both pause paths and false by start or resume; it drops heart-rate readings and
     * decides whether the delayed preDuration snapshot applies.
     */
    private boolean pause;
    /**
     * True while the exit button is being long-pressed; a resume click is ignored during that
     * time.
     */
    private boolean onLongClick;

    private long startT;//开始时毫秒数
    /**
     * Wall-clock time of the latest start or resume; update() measures only the current running
     * stretch from it.
     */
    private long startT2;
    private long duration; //当前耗费时长
    /**
     * Milliseconds accumulated before the latest resume. Set 500 ms after each pause and on resume.
     */
    private long preDuration;//之前的时长
    /**
     * Never reset in the shown code, so the 25- and 3000-tick checks stay aligned across pauses
     * only by tick count, not by time.
     */
    private int count;  // 定时器计数（每20毫秒+1）

    private PowerManager.WakeLock mWakeLock;

    private RelativeLayout rl_rate;
    private CSHeartRateRealtimeListener heartRateRealtimeListener;
    /**
     * Timestamps appended about once per minute of running ticks while heart rate is tracked.
     */
    private List<Long> seconds;
    /**
     * Every reading received while not paused, including zero or negative ones, which also count
     * toward the saved average.
     */
    private List<Integer> heartRateList;
    private ConfirmDialog2 dialog;
    private ConfirmDialog2 confirmDialog;
    private boolean sportRateDetect;//是否有检测心率权限
    private boolean rateFlag;//是否检测到心率

    /**
     * Holds a whole number of kilocalories, since update() truncates the estimate before storing
     * it.
     */
    private float calorie;

    private String weatherCode;//天气code
    private String city;
    private int temp;
    private int weatherType;
    private LinearLayout ll_finish;//已经暂停
    private String weatherStr;

    /**
     * Runs on the main thread for each MSG_UPDATE; computes duration in milliseconds rather than
     * trusting the tick count, so late or dropped timer ticks do not skew the time.
     */
    private void update() {
        count++;
        long curr = System.currentTimeMillis();
        // startT2 is zero only before the first startTimer call, which guards against a message
        // arriving before any start.
        if (startT2 != 0) {
            // Example: preDuration 30000 from earlier stretches, startT2 1000000, curr 1012000
            // gives duration 42000 ms.
            duration = preDuration + curr - startT2;
            tv_duration.setText(SportMathConvetUtil.parseTimer(duration));
            // Every 25 ticks of 20 ms, about every half second, the heavier view and calorie
            // refresh runs instead of on every tick.
            if (count % 25 == 0) {
                pv_duration.setTimer(duration);
                long dt = duration / 1000;
                float ener = SportMathConvetUtil.getPlankCalorie((int) dt);
                calorie = (int) ener;
                tv_kcal_value.setText("" + (int) calorie);

                if (rateFlag) {
                    // 3000 is a multiple of 25, so this check inside the 25-tick block still fires
                    // every 3000 ticks, about 60 seconds of running time.
                    if (count % 3000 == 0) {  // 1分钟记一次
                        long c = System.currentTimeMillis();
                        // The contains check stops the same millisecond from being added twice.
                        if (!seconds.contains(c)) {
                            seconds.add(c);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getData must run before initData, because startTimer calls checkSportRate, which reads
        // sportRateDetect; initView must also come first since checkSportRate changes rl_rate and
        // tv_rate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_train);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        // Keeps the display on while the workout timer is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setSwipeBackEnable(false);
        getData();
        initView();
        initData();
        addListener();
    }

    /**
     * Missing extras fall back to null strings, zero numbers and false, and each null or zero is
     * skipped later when the record is built.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            city = intent.getStringExtra("city");
            temp = intent.getIntExtra("temp", 0);
            weatherType = intent.getIntExtra("weatherType", 0);
            weatherCode = intent.getStringExtra("weatherCode");
            weatherStr = intent.getStringExtra("weatherStr");
            sportRateDetect = intent.getBooleanExtra("sportRateDetect", false);
        }
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        rl_pause = (RelativeLayout) findViewById(R.id.rl_pause);
        ib_pause = (ImageButton) findViewById(R.id.ib_pause);
        ll_finish = (LinearLayout) findViewById(R.id.ll_finish);
        ib_go_on = (ImageButton) findViewById(R.id.ib_go_on);
        ib_exit = (LongClickProgressView) findViewById(R.id.ib_exit);
        pv_duration = (PlankView) findViewById(R.id.pv_duration);//监测时长
        tv_duration = (TextView) findViewById(R.id.tv_duration);
        tv_kcal_value = (TextView) findViewById(R.id.tv_kcal_value);//消耗卡路里

        rl_rate = (RelativeLayout) findViewById(R.id.rl_rate);
        tv_rate = (TextView) findViewById(R.id.tv_rate);
    }

    private void initData() {
        // The handler must exist before startTimer, because the timer task sends messages to it
        // right away.
        handler = new MyHandler(FreeTrainActivity.this);
        // Reuses and clears the lists if they already exist, so calling initData again starts with
        // empty heart-rate data.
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

        startTimer();
    }

    private void addListener() {
        ib_pause.setOnClickListener(this);
        ib_go_on.setOnClickListener(this);
        ib_exit.setListener(new LongClickProgressView.LongClickListener() {
            @Override
            public void onLongClickStart() {
                onLongClick = true;
            }

            @Override
            public void onLongClickFinish() {
                onLongClick = false;
            }

            @Override
            public void onLongClickSuccess() {
                // Under 10000 ms the short-session dialog is shown, which stops the timer itself;
                // otherwise the session is saved at once.
                if (duration < 10000) {
                    showDialog();
                } else {
                    cancelTimer();
                    toFinish();
                }
            }
        });
    }

    /**
     * Builds and saves the workout record, then replaces this screen with the details screen; the
     * save runs before startActivity, so the saved bean is the one passed as the info extra.
     */
    private void toFinish() {
        SportDataDao sportDataDao = CSDaoManager.getInstance().getSportDao();
        SportInfoBean info = new SportInfoBean();
        info.setSportType("FREETRAIN");
        // Duration stays in milliseconds and is cast to int, while T below stores the start time
        // in seconds.
        int d = (int) duration;
        info.setDuration(d);
        info.setDatestr(DateUtil.getTodayDate());
        info.setT(startT / 1000);

        info.setEnergy(calorie);
        // Adds heart-rate fields only when rateFlag is set; otherwise the bean keeps its defaults
        // for them.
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
        sportDataDao.save(info);

        Intent intent = new Intent();
        intent.setClass(FreeTrainActivity.this, SportInfoDataActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("upload", true);
        startActivity(intent);
        finish();
    }

    /**
     * 检测是否有开启运动心率检测，有并且已连接就开启检测
     */
    private void checkSportRate() {
        if (CSSDKManager.getInstance().isConnected()) {
            Logger.i(tag, "device connect");
            if (CSSDKManager.getInstance().isMYDevice()) {
                // Forces sportRateDetect true so stopSportRate later unregisters the listener.
                sportRateDetect = true;
                rateFlag = true;
                startSportRate();
            } else {
                //如果开过运动心率
                if (sportRateDetect) {
                    if (DeviceDataManager.getInstance().getPwdData() != null) {
                        //没有在充电打开心率
                        if (CSSDKManager.getInstance().getChargeStatus() != 1) {
                            rateFlag = true;
                            rl_rate.setVisibility(View.VISIBLE);
                            startSportRate();
                            // Only this branch installs the connection listener, so restarting
                            // heart rate after a reconnect applies to this device path alone.
                            watchConnectState();
                        }
                    }
                } else {//如果没开运动心率，不开心率功能
                    rl_rate.setVisibility(View.INVISIBLE);
                    Logger.i(tag, "device is busy");
                }
            }

        } else {
            rl_rate.setVisibility(View.INVISIBLE);
            Logger.i(tag, "device not connect");
        }

    }

    private void watchConnectState() {
        Devices devices = ((MyApplication) getApplication()).getMyDevices();
        if (devices != null) {
            if (devices.isConnect()) {
                // On reconnect, heart-rate tracking restarts under the same conditions as
                // checkSportRate. On failure or disconnect, "--" is shown. The listener is removed
                // in onPause and added again in onResume.
                if (listener != null) {
                    CSSDKManager.getInstance().removeSDKListener(listener);
                }
                listener = new CSSDKListener() {
                    @Override
                    public void onConnecting(String mac) {

                    }

                    @Override
                    public void onConnectSuccess(CSDeviceInfo deviceInfo, DeviceFunction deviceFunction) {
                        //如果开过运动心率
                        if (sportRateDetect) {
                            if (DeviceDataManager.getInstance().getPwdData() != null) {
                                //没有在充电打开心率
                                if (CSSDKManager.getInstance().getChargeStatus() != 1) {
                                    startSportRate();
                                }
                            }
                        }
                    }

                    @Override
                    public void onConnectFailed(String mac, int status, String msg) {
                        tv_rate.setText("--");
                    }

                    @Override
                    public void onDisConnected(String mac) {
                        tv_rate.setText("--");
                    }
                };
                CSSDKManager.getInstance().addSDKListener(listener);
            }
        }
    }

    /**
     * Null until watchConnectState installs it; onResume and onPause only act when it is set.
     */
    private CSSDKListener listener;

    /**
     * Builds the reading listener once and reuses it, so resuming or reconnecting re-registers the
     * same object and appends to the same heartRateList.
     */
    private void startSportRate() {
        if (heartRateRealtimeListener == null) {
            heartRateRealtimeListener = new CSHeartRateRealtimeListener() {
                @Override
                public void onHeartRateRealtime(int rate) {
                    // Readings arriving while paused are neither stored nor shown.
                    if (!pause) {
                        heartRateList.add(rate);
                        if (rate > 0) {
                            tv_rate.setText(String.valueOf(rate));
                        } else {
                            tv_rate.setText("--");
                        }
                    }
                }
            };
        }
        CSSDKManager.getDataManager().setHeartRateRealtimeListener(true, heartRateRealtimeListener);
        rl_rate.setVisibility(View.VISIBLE);
    }

    private void stopSportRate() {
        // Unregisters only when tracking was turned on by checkSportRate, which sets both flags on
        // every path that starts it.
        if (sportRateDetect && rateFlag) {
            CSSDKManager.getDataManager().setHeartRateRealtimeListener(false, null);
        }
    }

    /**
     * Static with a weak reference, so queued messages do not keep a finished activity alive;
     * messages arriving after it is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<FreeTrainActivity> reference;

        MyHandler(FreeTrainActivity activity) {
            reference = new WeakReference<FreeTrainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            FreeTrainActivity activity = reference.get();
            if (null == activity) {
                return;
            }

            switch (msg.what) {
                case MSG_UPDATE:
                    activity.update();
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * Starts a session from zero: cancels any earlier timer, resets both start stamps and the
     * accumulated time, and checks heart-rate tracking again; the short-session restart uses this
     * too.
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
        // startT keeps the session start for the saved record, while startT2 moves on each resume.
        startT2 = startT = System.currentTimeMillis();
        preDuration = 0;
        duration = 0;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MSG_UPDATE);
            }
        };

        // Zero delay gives an immediate first tick, then one every 20 ms on the timer's own
        // thread, which only posts to the handler.
        timer.schedule(timerTask, 0, 20);
        checkSportRate();
    }

    /**
     * Resumes, carrying the elapsed time into preDuration. Resetting startT2 excludes the paused interval from
     * the duration.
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
        // Taken from the last computed duration; ticks already queued when pausing may have moved
        // it slightly after the timer was cancelled.
        preDuration = duration;
        startT2 = System.currentTimeMillis();

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MSG_UPDATE);
            }
        };

        timer.schedule(timerTask, 0, 20);

    }

    /**
     * Full pause used before leaving or asking to leave: stops the timer and unregisters
     * heart-rate readings.
     */
    private void cancelTimer() {
        pause = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // If the user resumes within 500 ms, pause is false and this snapshot is skipped, since
        // continueTimer has already set preDuration.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pause) {
                    preDuration = duration;
                }
            }
        }, 500);

        stopSportRate();
    }

    /**
     * Pause from the on-screen button: same timing handling as cancelTimer, but the heart-rate
     * listener stays registered and only the display shows "--"; the pause flag makes the listener
     * drop readings.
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
                if (pause) {
                    preDuration = duration;
                }
            }
        }, 500);
        if (rateFlag) {
            tv_rate.setText("--");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_pause:
                tv_title.setText(getString(R.string.app_sport_pause));
                rl_pause.setVisibility(View.INVISIBLE);
                ll_finish.setVisibility(View.VISIBLE);
                cancelTimer2();
                break;
            case R.id.ib_go_on:
                // Blocks resuming while the exit button is being held, so a long press to finish
                // is not undone by a resume.
                if (!onLongClick) {
                    tv_title.setText(R.string.app_sportting);
                    rl_pause.setVisibility(View.VISIBLE);
                    ll_finish.setVisibility(View.INVISIBLE);
                    continueTimer();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing before adding keeps one registration even if the listener was never removed.
        if (listener != null) {
            CSSDKManager.getInstance().removeSDKListener(listener);
            CSSDKManager.getInstance().addSDKListener(listener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (listener != null) {
            CSSDKManager.getInstance().removeSDKListener(listener);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears queued update messages and pending 500 ms snapshot runnables, so none run after
        // the activity is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always pauses first and consumes the key, so the activity only closes through a
        // dialog choice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelTimer();
            if (duration < 10000) {
                showDialog();
            } else {
                showConfirmDialog();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The dialog and its handlers are built once and reused; later calls only show it again.
     */
    private void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog2(FreeTrainActivity.this);
            confirmDialog.setContent(getString(R.string.app_confirm_stop_sport));
            confirmDialog.setNegativeOpt(getString(R.string.app_yes), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissConfirmDialog();
                    // Pauses again before saving; the record then matches what toFinish would
                    // store.
                    cancelTimer();
                    SportDataDao sportDataDao = CSDaoManager.getInstance().getSportDao();
                    SportInfoBean info = new SportInfoBean();
                    info.setSportType("FREETRAIN");
                    info.setDatestr(DateUtil.getTodayDate());
                    info.setT(startT / 1000);
                    int d = (int) duration;
                    info.setDuration(d);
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
                    sportDataDao.save(info);

                    Intent intent = new Intent();
                    intent.setClass(FreeTrainActivity.this, SportInfoDataActivity.class);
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
                    // Resume restarts timing; heart rate is registered again only if tracking was
                    // active, since cancelTimer unregistered it.
                    continueTimer();
                    if (rateFlag) {
                        startSportRate();
                    }
                }
            });
        }
        confirmDialog.show();
    }

    /**
     * Copies readings into an int array and stores their integer mean. Example: readings 70, 80
     * and 91 total 241, and 241 / 3 stores 80. An empty list stores 0.
     */
    private void saveRate2(SportInfoBean info) {
        if (rateFlag) {
            int size = heartRateList.size();
            int[] arr = new int[size];
            int totle = 0;
            for (int i = 0; i < size; i++) {
                arr[i] = heartRateList.get(i);
                totle += arr[i];
            }
            if (size > 0) {
                info.setAvgHB(totle / size);
            } else {
                info.setAvgHB(0);
            }
            info.setRateArrayType(1);
            info.setArrHB(arr);
        }
    }

    private void dismissConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }


    /**
     * Short-session prompt: exit leaves without saving anything, while the other choice restarts
     * the session from zero.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = new ConfirmDialog2(FreeTrainActivity.this);
            dialog.setContent(getString(R.string.app_short_duration));
            dialog.setNegativeOpt(getString(R.string.app_exit), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopSportRate();
                    dismissDialog();
                    finish();
                }
            });

            dialog.setActiveOpt(getString(R.string.app_more_again), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    rl_pause.setVisibility(View.VISIBLE);
                    ll_finish.setVisibility(View.INVISIBLE);
                    startTimer();
                }
            });
        }
        // Pauses on every show, including when reached from the long-press exit, which does not
        // pause on its own before this call.
        cancelTimer();
        dialog.show();
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
