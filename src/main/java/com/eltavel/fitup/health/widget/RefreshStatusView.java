/*
 * Inflates a refresh-status layout into this view and exposes its children as public fields, so
 * callers can switch the update-time, progress, refresh-state and not-connected areas themselves.
 * All three constructors lead to the three-argument one, which calls initView once, so the fields
 * are filled before any caller can reach them.
 */
package com.eltavel.fitup.health.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;

/**
 * 刷新状态视图
 */
public class RefreshStatusView extends RelativeLayout {

    /**
     * Each field is assigned only in initView and is null if the inflated layout has no view with
     * the matching id, because findViewById returns null then.
     */
    public RelativeLayout rl_update_time;
    public TextView tv_update_date;
    public ImageView iv_progress;
    public ImageView iv_last_arrow;
    public TextView tv_last_arrow;
    public LinearLayout ll_update;
    public TextView tv_refresh_state01;
    public ImageView iv_refresh;
    public TextView tv_refresh_state1;
    public ProgressBar pb_refresh;
    public LinearLayout ll_not_connect;

    public RefreshStatusView(Context context) {
        this(context, null);
    }


    public RefreshStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout's views as children, which is what lets
        // the findViewById calls below find them.
        inflate(context, R.layout.view_refresh_new, this);
        rl_update_time = findViewById(R.id.rl_update_time);
        tv_update_date = findViewById(R.id.tv_update_date);
        iv_progress = findViewById(R.id.iv_progress);
        iv_last_arrow = findViewById(R.id.iv_last_arrow);
        tv_last_arrow = findViewById(R.id.tv_last_arrow);
        ll_update = findViewById(R.id.ll_update);
        tv_refresh_state01 = findViewById(R.id.tv_refresh_state01);
        iv_refresh = findViewById(R.id.iv_refresh);
        pb_refresh = findViewById(R.id.pb_refresh);
        tv_refresh_state1 = findViewById(R.id.tv_refresh_state1);
        ll_not_connect = findViewById(R.id.ll_not_connect);
    }

}
