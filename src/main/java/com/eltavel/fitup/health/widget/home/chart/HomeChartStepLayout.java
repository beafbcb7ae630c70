/*
 * Shows a step card with a percent label, a target step label and a StepView, all public fields
 * that callers fill in directly. updateData takes no input and changes nothing.
 */
package com.eltavel.fitup.health.widget.home.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.widget.StepView;
import com.wind.me.xskinloader.SkinManager;

public class HomeChartStepLayout extends RelativeLayout {
    private View contentLayout;
    public TextView tv_percent;
    public TextView tv_target_step_num;
    public StepView sv_step;

    public HomeChartStepLayout(Context context) {
        this(context, null);
    }

    public HomeChartStepLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeChartStepLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_home_chart_step, this);

        contentLayout = findViewById(R.id.layout_content);
        tv_percent = findViewById(R.id.tv_percent);
        tv_target_step_num = findViewById(R.id.tv_target_step_num);
        sv_step = findViewById(R.id.sv_step);
    }

    public void setViewBackground(int id) {
        // Applies the skin background to the inner content layout rather than to this view.
        SkinManager.get().setViewBackground(contentLayout, id);
    }

    public void setOnItemClickListener(OnClickListener onClickListener) {
        // The listener is set on the content layout, so the whole card surface handles clicks.
        contentLayout.setOnClickListener(onClickListener);
    }

    public void updateData() {

    }
}
