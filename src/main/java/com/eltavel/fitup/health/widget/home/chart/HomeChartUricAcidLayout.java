/*
 * A home-screen card showing the latest uric acid record: its cycle start date, a risk label, and
 * one of three arrow icons marking the risk level. updateData first hides all arrows, then formats
 * the date with DateUtil.toDate. It then maps evaluationResult to a label and at most one arrow. A
 * record whose valueTime is not positive keeps only its date and shows the placeholder as the
 * result.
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
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidInfo;

public class HomeChartUricAcidLayout extends RelativeLayout {

    private View contentLayout;
    public TextView tv_uric_acid_recorder_date,tv_uric_acid_result;
    public ImageView img_uric_acid_arrow_1,img_uric_acid_arrow_2,img_uric_acid_arrow_3;

    public HomeChartUricAcidLayout(Context context) {
        this(context, null);
    }

    public HomeChartUricAcidLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeChartUricAcidLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_home_chart_uric_acid, this);
        contentLayout = findViewById(R.id.layout_content);
        tv_uric_acid_recorder_date = (TextView) findViewById(R.id.tv_uric_acid_recorder_date);
        tv_uric_acid_result = (TextView) findViewById(R.id.tv_uric_acid_result);
        img_uric_acid_arrow_1 = (ImageView) findViewById(R.id.img_uric_acid_arrow_1);
        img_uric_acid_arrow_2 = (ImageView) findViewById(R.id.img_uric_acid_arrow_2);
        img_uric_acid_arrow_3 = (ImageView) findViewById(R.id.img_uric_acid_arrow_3);
    }

    public void setViewBackground(int drawableRes) {
        SkinManager.get().setViewBackground(contentLayout, drawableRes);
    }

    public void setOnItemClickListener(OnClickListener onItemClickListener) {
        contentLayout.setOnClickListener(onItemClickListener);
    }

    public void updateData(JWUricAcidInfo v2UricAcid) {
        // The arrows are reset on every call. INVISIBLE keeps each arrow's space
        // in the layout, so the card does not shift when a different arrow is shown.
        img_uric_acid_arrow_1.setVisibility(View.INVISIBLE);
        img_uric_acid_arrow_2.setVisibility(View.INVISIBLE);
        img_uric_acid_arrow_3.setVisibility(View.INVISIBLE);
        // A null record shows the placeholder for both date and result, with every arrow still
        // hidden from the reset above.
        if(v2UricAcid == null){
            tv_uric_acid_recorder_date.setText("");
            tv_uric_acid_recorder_date.setText(getContext().getString(R.string.app_empty));
            tv_uric_acid_result.setText(getContext().getString(R.string.app_empty));
        }else{
            // cycleStartTime goes to DateUtil.toDate unscaled, unlike the weight card, which
            // multiplies its stamp by 1000 first.
            String toDate = DateUtil.toDate(v2UricAcid.cycleStartTime);
            tv_uric_acid_recorder_date.setText(toDate);
            // valueTime must be above zero for the evaluation to count; zero or a negative value
            // shows the placeholder result.
            if (v2UricAcid.valueTime >0) {
                // Results 0 and 1 show the placeholder with no arrow. Results 2, 3 and 4 map to
                // the low, medium and high risk strings and to arrows 1, 2 and 3. Any other value
                // leaves the result text as the previous call set it, with all arrows hidden. For
                // example, evaluationResult 3 shows the medium-risk string and only arrow 2.
                if(v2UricAcid.evaluationResult == 0 || v2UricAcid.evaluationResult == 1){
                    tv_uric_acid_result.setText(getContext().getString(R.string.app_empty));
                }else if(v2UricAcid.evaluationResult == 2){
                    tv_uric_acid_result.setText(getContext().getString(R.string.app_low_risk));
                    img_uric_acid_arrow_1.setVisibility(View.VISIBLE);
                }else if(v2UricAcid.evaluationResult == 3){
                    tv_uric_acid_result.setText(getContext().getString(R.string.app_medium_risk));
                    img_uric_acid_arrow_2.setVisibility(View.VISIBLE);
                }else if(v2UricAcid.evaluationResult == 4){
                    tv_uric_acid_result.setText(getContext().getString(R.string.app_high_risk));
                    img_uric_acid_arrow_3.setVisibility(View.VISIBLE);
                }
            }else{
                tv_uric_acid_result.setText(getContext().getString(R.string.app_empty));
            }
        }
    }
}
