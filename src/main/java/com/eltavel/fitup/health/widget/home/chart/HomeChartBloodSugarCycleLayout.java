/*
 * Home-screen card for a blood-sugar cycle that shows the cycle's start date and a risk level,
 * marked by one of three arrow images. updateData resets the arrows, then fills the date and
 * chooses the result text and arrow from the cycle info object. setViewBackground and
 * setOnItemClickListener both act on the inner content container found at inflation, so a caller
 * should use them rather than set a background or listener on this layout directly.
 */
package com.eltavel.fitup.health.widget.home.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.utils.DateUtil;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.entity.JWBloodSugarCycleInfo;

/**
 * 血糖
 */

public class HomeChartBloodSugarCycleLayout extends RelativeLayout {
    private View contentLayout;
    public TextView tv_blood_sugar_cycle_recorder_date;
    public TextView tv_blood_sugar_cycle_result;
    public ImageView img_blood_sugar_cycle_arrow_1;
    public ImageView img_blood_sugar_cycle_arrow_2;
    public ImageView img_blood_sugar_cycle_arrow_3;

    public HomeChartBloodSugarCycleLayout(Context context) {
        this(context, null);
    }

    public HomeChartBloodSugarCycleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeChartBloodSugarCycleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_home_chart_blood_sugar_cycle, this);
        contentLayout = findViewById(R.id.layout_content);
        tv_blood_sugar_cycle_recorder_date = findViewById(R.id.tv_blood_sugar_cycle_recorder_date);
        tv_blood_sugar_cycle_result = findViewById(R.id.tv_blood_sugar_cycle_result);
        img_blood_sugar_cycle_arrow_1 = findViewById(R.id.img_blood_sugar_cycle_arrow_1);
        img_blood_sugar_cycle_arrow_2 = findViewById(R.id.img_blood_sugar_cycle_arrow_2);
        img_blood_sugar_cycle_arrow_3 = findViewById(R.id.img_blood_sugar_cycle_arrow_3);
    }

    public void setViewBackground(int resid) {
        SkinManager.get().setViewBackground(contentLayout, resid);
    }

    public void setOnItemClickListener(OnClickListener onItemClickListener) {
        contentLayout.setOnClickListener(onItemClickListener);
    }

    /**
     * With null input both labels show the app_empty string and no arrow is visible. With an info
     * object the date is always set, and the risk label depends on valueTime and then on
     * evaluationResult.
     */
    public void updateData(JWBloodSugarCycleInfo sugarCycleInfo) {
        // The arrows are reset on every call so a reused view drops the previous marker.
        img_blood_sugar_cycle_arrow_1.setVisibility(View.INVISIBLE);
        img_blood_sugar_cycle_arrow_2.setVisibility(View.INVISIBLE);
        img_blood_sugar_cycle_arrow_3.setVisibility(View.INVISIBLE);
        if (sugarCycleInfo == null) { // 无数据
            tv_blood_sugar_cycle_recorder_date.setText("");
            tv_blood_sugar_cycle_recorder_date.setText(getContext().getString(R.string.app_empty));
            tv_blood_sugar_cycle_result.setText(getContext().getString(R.string.app_empty));
        } else {
            // cycleStartTime is formatted by DateUtil.toDate, and the date appears whether or not
            // the cycle has a measured value.
            String time = DateUtil.toDate(sugarCycleInfo.cycleStartTime);
            tv_blood_sugar_cycle_recorder_date.setText(time);
            // Only a positive valueTime counts as a measurement; 0 or below shows the empty string
            // for the result while the date stays visible.
            if (sugarCycleInfo.valueTime > 0) { // 有测量数据
                // Codes 0 and 1 both mean the result cannot be assessed and show the empty string
                // with no arrow. For example, evaluationResult 4 shows the high-risk text and
                // arrow 3 alone, because arrows 1 and 2 stay hidden from the reset.
                if (sugarCycleInfo.evaluationResult == 0 || sugarCycleInfo.evaluationResult == 1) {// 无法评估
                    tv_blood_sugar_cycle_result.setText(getContext().getString(R.string.app_empty));
                } else if (sugarCycleInfo.evaluationResult == 2) { //低风险
                    tv_blood_sugar_cycle_result.setText(getContext().getString(R.string.app_low_risk));
                    img_blood_sugar_cycle_arrow_1.setVisibility(View.VISIBLE);
                } else if (sugarCycleInfo.evaluationResult == 3) {// 中风险
                    tv_blood_sugar_cycle_result.setText(getContext().getString(R.string.app_medium_risk));
                    img_blood_sugar_cycle_arrow_2.setVisibility(View.VISIBLE);
                } else if (sugarCycleInfo.evaluationResult == 4) {// 高风险
                    tv_blood_sugar_cycle_result.setText(getContext().getString(R.string.app_high_risk));
                    img_blood_sugar_cycle_arrow_3.setVisibility(View.VISIBLE);
                }
            } else { // 无测量数据
                tv_blood_sugar_cycle_result.setText(getContext().getString(R.string.app_empty));
            }
        }

    }
}
