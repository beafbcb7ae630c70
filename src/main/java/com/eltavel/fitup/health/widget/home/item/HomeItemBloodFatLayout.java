/*
 * Shows a home-screen card with the date and risk level of a blood fat record taken from a
 * protocol-library entity. Construction inflates the layout and finds the views. Callers then
 * style the inner content view, hook its clicks, and call updateData with a record or null. The
 * record's start time becomes the date text, and its evaluation code picks one of the risk
 * strings.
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
import com.renrilin.ukprotocollibary.v2.entity.JWBloodFatInfo;

public class HomeItemBloodFatLayout extends RelativeLayout {

    private View contentLayout;
    /**
     * Public, so callers can also set their text directly.
     */
    public TextView tv_blood_fat_recorder_date2, tv_blood_fat_result2;

    public HomeItemBloodFatLayout(Context context) {
        this(context, null);
    }

    public HomeItemBloodFatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemBloodFatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_home_item_blood_fat, this);
        contentLayout = findViewById(R.id.layout_content);
        tv_blood_fat_recorder_date2 = findViewById(R.id.tv_blood_fat_recorder_date2);
        tv_blood_fat_result2 = findViewById(R.id.tv_blood_fat_result2);
    }

    public void setViewBackground(int backgroundResId) {
        SkinManager.get().setViewBackground(contentLayout, backgroundResId);
    }

    public void setOnItemClickListener(OnClickListener onItemClickListener) {
        contentLayout.setOnClickListener(onItemClickListener);
    }

    /**
     * Called with a record to fill the card, or with null to clear it to placeholders.
     */
    public void updateData(JWBloodFatInfo jwBloodFatInfo) {
        // A null record shows the empty placeholder in both views.
        if (jwBloodFatInfo == null) {
            tv_blood_fat_recorder_date2.setText("");
            tv_blood_fat_recorder_date2.setText(getContext().getString(R.string.app_empty));
            tv_blood_fat_result2.setText(getContext().getString(R.string.app_empty));
        } else {
            // The date comes from cycleStartTime. valueTime is used only to decide whether a
            // result is shown below.
            final String date = DateUtil.toDate(jwBloodFatInfo.cycleStartTime);
            tv_blood_fat_recorder_date2.setText(date);
            // A valueTime of 0 or less means no result, so the placeholder is shown.
            if (jwBloodFatInfo.valueTime > 0) {
                // Codes 0 and 1 show the placeholder, and codes 2 to 4 pick low, medium and high
                // risk. Any other code matches no branch and leaves the result view's earlier text
                // in place.
                if (jwBloodFatInfo.evaluationResult == 0 || jwBloodFatInfo.evaluationResult == 1) {
                    tv_blood_fat_result2.setText(getContext().getString(R.string.app_empty));
                } else if (jwBloodFatInfo.evaluationResult == 2) {
                    tv_blood_fat_result2.setText(getContext().getString(R.string.app_low_risk));
                } else if (jwBloodFatInfo.evaluationResult == 3) {
                    tv_blood_fat_result2.setText(getContext().getString(R.string.app_medium_risk));
                } else if (jwBloodFatInfo.evaluationResult == 4) {
                    tv_blood_fat_result2.setText(getContext().getString(R.string.app_high_risk));
                }
            } else {
                tv_blood_fat_result2.setText(getContext().getString(R.string.app_empty));
            }

        }
    }
}
