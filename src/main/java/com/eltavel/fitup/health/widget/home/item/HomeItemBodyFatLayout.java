/*
 * Shows a home-screen card with the date and level of a body fat record. Construction inflates the
 * layout and caches its views. Callers style the inner content view and attach clicks to it, then
 * call updateData with a record or null.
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
import com.renrilin.ukprotocollibary.v2.entity.JWBodyFatInfo;

public class HomeItemBodyFatLayout extends RelativeLayout {

    private View contentLayout;
    /**
     * Private, so updateData is the only way this class changes their text.
     */
    private TextView tv_body_fat_recorder_date2, tv_body_fat_result2;

    public HomeItemBodyFatLayout(Context context) {
        this(context,null);
    }

    public HomeItemBodyFatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the views are found before any public method runs.
     */
    public HomeItemBodyFatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.widget_home_item_body_fat,this);
        contentLayout = findViewById(R.id.layout_content);
        tv_body_fat_recorder_date2 = findViewById(R.id.tv_body_fat_recorder_date2);
        tv_body_fat_result2 = findViewById(R.id.tv_body_fat_result2);
    }

    public  void setViewBackground(int backgroundResId) {
        SkinManager.get().setViewBackground(contentLayout, backgroundResId);
    }
    public  void setOnItemClickListener(OnClickListener onItemClickListener){
        contentLayout.setOnClickListener(onItemClickListener);
    }

    public void updateData(JWBodyFatInfo jwBodyFatInfo){
        // Null shows the empty placeholder in both views.
        if(jwBodyFatInfo == null){
            tv_body_fat_recorder_date2.setText(getContext().getString(R.string.app_empty));
            tv_body_fat_result2.setText(getContext().getString(R.string.app_empty));
        }else{
            // The date is the record's time field, formatted by DateUtil.toDate.
            final String date = DateUtil.toDate(jwBodyFatInfo.time);
            tv_body_fat_recorder_date2.setText(date);
            // bmiLevel chooses the label: 1 gives the low string and 2 the normal string. Every
            // other value, 0 and negatives included, falls to the high string, so a record never
            // leaves this view blank.
            if(jwBodyFatInfo.bmiLevel == 1){
                tv_body_fat_result2.setText(getContext().getString(R.string.app_cardiac_load_low));
            }else if(jwBodyFatInfo.bmiLevel == 2){
                tv_body_fat_result2.setText(getContext().getString(R.string.app_cardiac_load_normal));
            }else{
                tv_body_fat_result2.setText(getContext().getString(R.string.app_cardiac_load_high));
            }
        }
    }
}
