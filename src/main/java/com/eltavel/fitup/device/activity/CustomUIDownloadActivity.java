/*
 * Reads the faces and a count from the intent, shows them in a grid, and sends the tapped face on
 * in a new intent together with the same count. The grid uses the section count from the device's
 * style configuration when it is positive, and three columns otherwise. Style type 2 also passes
 * an empty StyleUICustomItems as the default; every other type sends only the face and the count.
 */
package com.eltavel.fitup.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.device.adapter.CustomAllAdapter;
import com.eltavel.fitup.device.model.StyleUIBean;
import com.eltavel.fitup.device.model.StyleUICustomItems;
import com.eltavel.fitup.device.model.StyleUIItemBean;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * All watch faces downloaded to this watch model before ("downStyle"). Tapping one opens it again
 * to put it on the watch: a downloaded face in StyleUpgradeToAllActivity, a custom one in
 * StyleUpgradeToCustomActivity.
 */
public class CustomUIDownloadActivity extends BaseActivity {

    private final List<StyleUIItemBean> downStyle = new ArrayList<>();
    /**
     * Not used here except to be passed on unchanged to the screen that is opened.
     */
    private int count;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_ui_download);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        List<StyleUIItemBean> list = (List<StyleUIItemBean>) getIntent().getSerializableExtra("downStyle");
        if (list != null) {
            downStyle.addAll(list);
        }
        count = getIntent().getIntExtra("count", 0);

        ImageButton ib_back = findViewById(R.id.ib_back);
        RecyclerView rcy_style = findViewById(R.id.rcy_style);
        ib_back.setOnClickListener(v -> finish());
        StyleUIBean bean = DeviceDataManager.getInstance().getStyleUIBean();
        int columns = bean != null && bean.getUiConfig() != null && bean.getUiConfig().getSectionShowCount() > 0
                ? bean.getUiConfig().getSectionShowCount() : 3;
        rcy_style.setLayoutManager(new GridLayoutManager(this, columns));
        // The adapter gets this activity's list, so it shows exactly the faces passed in.
        CustomAllAdapter adapter = new CustomAllAdapter(this, downStyle, 0);
        rcy_style.setAdapter(adapter);
        adapter.setListener(new CustomAllAdapter.ClickListener() {
            @Override
            public void onClick(StyleUIItemBean styleUIItemBean, int index) {
                Intent intent;
                if (styleUIItemBean.getStyleType() == 2) {
                    intent = new Intent(CustomUIDownloadActivity.this, StyleUpgradeToCustomActivity.class);
                    intent.putExtra("defUI", new StyleUICustomItems());
                } else {
                    intent = new Intent(CustomUIDownloadActivity.this, StyleUpgradeToAllActivity.class);
                }
                intent.putExtra("StyleItemInfo", styleUIItemBean);
                intent.putExtra("count", count);
                startActivity(intent);
            }

            @Override
            public void onDelete(int index, boolean isSelect) {
            }

            @Override
            public void onLongClick(boolean isClick) {
            }
        });
    }
}
