/*
 * Reads the watch number and name from the intent and resolves, once in onCreate, whether that
 * watch has a manual. The result is kept in manualType. The manual entry is visible only when
 * manualType is non-null. Its tap builds the manual URL from manualType, the language and the
 * theme. The other entries open the FAQ list or the feedback form, or close the screen.
 */
package com.eltavel.fitup.setup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.DeviceTypeInfoItem;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.utils.UrlUtils;
import com.wind.me.xskinloader.SkinManager;

import java.util.Arrays;
import java.util.List;

/**
 * The help page: the FAQ, the user manual of the current watch (the "deviceNum" and "deviceName"
 * extras; only for watch types whose catalogue entry has a manual) and the feedback form.
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {

    private int deviceNum;
    private String deviceName;
    /**
     * Null means no manual. The manual entry is hidden then, so the click path never builds a URL
     * from null.
     */
    private String manualType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        Intent intent = getIntent();
        if (intent != null) {
            // 0 is the default when the extra is absent, and findManualType treats it as no watch.
            deviceNum = intent.getIntExtra("deviceNum", 0);
            deviceName = intent.getStringExtra("deviceName");
        }
        ImageButton ib_back = findViewById(R.id.ib_back);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_device_name = findViewById(R.id.tv_device_name);
        TextView tv_common_problem = findViewById(R.id.tv_common_problem);
        TextView tv_user_manual = findViewById(R.id.tv_user_manual);
        TextView tv_feedback = findViewById(R.id.tv_feedback);
        tv_title.setText(R.string.setup_help);
        tv_device_name.setText(deviceName);
        // The name row disappears when no name was passed.
        tv_device_name.setVisibility(TextUtils.isEmpty(deviceName) ? View.GONE : View.VISIBLE);
        manualType = findManualType();
        tv_user_manual.setVisibility(manualType == null ? View.GONE : View.VISIBLE);
        ib_back.setOnClickListener(this);
        tv_common_problem.setOnClickListener(this);
        tv_user_manual.setOnClickListener(this);
        tv_feedback.setOnClickListener(this);
    }

    /**
     * The catalogue type of the current watch when that type has a user manual, else null.
     */
    private String findManualType() {
        if (deviceNum == 0) return null;
        DeviceDataManager manager = DeviceDataManager.getInstance();
        List<String> helpNames = manager.getHelpNames();
        List<DeviceTypeInfoItem> items = manager.getDeviceTypeInfoItems();
        // Either catalogue list being absent means no manual.
        if (helpNames == null || items == null) return null;
        for (DeviceTypeInfoItem item : items) {
            Integer[] nums = item.getNums();
            // Arrays.asList on the Integer array boxes deviceNum, so contains compares by value.
            // The first catalogue item that lists this number and whose type is in the help names
            // wins.
            if (nums != null && Arrays.asList(nums).contains(deviceNum) && helpNames.contains(item.getType())) {
                return item.getType();
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.tv_common_problem) {
            Intent intent = new Intent(this, CommonProblemActivity.class);
            intent.putExtra("title", getString(R.string.setup_common_problem));
            startActivity(intent);
        } else if (id == R.id.tv_user_manual) {
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.putExtra("title", getString(R.string.setup_user_manual));
            // Joins the static server URL, "manual/", the type and ".html?", then the language and
            // theme parameters joined by "&". With type X this gives .../manual/X.html?lang&theme.
            intent.putExtra("url", getString(R.string.server_static_url) + "manual/" + manualType + ".html?"
                    + UrlUtils.getLanguage(this) + "&" + UrlUtils.getTheme());
            startActivity(intent);
        } else if (id == R.id.tv_feedback) {
            startActivity(new Intent(this, FeedBackActivity.class));
        }
    }
}
