/*
 * Shows a five-second countdown before a workout and then replaces itself with the workout screen.
 * onCreate reads the sport type and weather extras and, for every type except 3 and 5, tells a
 * connected device to start the sport. It then starts a CountDownTimer whose ticks update the
 * large number. On finish the timer launches PlankActivity for 3, FreeTrainActivity for 5 or
 * SportActivity otherwise, forwarding the same extras.
 */
package com.eltavel.fitup.sport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.deviceopt.v2.moudle.function.CSFunctionManager;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.JWCallback;

public class SportCountDownActivity extends BaseActivity{

    private int sportType;//运动类型 3-平板支撑 5-自由训练
    private TextView tv_count;
    private CountDownTimer timer;
    private String city, weatherStr, weatherCode;
    private int temp, weatherType;
    /**
     * Passed unchanged to the next screen; false when the intent lacks it.
     */
    private boolean sportRateDetect = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_count_down);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_sport_count_bg);
        setSwipeBackEnable(false);
        getData();
        tv_count = findViewById(R.id.tv_count);
        // A missing sportType reads as 0, so it takes this branch and later opens SportActivity
        // with type 0.
        if (sportType != 3 && sportType != 5) {
            startMYSport();
        }
        // 5000 ms in total with 1000 ms ticks gives about five onTick calls before onFinish.
        timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(millisUntilFinished >= 2000){
                    tv_count.setTextSize(221.8f);
                    // The shown number is one second less than the time left, in whole seconds:
                    // 4990 ms left gives 3990 / 1000 = 3 and 2990 ms gives 1. Below 2000 ms the
                    // text switches to GO.
                    tv_count.setText((millisUntilFinished - 1000) / 1000 + "");
                } else {
                    tv_count.setTextSize(204f);
                    tv_count.setText("GO");
                }
            }

            @Override
            public void onFinish() {
                // Each branch finishes this activity after starting the next, so going back from
                // the workout does not return to the countdown; only SportActivity receives
                // sportType.
                if(sportType == 3){
                    Intent i = new Intent();
                    i.setClass(SportCountDownActivity.this, PlankActivity.class);
                    i.putExtra("city", city);
                    i.putExtra("temp", temp);
                    i.putExtra("weatherType", weatherType);
                    i.putExtra("weatherCode", weatherCode);
                    i.putExtra("weatherStr", weatherStr);
                    i.putExtra("sportRateDetect", sportRateDetect);
                    startActivity(i);
                    finish();
                } else if(sportType == 5) {
                    Intent i = new Intent();
                    i.setClass(SportCountDownActivity.this, FreeTrainActivity.class);
                    i.putExtra("city", city);
                    i.putExtra("temp", temp);
                    i.putExtra("weatherType", weatherType);
                    i.putExtra("weatherCode", weatherCode);
                    i.putExtra("weatherStr", weatherStr);
                    i.putExtra("sportRateDetect", sportRateDetect);
                    startActivity(i);
                    finish();
                } else {
                    Intent i = new Intent();
                    i.setClass(SportCountDownActivity.this, SportActivity.class);
                    i.putExtra("sportType", sportType);
                    i.putExtra("city", city);
                    i.putExtra("temp", temp);
                    i.putExtra("weatherType", weatherType);
                    i.putExtra("weatherCode", weatherCode);
                    i.putExtra("weatherStr", weatherStr);
                    i.putExtra("sportRateDetect", sportRateDetect);
                    startActivity(i);
                    finish();
                }
            }
        };
        timer.start();
    }


    private void startMYSport() {
        // Nothing is sent unless the device is connected and isMYDevice is true; the callback
        // ignores both error and success, so a failed command does not stop the countdown.
        if (CSSDKManager.getInstance().isConnected() && CSSDKManager.getInstance().isMYDevice()) {
            long timeStamp = System.currentTimeMillis();
            CSFunctionManager functionManager = CSSDKManager.getFunctionManager();
            // Both time arguments are the same current time in whole seconds, cast to int.
            functionManager.setSportInfo(1, sportType, (int) (timeStamp / 1000), (int) (timeStamp / 1000), new JWCallback() {
                @Override
                public void onError(int code, String desc) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        //禁止返回键
    }

    private void getData(){
        Intent intent = getIntent();
        if(intent != null){
            sportType = intent.getIntExtra("sportType", 0);
            city = intent.getStringExtra("city");
            temp = intent.getIntExtra("temp", 0);
            weatherType = intent.getIntExtra("weatherType", 0);
            weatherCode = intent.getStringExtra("weatherCode");
            weatherStr = intent.getStringExtra("weatherStr");
            sportRateDetect = intent.getBooleanExtra("sportRateDetect", false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a pending onFinish from opening the workout after this screen is gone.
        if(timer != null){
            timer.cancel();
        }
    }
}
