/*
 * Home-screen card for a blood-fat cycle that shows the cycle's start date and a risk label, with
 * one of three arrow images marking low, medium or high risk. updateData first hides all arrows,
 * then picks the text and at most one arrow from the info object. Background and click handling
 * are set on the inner content container rather than on this layout.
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
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatInfo;

public class HomeChartBloodFatLayout extends RelativeLayout {
    private View contentLayout;
    public TextView tv_blood_fat_recorder_date;
    public TextView tv_blood_fat_result;
    public ImageView img_blood_fat_arrow_1;
    public ImageView img_blood_fat_arrow_2;
    public ImageView img_blood_fat_arrow_3;

    public HomeChartBloodFatLayout(Context context) {
        this(context, null);
    }

    public HomeChartBloodFatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeChartBloodFatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_home_chart_blood_fat, this);
        contentLayout = findViewById(R.id.layout_content);
        tv_blood_fat_recorder_date = findViewById(R.id.tv_blood_fat_recorder_date);
        tv_blood_fat_result = findViewById(R.id.tv_blood_fat_result);
        img_blood_fat_arrow_1 = findViewById(R.id.img_blood_fat_arrow_1);
        img_blood_fat_arrow_2 = findViewById(R.id.img_blood_fat_arrow_2);
        img_blood_fat_arrow_3 = findViewById(R.id.img_blood_fat_arrow_3);
    }

    public void setViewBackground(int resid) {
        SkinManager.get().setViewBackground(contentLayout, resid);
    }

    public void setOnItemClickListener(OnClickListener onItemClickListener) {
        contentLayout.setOnClickListener(onItemClickListener);
    }

    /**
     * A null info shows the app_empty string in both labels and no arrow. Otherwise the date is
     * always shown, and the risk only when valueTime is above 0.
     */
    public void updateData(JWBloodFatInfo fatInfo) {
        // All three arrows are reset before branching, so a reused view does not keep the previous
        // marker.
        img_blood_fat_arrow_1.setVisibility(View.INVISIBLE);
        img_blood_fat_arrow_2.setVisibility(View.INVISIBLE);
        img_blood_fat_arrow_3.setVisibility(View.INVISIBLE);
        if (fatInfo == null){ // 无数据
            tv_blood_fat_recorder_date.setText("");
            tv_blood_fat_recorder_date.setText(getContext().getString(R.string.app_empty));
            tv_blood_fat_result.setText(getContext().getString(R.string.app_empty));
        }else {
            // The date comes from cycleStartTime and is shown even when the cycle has no
            // measurement yet.
            String time = DateUtil.toDate(fatInfo.cycleStartTime);
            tv_blood_fat_recorder_date.setText(time);
            // A valueTime of 0 or below takes the no-measurement branch, which shows the empty
            // string but keeps the date set above.
            if (fatInfo.valueTime>0) { // 有测量数据
                // Codes 2, 3 and 4 map to low, medium and high risk and to arrows 1, 2 and 3. For
                // example, evaluationResult 3 sets the medium-risk text and shows only arrow 2,
                // since the other two were hidden at the start of the call.
                if (fatInfo.evaluationResult==0||fatInfo.evaluationResult==1){// 无法评估
                    tv_blood_fat_result.setText(getContext().getString(R.string.app_empty));
                }else if(fatInfo.evaluationResult==2){ //低风险
                    tv_blood_fat_result.setText(getContext().getString(R.string.app_low_risk));
                    img_blood_fat_arrow_1.setVisibility(View.VISIBLE);
                }else if (fatInfo.evaluationResult==3){// 中风险
                    tv_blood_fat_result.setText(getContext().getString(R.string.app_medium_risk));
                    img_blood_fat_arrow_2.setVisibility(View.VISIBLE);
                }else if (fatInfo.evaluationResult==4){// 高风险
                    tv_blood_fat_result.setText(getContext().getString(R.string.app_high_risk));
                    img_blood_fat_arrow_3.setVisibility(View.VISIBLE);
                }
            }else { // 无测量数据
                tv_blood_fat_result.setText(getContext().getString(R.string.app_empty));
            }
        }

    }
}
