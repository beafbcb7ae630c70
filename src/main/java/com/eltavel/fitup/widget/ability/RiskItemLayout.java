/*
 * Composite row that inflates a layout holding a title, a detail text and a RiskItemView bar, and
 * forwards setProgress values straight to them. The two shorter constructors chain to the
 * three-argument one, which calls init. setProgress therefore depends on that layout containing
 * the three looked-up ids.
 */
package com.eltavel.fitup.widget.ability;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;

/**
 * 风险进度条自定义控件
 *
 */
public class RiskItemLayout extends RelativeLayout {
    private TextView titleTv;
    private TextView detailTv;
    private RiskItemView backgroundView;

    public RiskItemLayout(Context context) {
        this(context, null);
    }

    public RiskItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RiskItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setProgress(String title, String detail, int progress) {
        titleTv.setText(title);
        detailTv.setText(detail);
        // The near-full remapping of progress happens inside RiskItemView, not here.
        backgroundView.setProgress(progress);
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.widget_risk_layout, this);
        titleTv = view.findViewById(R.id.tv_title);
        detailTv = view.findViewById(R.id.tv_detail);
        backgroundView = view.findViewById(R.id.view_background);
    }
}
