/*
 * Lets the user set the device screen brightness manually or switch to a fixed automatic level.
 * The level range, step and automatic level come from Intent extras. The seek bar works in offsets
 * from minLight, so its position is the level minus minLight. Whether automatic mode is on is
 * stored through SpUtil. If automatic mode is on but the device level differs, initData pushes the
 * automatic level silently. onCreate calls initData before addListener, so the initial setChecked
 * on the switch does not reach its listener. Each user change builds a ScreenLight and sends it
 * through setScreenLight, which shows a toast.
 */
package com.eltavel.fitup.device.activity;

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
import com.eltavel.fitup.deviceopt.model.ScreenLight;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SpUtil;
import com.eltavel.fitup.widget.CustomSeekBar;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.JWCallback;

public class LightControlActivity extends BaseActivity implements View.OnClickListener {
    private final String tag = "LightControlActivity";
    private ImageButton ib_back;
    private RelativeLayout rl_hand_adjust;
    private Switch sb_auto_adust;
    private TextView tv_light_value;
    private CustomSeekBar sb_light;

    /**
     * These defaults remain in effect when there is no Intent, or when an extra is missing.
     */
    private int level = 4;
    private int minLight = 1, maxLight = 12, autoLight = 4, step = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_control);
        SkinManager.get().setWindowStatusBarColor(this.getWindow(),R.color.nor_cl_normal_status_bar);
        this.getData();
        this.initView();
        this.initData();
        this.addListener();
    }

    private void getData() {
        Intent intent = getIntent();
        if (null != intent) {
            level = intent.getIntExtra("level", 4);
            maxLight = intent.getIntExtra("maxLight", 12);
            minLight = intent.getIntExtra("minLight", 1);
            autoLight = intent.getIntExtra("autoLight", 4);
            step = intent.getIntExtra("step", 1);
            Logger.d(tag,  "level=" + level + "\t" +
                    "maxLight=" + maxLight + "\t" +
                    "minLight=" + minLight + "\t" +
                    "autoLight=" + autoLight + "\t" +
                    "step=" + step);
        }
    }

    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        sb_auto_adust = (Switch) findViewById(R.id.sb_auto_adjust);
        rl_hand_adjust = (RelativeLayout) findViewById(R.id.rl_hand_adjust);
        tv_light_value = (TextView) findViewById(R.id.tv_light_value);
        sb_light = (CustomSeekBar) findViewById(R.id.sb_light);
    }

    private void initData() {
        // The incoming level is clamped into [minLight, maxLight]; for example, 15 with maxLight
        // 12 becomes 12.
        if(level < minLight) {
            level = minLight;
        } else if(level >maxLight) {
            level = maxLight;
        }
        // The seek bar counts from zero, so it spans maxLight - minLight steps. With minLight 1
        // and maxLight 12, the total is 11 and level 5 sits at position 4.
        sb_light.setTotal(maxLight - minLight);
        sb_light.setStep(step);
        //是否自动亮度
        boolean isAuto = SpUtil.getAutoLightPercent(getApplicationContext());

        // In automatic mode the manual row is hidden, and both the bar and the label show
        // autoLight rather than the device's level.
        if (isAuto) {
            rl_hand_adjust.setVisibility(View.INVISIBLE);
            sb_auto_adust.setChecked(true);
            sb_light.setCur(autoLight - minLight);
            tv_light_value.setText("( " + autoLight + " )");
            if(level != autoLight) {
                // Each ScreenLight sent from this screen uses the same fixed leading constructor
                // values with the target level last. This one is sent with flag false, so syncing
                // to autoLight shows no toast.
                ScreenLight screenLight = new ScreenLight(22, 0, 7, 0, 2,  autoLight);
                screenLight.setMaxLevel(maxLight);
                screenLight.setMinLevel(minLight);
                screenLight.setAuto(autoLight);
                screenLight.setStep(step);
                setScreenLight(screenLight,false);
            }
        } else {
            rl_hand_adjust.setVisibility(View.VISIBLE);
            sb_auto_adust.setChecked(false);
            sb_light.setCur(level - minLight);
            tv_light_value.setText("( " + level + " )");
        }
    }

    private void addListener() {
        ib_back.setOnClickListener(this);
        sb_auto_adust.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning automatic mode on forces the level to autoLight and sends it. Turning it
                // off only reveals the manual row and sends nothing, so the device stays at
                // autoLight until the bar is moved.
                if (isChecked) {
                    level = autoLight;
                    tv_light_value.setText("( " + level + " )");
                    sb_light.setCur(level - minLight);
                    rl_hand_adjust.setVisibility(View.INVISIBLE);
                    ScreenLight screenLight = new ScreenLight(22, 0, 7, 0, 2,  level);
                    screenLight.setMaxLevel(maxLight);
                    screenLight.setMinLevel(minLight);
                    screenLight.setAuto(autoLight);
                    screenLight.setStep(step);
                    setScreenLight(screenLight,true);
                } else {
                    rl_hand_adjust.setVisibility(View.VISIBLE);
                }
                // The mode is saved whatever the device returns, so the stored mode can differ
                // from the device after a failed send.
                SpUtil.setAutoLightPercent(getApplicationContext(), isChecked);
            }
        });

        sb_light.setListener(new CustomSeekBar.CustomProgressListener() {
            @Override
            public void onProgressChanged(int cur) {
                // Reverses the offset mapping, so position 4 with minLight 1 gives level 5; the
                // clamp covers positions outside the configured total.
                level = cur + minLight;
                if (level < minLight) {
                    level = minLight;
                } else if (level > maxLight) {
                    level = maxLight;
                }
                tv_light_value.setText("( " + level + " )");
                ScreenLight screenLight = new ScreenLight(22, 0, 7, 0, 2,  level);
                screenLight.setMaxLevel(maxLight);
                screenLight.setMinLevel(minLight);
                screenLight.setAuto(autoLight);
                screenLight.setStep(step);
                // A command and its toast go out on every progress callback the bar delivers.
                setScreenLight(screenLight,true);
            }
        });

    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ib_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against sb_light being null, in which case there is nothing to release.
        if (null != sb_light) {
            sb_light.release();
        }
    }

    /**
     * flag selects whether the outcome is shown to the user; success and failure both use
     * showWarningSuccessToast, only with different strings.
     */
    private void setScreenLight(ScreenLight screenLight,final boolean flag) {
        CSSDKManager.getSettingsManager().setScreenLight(screenLight, new JWCallback() {
            @Override
            public void onSuccess() {
                if (flag) {
                    showWarningSuccessToast(getString(R.string.app_setting_success));
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (flag) {
                    showWarningSuccessToast(getString(R.string.app_setting_fail));
                }
            }
        });
    }

}
