/*
 * Lets the user choose between two device date formats, 0 and 1, and marks the chosen one. On
 * create it reads the stored format from SpUtil and shows the matching selection mark. Tapping a
 * row sends a new DeviceDateFormat to the device through CSSDKManager's settings manager. Only
 * after the device reports success are the marks switched and the value written back to SpUtil. On
 * error a toast is shown and both the marks and the stored value stay as they were.
 */
package com.eltavel.fitup.device.activity;

import android.os.Bundle;
import android.view.View;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.deviceopt.model.DeviceDateFormat;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.eltavel.fitup.utils.SpUtil;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.JWCallback;

/**
 * 设备日期格式设置
 */
public class DateFormatSettingActivity extends BaseActivity {

    /**
     * 日期类型0选中按钮
     */
    private View dateFormat0SelectedBtn;

    /**
     * 日期类型1选中按钮
     */
    private View dateFormat1SelectedBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_date_format_setting);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        initView();
        // initView must run first, because readDeviceDateFormat calls setVisibility on the two
        // views it looks up.
        initData();
    }

    private void initData() {
        readDeviceDateFormat();
    }

    /**
     * 读取设备日期类型
     */
    private void readDeviceDateFormat() {
        // 从sp 读取日期类型
        int dateFormat = SpUtil.getDeviceDateFormat(this);
        // Any stored value other than 0 shows the format 1 mark, so a stored 5 is shown as format
        // 1.
        if (dateFormat == 0) {
            dateFormat0SelectedBtn.setVisibility(View.VISIBLE);
            dateFormat1SelectedBtn.setVisibility(View.GONE);
        } else {
            dateFormat0SelectedBtn.setVisibility(View.GONE);
            dateFormat1SelectedBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置日期类型
     *
     * @param newDateFormat 新的日期类型
     */
    private void setDeviceDateFormat(DeviceDateFormat newDateFormat) {
        // The marks change only inside onSuccess, so the screen never shows a format the device
        // has not accepted.
        CSSDKManager.getSettingsManager().setDeviceDateFormat(newDateFormat, new JWCallback() {
            @Override
            public void onSuccess() {
                if (newDateFormat.getDateFormat() == 0) {
                    dateFormat0SelectedBtn.setVisibility(View.VISIBLE);
                    dateFormat1SelectedBtn.setVisibility(View.GONE);
                } else {
                    dateFormat0SelectedBtn.setVisibility(View.GONE);
                    dateFormat1SelectedBtn.setVisibility(View.VISIBLE);
                }
                // Saving here keeps the stored value equal to the last format the device accepted,
                // which is what the next readDeviceDateFormat shows.
                SpUtil.setDeviceDateFormat(getApplicationContext(),newDateFormat.getDateFormat());
            }

            @Override
            public void onError(int code, String msg) {
                // The error code and message are not shown; the user sees only the generic failure
                // text.
                showWarningToast(getString(R.string.app_setting_fail));
            }
        });
    }

    private void initView() {
        dateFormat0SelectedBtn = findViewById(R.id.iv_date_format_0_selected);
        dateFormat1SelectedBtn = findViewById(R.id.iv_date_format_1_selected);
        // Each tap builds a fresh DeviceDateFormat with a fixed value, so tapping the row that is
        // already selected still sends a request.
        findViewById(R.id.rl_date_format_0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置为日期类型 0
                setDeviceDateFormat(new DeviceDateFormat(0));
            }
        });
        findViewById(R.id.rl_date_format_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置为日期类型 1
                setDeviceDateFormat(new DeviceDateFormat(1));
            }
        });
    }

}
