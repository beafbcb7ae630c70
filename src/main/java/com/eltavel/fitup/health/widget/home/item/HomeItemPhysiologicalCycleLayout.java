/*
 * Shows a home-screen card with a day count for the menstrual cycle and an expected ovulation
 * date, from a stored config holding the last start date, cycle length and period duration in
 * days. updateData sets today to local midnight, then steps forward from the last start one period
 * end or cycle start at a time until a boundary lies after today. While the period is still
 * running, the card shows the days left. Once the period has ended, it shows 0. The ovulation date
 * is always the cycle length less 14 days, counted from a cycle start.
 */
package com.eltavel.fitup.health.widget.home.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.setup.model.PhysiologicalCycleConfig;
import com.eltavel.fitup.utils.DateUtil;
import com.wind.me.xskinloader.SkinManager;

import java.util.Calendar;

public class HomeItemPhysiologicalCycleLayout extends RelativeLayout {

    private View contentLayout;
    private TextView menstruationDayTv2,ovulationDayTv2;

    public HomeItemPhysiologicalCycleLayout(Context context) {
        this(context, null);
    }

    public HomeItemPhysiologicalCycleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemPhysiologicalCycleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.widget_home_item_physiological_cycle,this);
        contentLayout = findViewById(R.id.layout_content);
        menstruationDayTv2 = findViewById(R.id.tv_menstruation_day2);
        ovulationDayTv2 = findViewById(R.id.tv_ovulation_day2);
    }

    public  void setViewBackground(int backgroundResId) {
        SkinManager.get().setViewBackground(contentLayout, backgroundResId);
    }
    public  void setOnItemClickListener(OnClickListener onItemClickListener){
        contentLayout.setOnClickListener(onItemClickListener);
    }

    public void updateData(PhysiologicalCycleConfig physiologicalCycleConfig){
        // Today at midnight, so the comparisons below work on whole days.
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.set(nowCalendar.get(Calendar.YEAR), nowCalendar.get(Calendar.MONTH),
                nowCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        nowCalendar.set(Calendar.MILLISECOND, 0);
        String lastCycleStartDate = physiologicalCycleConfig.lastDate;
        int cycleLengthCount = physiologicalCycleConfig.length;
        int cycleDurationCount = physiologicalCycleConfig.duration;

        // An empty date sets nothing, so both views keep whatever they showed before.
        if(TextUtils.isEmpty(lastCycleStartDate)){
            // no recorded cycle start, nothing to show
        }else{
            long cycleRealTimeStamp = DateUtil.getDate(lastCycleStartDate);
            Calendar lastCycleCalendar = Calendar.getInstance();
            lastCycleCalendar.setTimeInMillis(cycleRealTimeStamp);
            // Calendar.equals also compares the time, so this matches only when the parsed start
            // is exactly today's midnight. In that case the full duration is shown, and ovulation
            // is the start plus length minus 14 days; for example, a length of 28 gives the start
            // plus 14 days.
            if (lastCycleCalendar.equals(nowCalendar)){
                menstruationDayTv2.setText(String.valueOf(cycleDurationCount));
                String ovulation_date = DateUtil.formatMd2(lastCycleCalendar.getTimeInMillis() + 86400000L * (cycleLengthCount - 14));
                ovulationDayTv2.setText(getContext().getString(R.string.app_ovulation_day_expected_tips) + ovulation_date);
                return;
            }

            // A start after today skips the loop, so nothing is set. Each pass moves the start to
            // the period end and, if that end has passed, on to the next cycle start.
            while (!lastCycleCalendar.after(nowCalendar)){
                lastCycleCalendar.add(Calendar.DAY_OF_YEAR, cycleDurationCount);
                if(lastCycleCalendar.after(nowCalendar)){
                    // Millisecond gap divided by one day as a float, then rounded, since a clock
                    // change can make the gap an hour short or long. For example, an end three days
                    // after today shows 3.
                    int give_me_day = Math.round((lastCycleCalendar.getTimeInMillis() - nowCalendar.getTimeInMillis()) / (1000 * 60 * 60 * 24f));
                    menstruationDayTv2.setText(String.valueOf(give_me_day));
                    // Length minus duration minus 14, counted from the period end, equals length
                    // minus 14 from the cycle start. Example: with length 28 and duration 5, a
                    // cycle that started 2 days ago ends in 3 days, so 3 shows and ovulation falls
                    // 12 days from today.
                    String ovulation_date = DateUtil.formatMd2(lastCycleCalendar.getTimeInMillis() + 86400000L * (cycleLengthCount - cycleDurationCount - 14));
                    ovulationDayTv2.setText(getContext().getString(R.string.app_ovulation_day_expected_tips) + ovulation_date);
                    return;
                }else{
                    // Undo the duration step and add the full length to reach the next cycle
                    // start. A start that is still not after today repeats the loop from there.
                    lastCycleCalendar.add(Calendar.DAY_OF_YEAR, -cycleDurationCount);
                    lastCycleCalendar.add(Calendar.DAY_OF_YEAR, cycleLengthCount);
                    if(lastCycleCalendar.after(nowCalendar)){
                        // The period is over, so 0 shows and ovulation is counted from the next
                        // start. Example: with length 28 and duration 5, a cycle that started 10
                        // days ago ended 5 days ago, and the next start is 18 days ahead.
                        menstruationDayTv2.setText(String.valueOf(0));
                        String ovulation_date = DateUtil.formatMd2(lastCycleCalendar.getTimeInMillis() + 86400000L * (cycleLengthCount - 14));
                        ovulationDayTv2.setText(getContext().getString(R.string.app_ovulation_day_expected_tips) + ovulation_date);
                        return;
                    }
                }
            }
        }
    }
}
