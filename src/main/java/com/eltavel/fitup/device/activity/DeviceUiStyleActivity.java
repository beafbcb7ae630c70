/*
 * Lists the home screen styles the watch reports and lets the user pick one from a single-choice
 * list. readStyle asks the watch for its current style and its style count, builds one label per
 * style and checks the current one. A tap calls setStyle, which sends the tapped position to the
 * watch. The style field holds the last style known to be on the watch: the intent value until a
 * read succeeds, then the read or confirmed value. Each failure path checks that style again,
 * because the ListView has already moved the check mark to the tapped row.
 */
package com.eltavel.fitup.device.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.deviceopt.model.HomeStyle;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.evmero.protocol.model.enums.EScreenStyle;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the home screen style of the watch among the styles it reports. The current style
 * ("style") is checked; choosing another sends it to the watch. "name" is the watch name shown as
 * the title.
 */
public class DeviceUiStyleActivity extends BaseActivity {

    private ListView lv_style;
    private final List<String> styles = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private int style;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_ui_style);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        style = getIntent().getIntExtra("style", 0);
        String name = getIntent().getStringExtra("name");
        ImageButton ib_back = findViewById(R.id.ib_back);
        TextView tv_title = findViewById(R.id.tv_title);
        lv_style = findViewById(R.id.lv_style);
        tv_title.setText(name == null ? "" : name);
        ib_back.setOnClickListener(v -> finish());
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, styles);
        lv_style.setAdapter(adapter);
        lv_style.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_style.setOnItemClickListener((parent, view, position, id) -> setStyle(position));
        readStyle();
    }

    private void readStyle() {
        CSSDKManager.getFunctionManager().readHomeStyle(new JWValueCallback<HomeStyle>() {
            @Override
            public void onSuccess(HomeStyle homeStyle) {
                // Any reply other than a successful read leaves the list empty; a read error is
                // ignored in the same way.
                if (homeStyle == null || homeStyle.getOptStatus() != EScreenStyle.READ_SUCCESS) {
                    return;
                }
                style = homeStyle.getStyle();
                styles.clear();
                // Labels are numbered from 1: a count of 3 gives the style string followed by 1, 2
                // and 3, while list positions and style numbers stay 0-based.
                for (int i = 0; i < homeStyle.getCount(); i++) {
                    styles.add(getString(R.string.app_style) + (i + 1));
                }
                adapter.notifyDataSetChanged();
                // The style is checked only when it falls inside the reported count, so an
                // out-of-range style leaves no row checked.
                if (style >= 0 && style < styles.size()) {
                    lv_style.setItemChecked(style, true);
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    private void setStyle(final int position) {
        if (!CSSDKManager.getInstance().isConnected()) {
            // The tapped row is already checked by the ListView, so the stored style is checked
            // again before returning.
            lv_style.setItemChecked(style, true);
            showWarningToast(getString(R.string.app_device_unconnect));
            return;
        }
        CSSDKManager.getFunctionManager().setHomeStyle(position, new JWValueCallback<HomeStyle>() {
            @Override
            public void onSuccess(HomeStyle homeStyle) {
                if (homeStyle != null && homeStyle.getOptStatus() == EScreenStyle.SETTING_SUCCESS) {
                    // Only a confirmed success adopts the new position; any other reply keeps the
                    // old style, which the line below checks again.
                    style = position;
                    showWarningSuccessToast(getString(R.string.app_setting_success));
                } else {
                    showWarningToast(getString(R.string.app_setting_fail));
                }
                lv_style.setItemChecked(style, true);
            }

            @Override
            public void onError(int code, String desc) {
                lv_style.setItemChecked(style, true);
                showWarningToast(getString(R.string.app_setting_fail));
            }
        });
    }
}
