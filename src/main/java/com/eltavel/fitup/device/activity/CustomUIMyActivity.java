/*
 * Shows the user's own watch faces, taken from the list passed in the intent, in a grid, and lets
 * a tap set one on the watch. onCreate reads that list and the three style extras, then builds the
 * grid with the column count from the stored style config. select() turns the watch's style number
 * into a grid index for the adapter. A tap goes to setUiStyle, which sends the face's device
 * position and moves the highlight only after the watch confirms it. The adapter is given the
 * myStyle list itself, so the list is filled before it is handed over.
 */
package com.eltavel.fitup.device.activity;

import android.os.Bundle;
import android.widget.ImageButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.device.adapter.CustomAllAdapter;
import com.eltavel.fitup.device.model.StyleUIBean;
import com.eltavel.fitup.device.model.StyleUIItemBean;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.HomeStyle;
import com.eltavel.fitup.deviceopt.v2.CSSDKManager;
import com.evmero.protocol.model.enums.EScreenStyle;
import com.renrilin.ukprotocollibary.v2.JWValueCallback;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * All of "my" watch faces ("myStyle": fixed faces first, then the downloaded and the custom one),
 * with the face on the watch selected. Tapping a face sets it on the watch. "style", "count" and
 * "isDownloadUI" map the watch's style to a grid position as the face screen does.
 */
public class CustomUIMyActivity extends BaseActivity {

    /**
     * Backing list shared with the adapter; it is filled once from the intent and never replaced,
     * so the adapter keeps seeing the same instance.
     */
    private final List<StyleUIItemBean> myStyle = new ArrayList<>();
    private CustomAllAdapter adapter;
    private int style;
    private int count;
    private boolean isDownloadUI;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_ui_my);
        SkinManager.get().setWindowStatusBarColor(getWindow(), R.color.nor_cl_normal_status_bar);
        List<StyleUIItemBean> list = (List<StyleUIItemBean>) getIntent().getSerializableExtra("myStyle");
        if (list != null) {
            myStyle.addAll(list);
        }
        style = getIntent().getIntExtra("style", 0);
        count = getIntent().getIntExtra("count", 0);
        isDownloadUI = getIntent().getBooleanExtra("isDownloadUI", false);

        ImageButton ib_back = findViewById(R.id.ib_back);
        RecyclerView rcy_style = findViewById(R.id.rcy_style);
        ib_back.setOnClickListener(v -> finish());
        rcy_style.setLayoutManager(new GridLayoutManager(this, columns()));
        // The delete and long-click callbacks set below are empty, so on this screen a cell can
        // only be tapped to select it.
        adapter = new CustomAllAdapter(this, myStyle, 0);
        rcy_style.setAdapter(adapter);
        select();
        adapter.setListener(new CustomAllAdapter.ClickListener() {
            @Override
            public void onClick(StyleUIItemBean styleUIItemBean, int index) {
                setUiStyle(styleUIItemBean, index);
            }

            @Override
            public void onDelete(int index, boolean isSelect) {
            }

            @Override
            public void onLongClick(boolean isClick) {
            }
        });
    }

    /**
     * Uses the configured section count when a positive value is stored; a missing bean, a missing
     * config or a count of zero or less falls back to three columns.
     */
    private int columns() {
        StyleUIBean bean = DeviceDataManager.getInstance().getStyleUIBean();
        if (bean != null && bean.getUiConfig() != null && bean.getUiConfig().getSectionShowCount() > 0) {
            return bean.getUiConfig().getSectionShowCount();
        }
        return 3;
    }

    /**
     * The fixed faces come first (count of them), then the downloaded face (style count + 2, when
     * there is one) and the custom face (count + 1).
     */
    private void select() {
        // Example with count 5: style 7 selects index 5; style 6 selects 5 when there is a
        // downloaded face, or 6 without one; styles 0 to 4 select themselves; style 5, or anything
        // above 7, leaves the adapter's selection as it was.
        if (style == count + 2) {
            adapter.setSelectIndex(style - 2);
        } else if (style == count + 1) {
            adapter.setSelectIndex(isDownloadUI ? style - 1 : style);
        } else if (style < count) {
            adapter.setSelectIndex(style);
        }
        // Redraws every cell so the highlight shows, even when no branch above matched.
        adapter.notifyDataSetChanged();
    }

    private void setUiStyle(StyleUIItemBean itemBean, final int index) {
        // Setting a face needs a confirmed device; without one the user gets the failure toast and
        // nothing is sent.
        if (!DeviceDataManager.getInstance().isConfirmed()) {
            showWarningToast(getString(R.string.app_setting_fail));
            return;
        }
        // The watch is sent the face's device position, while the grid highlight uses the tapped
        // index, so the two numbers need not be equal.
        CSSDKManager.getFunctionManager().setHomeStyle(itemBean.getDevicePosition(), new JWValueCallback<HomeStyle>() {
            @Override
            public void onSuccess(HomeStyle homeStyle) {
                // A null reply changes nothing and shows no toast.
                if (homeStyle == null) {
                    return;
                }
                if (homeStyle.getOptStatus() == EScreenStyle.SETTING_SUCCESS) {
                    showWarningSuccessToast(getString(R.string.app_setting_success));
                    adapter.setSelectIndex(index);
                    adapter.notifyDataSetChanged();
                } else {
                    showWarningToast(getString(R.string.app_setting_fail));
                }
            }

            @Override
            public void onError(int code, String desc) {
                showWarningToast(getString(R.string.app_setting_fail));
            }
        });
    }
}
