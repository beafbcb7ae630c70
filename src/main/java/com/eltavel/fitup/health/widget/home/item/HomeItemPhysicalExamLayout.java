/*
 * Shows a home-screen card for a physical exam record, with the record's date in one view and its
 * hour and minute in the other. The layout is inflated and its views cached during construction.
 * Callers then set the background and click listener on the inner content view and pass a record,
 * or null, to updateData.
 */
package com.eltavel.fitup.health.widget.home.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.db.v2.entity.PhysicalExamData;
import com.eltavel.fitup.utils.DateUtil;
import com.wind.me.xskinloader.SkinManager;

public class HomeItemPhysicalExamLayout extends RelativeLayout {

    private View contentLayout;
    private TextView tv_physical_exam_recorder_date2, tv_physical_exam_result2;

    public HomeItemPhysicalExamLayout(Context context) {
        this(context, null);
    }

    public HomeItemPhysicalExamLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemPhysicalExamLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_home_item_physical_exam, this);
        contentLayout = findViewById(R.id.layout_content);
        tv_physical_exam_recorder_date2 = findViewById(R.id.tv_physical_exam_recorder_date2);
        tv_physical_exam_result2 = findViewById(R.id.tv_physical_exam_result2);
    }

    public void setViewBackground(int backgroundResId){
        SkinManager.get().setViewBackground(contentLayout,backgroundResId);
    }

    public void setOnItemClickListener(OnClickListener onItemClickListener) {
        contentLayout.setOnClickListener(onItemClickListener);
    }

    /**
     * Fills the card from one record, or clears it to placeholders when given null.
     */
    public void updateData(PhysicalExamData physicalExamData){
        // Null puts the empty placeholder, read through getResources, in both views.
        if(physicalExamData==null){
            tv_physical_exam_recorder_date2.setText(getResources().getString(R.string.app_empty));
            tv_physical_exam_result2.setText(getResources().getString(R.string.app_empty));
        } else {
            // Both strings come from the same time value. toDate gives the day part, and formatHm
            // gives the hour and minute, which go into the result view.
            final String date = DateUtil.toDate(physicalExamData.time);
            final String hm = DateUtil.formatHm(physicalExamData.time);
            tv_physical_exam_recorder_date2.setText(date);
            tv_physical_exam_result2.setText(hm);
        }
    }

}
