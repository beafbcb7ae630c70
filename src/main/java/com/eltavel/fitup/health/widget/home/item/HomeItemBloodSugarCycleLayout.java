/*
 * Shows a home-screen card with the date and risk level of a blood sugar cycle record from the
 * protocol library. The constructor chain ends in initView, which inflates the layout into this
 * view and caches the two text views that updateData later fills. Background and click handling
 * are applied to the inner content view. updateData turns the record's cycle start time into a
 * date string and maps its evaluation code to a risk label. A null or unmeasured record falls back
 * to the empty placeholder.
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
import com.renrilin.ukprotocollibary.v2.entity.JWBloodSugarCycleInfo;

public class HomeItemBloodSugarCycleLayout extends RelativeLayout {

    private View contentLayout;
    /**
     * Public fields, so outside code may write to these views too.
     */
    public TextView tv_blood_sugar_cycle_recorder_date2, tv_blood_sugar_cycle_result2;

    public HomeItemBloodSugarCycleLayout(Context context) {
        this(context, null);
    }

    public HomeItemBloodSugarCycleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here. initView must run before any other method, since the fields stay
     * null until then.
     */
    public HomeItemBloodSugarCycleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_home_item_blood_sugar_cycle, this);
        contentLayout = findViewById(R.id.layout_content);
        tv_blood_sugar_cycle_recorder_date2 = findViewById(R.id.tv_blood_sugar_cycle_recorder_date2);
        tv_blood_sugar_cycle_result2 = findViewById(R.id.tv_blood_sugar_cycle_result2);
    }

    public void setViewBackground(int backgroundResId) {
        SkinManager.get().setViewBackground(contentLayout, backgroundResId);
    }

    public void setOnItemClickListener(OnClickListener onItemClickListener) {
        contentLayout.setOnClickListener(onItemClickListener);
    }

    public void updateData(JWBloodSugarCycleInfo jwBloodSugarCycleInfo) {
        // With no record, both views show the empty placeholder string.
        if (jwBloodSugarCycleInfo == null) {
            tv_blood_sugar_cycle_recorder_date2.setText("");
            tv_blood_sugar_cycle_recorder_date2.setText(getContext().getString(R.string.app_empty));
            tv_blood_sugar_cycle_result2.setText(getContext().getString(R.string.app_empty));
        } else {
            // DateUtil formats the date from the cycle start time, whether or not a result exists.
            final String date = DateUtil.toDate(jwBloodSugarCycleInfo.cycleStartTime);
            tv_blood_sugar_cycle_recorder_date2.setText(date);
            // Only a positive valueTime counts as a finished measurement; otherwise the result
            // shows the placeholder.
            if (jwBloodSugarCycleInfo.valueTime > 0) {
                // Codes 0 and 1 give the placeholder. For example, code 3 with a positive
                // valueTime shows the medium-risk string, while code 5 matches no branch and
                // leaves the old text.
                if (jwBloodSugarCycleInfo.evaluationResult == 0 || jwBloodSugarCycleInfo.evaluationResult == 1) {

                    tv_blood_sugar_cycle_result2.setText(getContext().getString(R.string.app_empty));
                } else if (jwBloodSugarCycleInfo.evaluationResult == 2) {
                    tv_blood_sugar_cycle_result2.setText(getContext().getString(R.string.app_low_risk));
                } else if (jwBloodSugarCycleInfo.evaluationResult == 3) {
                    tv_blood_sugar_cycle_result2.setText(getContext().getString(R.string.app_medium_risk));
                } else if (jwBloodSugarCycleInfo.evaluationResult == 4) {
                    tv_blood_sugar_cycle_result2.setText(getContext().getString(R.string.app_high_risk));
                }
            } else {
                tv_blood_sugar_cycle_result2.setText(getContext().getString(R.string.app_empty));
            }

        }
    }
}
