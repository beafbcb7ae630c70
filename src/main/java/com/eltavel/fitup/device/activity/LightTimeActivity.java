/*
 * Lets the user set how long the device screen stays lit, either manually or by switching to a
 * fixed automatic duration of 5 seconds. The current duration and its range are read from the
 * device asynchronously, and initData runs only from that read's success callback. The seek bar
 * works in percent, from 0 to 100, mapped linearly onto [minDuration, maxDuration]. Listeners are
 * attached before the read returns, so isRestoringState keeps the switch listener from acting on
 * initData's own setChecked. A duration the device accepted after a user change is returned to the
 * caller under KEY_TIME when leaving the screen.
 */
package com.eltavel.fitup.device.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.deviceopt.model.ScreenLightTime;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.widget.CustomSeekBar;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;

public class LightTimeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Result extra that carries acceptedTime back to the calling screen.
     */
    public final static String KEY_TIME = "time";
    private final String tag = "LightTimeActivity";
    private ImageButton ib_back;
    private RelativeLayout rl_hand_adjust;
    private Switch sb_auto_adjust;
    private TextView tv_time_value;
    private CustomSeekBar sb_light_time;

    /**
     * These are fallback values used until the device read fills them in.
     */
    private int time = 5, maxDuration = 9, minDuration = 3;
    /**
     * Both are set only when a user-initiated send succeeds; silent syncs with flag false never
     * set them.
     */
    private boolean hasUpdateTime = false;
    private int acceptedTime;
    /**
     * Stays true only around the programmatic setChecked calls in initData.
     */
    private boolean isRestoringState = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_time);
        SkinManager.get().setWindowStatusBarColor(this.getWindow(),R.color.nor_cl_normal_status_bar);
        this.getData();
        this.initView();
        // addListener runs before the device read returns, which is why initData has to mask its
        // switch updates.
        this.addListener();
    }

    private void getData() {
        CSSDKManager.getSettingsManager().readScreenLightTime(new JWValueCallback<ScreenLightTime>() {
            @Override
            public void onSuccess(ScreenLightTime screenLightTime) {
                // A null result leaves the defaults in place and skips initData, so the switch and
                // bar are never initialised; onError below does the same.
                if (null == screenLightTime) {
                    return;
                }
                Logger.i(tag, "screenLightTime = " + screenLightTime);
                time = screenLightTime.getDuration();
                maxDuration = screenLightTime.getMaxDuration();
                minDuration = screenLightTime.getMinDuration();
                // A zero bound is treated as absent and replaced with the matching default of 9 or
                // 3.
                if (maxDuration == 0) {
                    maxDuration = 9;
                }
                if (minDuration == 0) {
                    minDuration = 3;
                }
                initData();
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        sb_auto_adjust = (Switch) findViewById(R.id.sb_auto_adjust);
        rl_hand_adjust = (RelativeLayout) findViewById(R.id.rl_hand_adjust);
        tv_time_value = (TextView) findViewById(R.id.tv_time_value);
        sb_light_time = (CustomSeekBar) findViewById(R.id.sb_light_time);
    }

    private void initData() {
        Logger.i(tag, "time = " + time);
        // The device duration is clamped into [minDuration, maxDuration] before display.
        if (time < minDuration) {
            time = minDuration;
        } else if (time > maxDuration) {
            time = maxDuration;
        }
        boolean isAuto = SpUtil.getAutoLightDuration(getApplicationContext());
        if (isAuto) {
            isRestoringState = true;
            sb_auto_adjust.setChecked(true);
            isRestoringState = false;
            rl_hand_adjust.setVisibility(View.INVISIBLE);
            // The fixed 5 seconds is placed on the percent bar. With minDuration 3 and maxDuration
            // 9, (5 - 3) × 100 / 6 is 33.3, which rounds to 33.
            sb_light_time.setCur(Math.round((5 - minDuration) * ((float) 100 / (maxDuration - minDuration))));
            tv_time_value.setText("(5S)");
            // If the device holds a different duration, 5 is pushed with flag false, so no toast
            // appears and hasUpdateTime is not set.
            if(time != 5) {
                time = 5;
                setScreenTime(time,false);
            }
        } else {
            isRestoringState = true;
            sb_auto_adjust.setChecked(false);
            isRestoringState = false;
            rl_hand_adjust.setVisibility(View.VISIBLE);
            // This uses the same percent mapping; for example, 7 seconds with range 3 to 9 gives 4
            // × 16.67, which rounds to 67.
            sb_light_time.setCur(Math.round((time - minDuration) * ((float) 100 / (maxDuration - minDuration))));
            tv_time_value.setText("(" + time + "S)");
        }
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        sb_auto_adjust.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isRestoringState) {
                    return;
                }
                // Turning automatic mode on pins the duration to 5 seconds and sends it. Turning
                // it off only reveals the manual row and sends nothing.
                if (isChecked) {
                    rl_hand_adjust.setVisibility(View.INVISIBLE);
                    time = 5;
                    tv_time_value.setText("(" + time + "S)");
                    sb_light_time.setCur(Math.round((time - minDuration)
                            * ((float) 100 / (maxDuration - minDuration))));
                    setScreenTime(time,true);
                } else {
                    rl_hand_adjust.setVisibility(View.VISIBLE);
                }
                // The mode is saved whatever the device returns.
                SpUtil.setAutoLightDuration(getApplicationContext(), isChecked);
            }
        });

        sb_light_time.setListener(new CustomSeekBar.CustomProgressListener() {
            @Override
            public void onProgressChanged(int cur) {
                // Maps percent back to seconds; for example, cur 67 with range 3 to 9 gives
                // round(0.67 × 6) + 3 = 7. This matches the forward mapping above, so a restored
                // position converts back to the same duration.
                time = Math.round((float) cur / 100 * (maxDuration - minDuration)) + minDuration;
                Logger.i(tag, "cur=" + cur + "\t" +
                        "time=" + time + "\t" +
                        "maxDuration=" + maxDuration + "\t" +
                        "minDuration=" + minDuration);
                // The clamp catches any bar value that maps outside the range.
                if (time < minDuration) {
                    time = minDuration;
                } else if (time > maxDuration) {
                    time = maxDuration;
                }
                tv_time_value.setText("(" + time + "S)");
                setScreenTime(time,true);
            }
        });
    }

    /**
     * The parameter shadows the time field, so acceptedTime records exactly the value this call
     * sent, even if the field has changed by the time the callback runs.
     */
    private void setScreenTime(final int time,final boolean flag) {
        CSSDKManager.getSettingsManager().setScreenLightTime(time, new JWCallback() {
            @Override
            public void onSuccess() {
                if (flag) {
                    hasUpdateTime = true;
                    acceptedTime = time;
                    showWarningSuccessToast(getString(R.string.app_setting_success));
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (flag) {
                    showWarningToast(getString(R.string.app_setting_fail));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            // A result is set only when some user change was accepted; otherwise the caller
            // receives the default canceled result.
            if (hasUpdateTime) {
                Intent intent = new Intent();
                intent.putExtra(KEY_TIME, acceptedTime);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // This repeats the back-button logic so that the system back action returns the same
        // result.
        if (hasUpdateTime) {
            Intent intent = new Intent();
            intent.putExtra(KEY_TIME, acceptedTime);
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }
}
