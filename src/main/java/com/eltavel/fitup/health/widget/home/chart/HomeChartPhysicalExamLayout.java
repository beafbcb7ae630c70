/*
 * Fills the physical exam card with the latest record's date, time of day and error count, or
 * shows an empty state with placeholder text and a tip when there is no record. Clicks and skin
 * backgrounds are applied to the inner content view, not to this layout itself.
 */
package com.eltavel.fitup.health.widget.home.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.db.v2.entity.PhysicalExamData;
import com.eltavel.fitup.utils.DateUtil;
import com.wind.me.xskinloader.SkinManager;

public class HomeChartPhysicalExamLayout extends RelativeLayout {
    /**
     * Bound to layout_content; it is the view that receives the click listener and the skinned
     * background, so taps elsewhere in this layout are not reported.
     */
    private View contentLayout;
    private TextView tv_physical_exam_recorder_date;
    private TextView tv_physical_exam_result;
    private TextView tv_physical_exam_empty_tips;
    private TextView tv_physical_exam_error_count;
    private TextView tv_physical_exam_total_count;

    public HomeChartPhysicalExamLayout(Context context) {
        this(context, null);
    }

    public HomeChartPhysicalExamLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeChartPhysicalExamLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_home_chart_physical_exam, this);
        contentLayout = findViewById(R.id.layout_content);
        tv_physical_exam_recorder_date = findViewById(R.id.tv_physical_exam_recorder_date);
        tv_physical_exam_result = findViewById(R.id.tv_physical_exam_result);
        tv_physical_exam_empty_tips = findViewById(R.id.tv_physical_exam_empty_tips);
        tv_physical_exam_error_count = findViewById(R.id.tv_physical_exam_error_count);
        tv_physical_exam_total_count = findViewById(R.id.tv_physical_exam_total_count);
    }

    /**
     * id is a resource id applied through SkinManager, so the background follows the active skin.
     */
    public void setViewBackground(int id) {
        SkinManager.get().setViewBackground(contentLayout, id);
    }

    public void setOnItemClickListener(OnClickListener onItemClickListener) {
        contentLayout.setOnClickListener(onItemClickListener);
    }

    /**
     * A null record clears both counts, shows the app_empty placeholder in the date and result
     * fields and reveals the empty tip. A non-null record hides the tip and fills every field, so
     * each call fully replaces what the last one showed.
     */
    public void updateData(PhysicalExamData physicalExamData) {
        if (physicalExamData == null) {
            tv_physical_exam_recorder_date.setText(getResources().getString(R.string.app_empty));
            tv_physical_exam_result.setText(getResources().getString(R.string.app_empty));
            tv_physical_exam_error_count.setText("");
            tv_physical_exam_total_count.setText("");
            tv_physical_exam_empty_tips.setVisibility(VISIBLE);
        } else {
            tv_physical_exam_empty_tips.setVisibility(GONE);
            // The date and the time of day both come from the same time field of the record.
            String date = DateUtil.toDate(physicalExamData.time);
            String timeStr = DateUtil.formatHm(physicalExamData.time);
            tv_physical_exam_recorder_date.setText(date);
            // The result view shows the record's time of day, not an exam outcome.
            tv_physical_exam_result.setText(timeStr);
            tv_physical_exam_error_count.setText(physicalExamData.errorCount() + getResources().getString(R.string.app_physical_exam_item_num_error));
            // The total count line is a fixed string resource and takes no number from the record.
            tv_physical_exam_total_count.setText(getResources().getString(R.string.app_physical_exam_check_count2));
        }
    }
}
