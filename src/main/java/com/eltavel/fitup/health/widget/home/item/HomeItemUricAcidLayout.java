/*
 * A home-screen card for a uric-acid assessment. The constructors inflate
 * widget_home_item_uric_acid and cache the content view and the date and result views. updateData
 * reads a JWUricAcidInfo from the protocol library, formats its cycle start time as a date and
 * maps its evaluation result code to a risk label. The empty placeholder stands in wherever data
 * is absent.
 */
package com.eltavel.fitup.health.widget.home.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.utils.DateUtil;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.entity.JWUricAcidInfo;

public class HomeItemUricAcidLayout extends RelativeLayout {
    public TextView tv_uric_acid_recorder_date2;
    public TextView tv_uric_acid_result2;
    private View contentLayout;

    public HomeItemUricAcidLayout(Context context) {
        this(context,null);
    }

    public HomeItemUricAcidLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomeItemUricAcidLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_home_item_uric_acid, this);
        contentLayout = findViewById(R.id.layout_content);
        tv_uric_acid_recorder_date2 = findViewById(R.id.tv_uric_acid_recorder_date2);
        tv_uric_acid_result2 = findViewById(R.id.tv_uric_acid_result2);
    }

    public void setViewBackground(int res){
        SkinManager.get().setViewBackground(contentLayout,res);
    }

    public void setOnItemClickListener(OnClickListener onItemClickListener){
        contentLayout.setOnClickListener(onItemClickListener);
    }

    public void updateData(JWUricAcidInfo jwUricAcidInfo) {

        // Null info puts the placeholder in both the date and the result views.
        if (jwUricAcidInfo == null) {
            tv_uric_acid_recorder_date2.setText("");
            tv_uric_acid_recorder_date2.setText(getContext().getString(R.string.app_empty));
            tv_uric_acid_result2.setText(getContext().getString(R.string.app_empty));
        } else {
            String dateStr = DateUtil.toDate(jwUricAcidInfo.cycleStartTime);

            tv_uric_acid_recorder_date2.setText(dateStr);

            // A valueTime of zero or below means no measured value. The result then shows the
            // placeholder, while the date above stays filled in.
            if (jwUricAcidInfo.valueTime <= 0) {
                tv_uric_acid_result2.setText(getContext().getString(R.string.app_empty));
            } else {

                // Codes 0 and 1 show the placeholder, and 2 to 4 map to the low, medium and high
                // risk strings. Any other code leaves whatever text the view already had, so a 5
                // arriving after a 3 keeps the medium-risk label.
                int evaluationResult = jwUricAcidInfo.evaluationResult;
                if (evaluationResult == 0 || evaluationResult == 1) {
                    tv_uric_acid_result2.setText(getContext().getString(R.string.app_empty));
                } else if (evaluationResult == 2) {
                    tv_uric_acid_result2.setText(getContext().getString(R.string.app_low_risk));
                } else if (evaluationResult == 3) {
                    tv_uric_acid_result2.setText(getContext().getString(R.string.app_medium_risk));
                } else if (evaluationResult == 4) {
                    tv_uric_acid_result2.setText(getContext().getString(R.string.app_high_risk));
                }
            }
        }
    }
}
