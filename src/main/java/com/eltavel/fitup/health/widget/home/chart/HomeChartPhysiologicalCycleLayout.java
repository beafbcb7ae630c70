/*
 * Draws a home-screen card with a Sunday-to-Saturday strip for the current week and marks which of
 * those days fall inside a menstrual period. It also fills two counters: a day count and an
 * expected ovulation date. initView inflates the layout and records each day column's default
 * height and dot visibility. updateData then clears the circles and rebuilds the week through
 * setupDateViews, which restores those defaults and enlarges today's column. Finally it steps
 * forward from the last recorded period start, cycle by cycle, until it finds where today falls.
 */
package com.eltavel.fitup.health.widget.home.chart;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltavel.fitup.R;
import com.eltavel.fitup.setup.model.PhysiologicalCycleConfig;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.ScreenUtil;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HomeChartPhysiologicalCycleLayout extends RelativeLayout {
    /**
     * One day in milliseconds. It is used as a fixed offset for date lists and ovulation dates;
     * actual day stepping goes through Calendar.add.
     */
    private static final long DAY_MILLIS = 86400000L;

    private View contentLayout;
    private TextView menstruationDayTv;
    private TextView ovulationDayTv;
    private TextView sunDateTv;
    private TextView wedDateTv;
    private TextView satDateTv;
    private View sunPointView;
    private View monPointView;
    private View tuePointView;
    private View wedPointView;
    private View thuPointView;
    private View friPointView;
    private View satPointView;
    private View sunCircleView;
    private View monCircleView;
    private View tueCircleView;
    private View wedCircleView;
    private View thuCircleView;
    private View friCircleView;
    private View satCircleView;
    /**
     * Circles ordered Sunday to Saturday, so index i matches dateList index i from setupDateViews.
     */
    private View[] circleViewArr;

    private LinearLayout sunLayout;
    private LinearLayout monLayout;
    private LinearLayout tueLayout;
    private LinearLayout wedLayout;
    private LinearLayout thuLayout;
    private LinearLayout friLayout;
    private LinearLayout satLayout;
    /**
     * Same Sunday-to-Saturday order as circleViewArr and pointViewArr; the three arrays are walked
     * with one shared index.
     */
    private LinearLayout[] dayLayoutArr;
    private View[] pointViewArr;
    /**
     * Heights and dot visibilities taken from the inflated XML. setupDateViews writes them back on
     * each update so the column enlarged for an earlier day does not stay enlarged.
     */
    private int[] dayLayoutHeightArr;
    private int[] pointVisibilityArr;

    public HomeChartPhysiologicalCycleLayout(Context context) {
        this(context, null);
    }

    public HomeChartPhysiologicalCycleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeChartPhysiologicalCycleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views must be bound here, before any updateData call, because every later method
        // dereferences these fields.
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_home_chart_physiological_cycle, this);

        contentLayout = findViewById(R.id.layout_content);
        menstruationDayTv = findViewById(R.id.tv_menstruation_day);
        ovulationDayTv = findViewById(R.id.tv_ovulation_day);
        sunDateTv = findViewById(R.id.tv_sun_date);
        wedDateTv = findViewById(R.id.tv_wed_date);
        satDateTv = findViewById(R.id.tv_sat_date);
        sunPointView = findViewById(R.id.view_point_sun);
        monPointView = findViewById(R.id.view_point_mon);
        tuePointView = findViewById(R.id.view_point_tue);
        wedPointView = findViewById(R.id.view_point_wed);
        thuPointView = findViewById(R.id.view_point_thu);
        friPointView = findViewById(R.id.view_point_fri);
        satPointView = findViewById(R.id.view_point_sat);
        sunCircleView = findViewById(R.id.circle_sun);
        monCircleView = findViewById(R.id.circle_mon);
        tueCircleView = findViewById(R.id.circle_tue);
        wedCircleView = findViewById(R.id.circle_wed);
        thuCircleView = findViewById(R.id.circle_thu);
        friCircleView = findViewById(R.id.circle_fri);
        satCircleView = findViewById(R.id.circle_sat);
        circleViewArr = new View[]{sunCircleView, monCircleView, tueCircleView, wedCircleView, thuCircleView, friCircleView, satCircleView};
        sunLayout = findViewById(R.id.layout_sun);
        monLayout = findViewById(R.id.layout_mon);
        tueLayout = findViewById(R.id.layout_tue);
        wedLayout = findViewById(R.id.layout_wed);
        thuLayout = findViewById(R.id.layout_thu);
        friLayout = findViewById(R.id.layout_fri);
        satLayout = findViewById(R.id.layout_sat);
        dayLayoutArr = new LinearLayout[]{sunLayout, monLayout, tueLayout, wedLayout, thuLayout, friLayout, satLayout};
        pointViewArr = new View[]{sunPointView, monPointView, tuePointView, wedPointView, thuPointView, friPointView, satPointView};
        dayLayoutHeightArr = new int[dayLayoutArr.length];
        pointVisibilityArr = new int[pointViewArr.length];
        // Both arrays have seven slots, so one index serves layouts and dots alike.
        for (int i = 0; i < dayLayoutArr.length; i++) {
            dayLayoutHeightArr[i] = dayLayoutArr[i].getLayoutParams().height;
            pointVisibilityArr[i] = pointViewArr[i].getVisibility();
        }

    }

    public void setViewBackground(int id) {
        // The background goes on the inner content layout, not on this RelativeLayout itself.
        SkinManager.get().setViewBackground(contentLayout, id);
    }

    public void setOnItemClickListener(OnClickListener onClickListener) {
        // Clicks are caught by the content layout, so the whole card area acts as one item.
        contentLayout.setOnClickListener(onClickListener);
    }

    /**
     * Reads lastDate (period start), length (cycle days) and duration (period days) from the
     * config and writes both counters and the week's circles. Each call first clears every circle,
     * so marks never carry over between calls.
     */
    public void updateData(PhysiologicalCycleConfig physiologicalCycleBean) {
        for (View circleView : circleViewArr) {
            circleView.setBackground(null);
            circleView.setVisibility(View.INVISIBLE);
        }

        Calendar curCalendar = Calendar.getInstance();
        // Truncates today to midnight. equals, after and before then compare whole days against
        // the midnight clones in dateList.
        curCalendar.set(curCalendar.get(Calendar.YEAR), curCalendar.get(Calendar.MONTH), curCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        curCalendar.set(Calendar.MILLISECOND, 0);
        // The week strip is rebuilt before the empty-record check, so dates and today's highlight
        // still refresh when nothing has been recorded.
        List<Calendar> dateList = setupDateViews(curCalendar.get(Calendar.DAY_OF_WEEK), curCalendar);

        if (TextUtils.isEmpty(physiologicalCycleBean.lastDate)) {
            // 从未记录生理周期
            return;
        }

        long lastDate = DateUtil.getDate(physiologicalCycleBean.lastDate);

        Calendar periodStartDateCalendar = Calendar.getInstance();
        periodStartDateCalendar.setTimeInMillis(lastDate);

        // cycle is the days from one period start to the next; periodLength is how many days each
        // period lasts.
        int cycle = physiologicalCycleBean.length;
        int periodLength = physiologicalCycleBean.duration;
        // A period starting exactly today shows the full period length as the count.
        if (periodStartDateCalendar.equals(curCalendar)) {
            menstruationDayTv.setText(String.valueOf(periodLength));
            // Expected ovulation is start + (cycle − 14) days; for cycle 28 that is 14 days after
            // today.
            ovulationDayTv.setText(getContext().getString(R.string.app_ovulation_day_expected_tips) + DateUtil.formatMd2(periodStartDateCalendar.getTimeInMillis() + DAY_MILLIS * (cycle - 14)));

            Calendar periodEndDateCalendar = (Calendar) periodStartDateCalendar.clone();
            // The end is exclusive. With periodLength 5 starting on the 1st, end is the 6th, so
            // the 1st to the 5th get marked.
            periodEndDateCalendar.add(Calendar.DAY_OF_YEAR, periodLength);
            for (int i = 0; i < dateList.size(); i++) {
                Calendar date = dateList.get(i);
                View circleView = circleViewArr[i];
                // The start day gets its own drawable; the following period days inside this week
                // get the plain period drawable.
                if (date.equals(periodStartDateCalendar)) {
                    circleView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_circle_menstruation_cycle_start_cur_month));
                    circleView.setVisibility(View.VISIBLE);
                } else if (date.after(periodStartDateCalendar) && date.before(periodEndDateCalendar)) {
                    circleView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_circle_menstruation_cycle_cur_month));
                    circleView.setVisibility(View.VISIBLE);
                }

            }

            return;
        }

        // Each pass first tests whether today lies inside the period that begins at the current
        // start. If it does not, the loop moves start to the next cycle. A start date later than
        // today skips the loop entirely and leaves the counters as they were.
        while (!periodStartDateCalendar.after(curCalendar)) {
            // 当前日期在起始与结束之间即在经期内
            periodStartDateCalendar.add(Calendar.DAY_OF_YEAR, periodLength);
            // start now holds the period end. Today lies in [start, end), and the count is the
            // number of days left. Example: start on Mar 1, periodLength 5, today Mar 3 gives end
            // Mar 6 and a count of 3.
            if (periodStartDateCalendar.after(curCalendar)) {
                // Rounded to whole days, since a clock change can make the gap an hour short or long.
                int days = Math.round((periodStartDateCalendar.getTimeInMillis() - curCalendar.getTimeInMillis()) / (float) DAY_MILLIS);
                menstruationDayTv.setText(String.valueOf(days));
                // end + (cycle − periodLength − 14) equals start + cycle − 14. In the example
                // (cycle 28) that is Mar 6 + 9 = Mar 15.
                ovulationDayTv.setText(getContext().getString(R.string.app_ovulation_day_expected_tips) + DateUtil.formatMd2(periodStartDateCalendar.getTimeInMillis() + DAY_MILLIS * (cycle - periodLength - 14)));

                Calendar periodEndDateCalendar = (Calendar) periodStartDateCalendar.clone();
                // Moves start back to the period's first day; the clone keeps the exclusive end
                // for the range test below.
                periodStartDateCalendar.add(Calendar.DAY_OF_YEAR, -periodLength);
                for (int i = 0; i < dateList.size(); i++) {
                    Calendar date = dateList.get(i);
                    View circleView = circleViewArr[i];
                    if (date.equals(periodStartDateCalendar)) {
                        circleView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_circle_menstruation_cycle_start_cur_month));
                        circleView.setVisibility(View.VISIBLE);
                    } else if (date.after(periodStartDateCalendar) && date.before(periodEndDateCalendar)) {
                        circleView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_circle_menstruation_cycle_cur_month));
                        circleView.setVisibility(View.VISIBLE);
                    }
                }

                break;
            }

            // Undoes the period-length step and advances one full cycle to the next start. From
            // Mar 1 with cycle 28, that is Mar 29.
            periodStartDateCalendar.add(Calendar.DAY_OF_YEAR, -periodLength);
            periodStartDateCalendar.add(Calendar.DAY_OF_YEAR, cycle);
            // Today is between periods, so the count is 0 and no circles are marked. With today
            // Mar 10 and next start Mar 29 (cycle 28), the ovulation text shows Mar 29 + 14 = Apr
            // 12.
            if (periodStartDateCalendar.after(curCalendar)) {
                menstruationDayTv.setText(String.valueOf(0));
                ovulationDayTv.setText(getContext().getString(R.string.app_ovulation_day_expected_tips) + DateUtil.formatMd2(periodStartDateCalendar.getTimeInMillis() + DAY_MILLIS * (cycle - 14)));
                break;
            }
        }
    }

    /**
     * week is Calendar.DAY_OF_WEEK, running from 1 for Sunday to 7 for Saturday. Returns seven
     * midnight Calendars from this week's Sunday through Saturday, with today at index week − 1.
     */
    private List<Calendar> setupDateViews(int week, Calendar curCalendar) {
        // 周日为第一天
        List<Calendar> dateList = new ArrayList<>();
        // Restores every column to its captured default before today's column is enlarged, so only
        // one column is tall at a time.
        for (int i = 0; i < dayLayoutArr.length; i++) {
            ViewGroup.LayoutParams layoutParams = dayLayoutArr[i].getLayoutParams();
            layoutParams.height = dayLayoutHeightArr[i];
            dayLayoutArr[i].setLayoutParams(layoutParams);
            pointViewArr[i].setVisibility(pointVisibilityArr[i]);
        }
        // Each branch enlarges today's column to 76dp and shows its dot. It then fills the list
        // with offsets from −(week − 1) to +(7 − week) days, with a plain clone of curCalendar at
        // today's slot.
        if (week == 1) {
            ViewGroup.LayoutParams layoutParams = sunLayout.getLayoutParams();
            layoutParams.height = ScreenUtil.dip2px(getContext(), 76);
            sunLayout.setLayoutParams(layoutParams);
            sunPointView.setVisibility(View.VISIBLE);
            dateList.add((Calendar) curCalendar.clone());
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() + DAY_MILLIS));
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() + DAY_MILLIS * 2));
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() + DAY_MILLIS * 3));
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() + DAY_MILLIS * 4));
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() + DAY_MILLIS * 5));
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() + DAY_MILLIS * 6));
        } else if (week == 2) {
            ViewGroup.LayoutParams layoutParams = monLayout.getLayoutParams();
            layoutParams.height = ScreenUtil.dip2px(getContext(), 76);
            monLayout.setLayoutParams(layoutParams);
            monPointView.setVisibility(View.VISIBLE);
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() - DAY_MILLIS));
            dateList.add((Calendar) curCalendar.clone());
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() + DAY_MILLIS));
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() + DAY_MILLIS * 2));
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() + DAY_MILLIS * 3));
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() + DAY_MILLIS * 4));
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() + DAY_MILLIS * 5));
        } else if (week == 3) {
            ViewGroup.LayoutParams layoutParams = tueLayout.getLayoutParams();
            layoutParams.height = ScreenUtil.dip2px(getContext(), 76);
            tueLayout.setLayoutParams(layoutParams);
            tuePointView.setVisibility(View.VISIBLE);
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() - DAY_MILLIS * 2));
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() - DAY_MILLIS));
            dateList.add((Calendar) curCalendar.clone());
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() + DAY_MILLIS));
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() + DAY_MILLIS * 2));
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() + DAY_MILLIS * 3));
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() + DAY_MILLIS * 4));
        } else if (week == 4) {
            ViewGroup.LayoutParams layoutParams = wedLayout.getLayoutParams();
            layoutParams.height = ScreenUtil.dip2px(getContext(), 76);
            wedLayout.setLayoutParams(layoutParams);
            wedPointView.setVisibility(View.VISIBLE);
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() - DAY_MILLIS * 3));
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() - DAY_MILLIS * 2));
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() - DAY_MILLIS));
            dateList.add((Calendar) curCalendar.clone());
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() + DAY_MILLIS));
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() + DAY_MILLIS * 2));
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() + DAY_MILLIS * 3));
        } else if (week == 5) {
            ViewGroup.LayoutParams layoutParams = thuLayout.getLayoutParams();
            layoutParams.height = ScreenUtil.dip2px(getContext(), 76);
            thuLayout.setLayoutParams(layoutParams);
            thuPointView.setVisibility(View.VISIBLE);
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() - DAY_MILLIS * 4));
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() - DAY_MILLIS * 3));
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() - DAY_MILLIS * 2));
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() - DAY_MILLIS));
            dateList.add((Calendar) curCalendar.clone());
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() + DAY_MILLIS));
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() + DAY_MILLIS * 2));
        } else if (week == 6) {
            ViewGroup.LayoutParams layoutParams = friLayout.getLayoutParams();
            layoutParams.height = ScreenUtil.dip2px(getContext(), 76);
            friLayout.setLayoutParams(layoutParams);
            friPointView.setVisibility(View.VISIBLE);
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() - DAY_MILLIS * 5));
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() - DAY_MILLIS * 4));
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() - DAY_MILLIS * 3));
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() - DAY_MILLIS * 2));
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() - DAY_MILLIS));
            dateList.add((Calendar) curCalendar.clone());
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() + DAY_MILLIS));
        } else if (week == 7) {
            ViewGroup.LayoutParams layoutParams = satLayout.getLayoutParams();
            layoutParams.height = ScreenUtil.dip2px(getContext(), 76);
            satLayout.setLayoutParams(layoutParams);
            satPointView.setVisibility(View.VISIBLE);
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() - DAY_MILLIS * 6));
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() - DAY_MILLIS * 5));
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() - DAY_MILLIS * 4));
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() - DAY_MILLIS * 3));
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() - DAY_MILLIS * 2));
            dateList.add(setupCalendar(curCalendar, curCalendar.getTimeInMillis() - DAY_MILLIS));
            dateList.add((Calendar) curCalendar.clone());
        }
        // Only Sunday, Wednesday and Saturday (indexes 0, 3 and 6) carry date labels.
        sunDateTv.setText(DateUtil.formatMd2(dateList.get(0).getTimeInMillis()));
        wedDateTv.setText(DateUtil.formatMd2(dateList.get(3).getTimeInMillis()));
        satDateTv.setText(DateUtil.formatMd2(dateList.get(6).getTimeInMillis()));
        return dateList;
    }

    /**
     * Returns a clone of curCalendar moved by the given absolute time converted into a day offset,
     * so the result keeps curCalendar's midnight time of day.
     */
    private Calendar setupCalendar(Calendar curCalendar, long dateMillSeconds) {
        Calendar cup = (Calendar) curCalendar.clone();
        // Offsets passed in are exact multiples of DAY_MILLIS, so the division is exact. For
        // example, curCalendar − 2 × DAY_MILLIS becomes add(DAY_OF_YEAR, −2).
        cup.add(Calendar.DAY_OF_YEAR, (int) ((dateMillSeconds - curCalendar.getTimeInMillis()) / DAY_MILLIS));
        return cup;
    }

}
