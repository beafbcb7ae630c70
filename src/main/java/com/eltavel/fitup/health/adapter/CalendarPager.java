package com.eltavel.fitup.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.eltavel.fitup.R;
import com.eltavel.fitup.widget.CustomCalendarTouchListener;
import com.eltavel.fitup.widget.CustomCalendarView;

import java.util.List;

/**
 * Month pages of the date dialog. Page 120 is the month of year/month (today), pages 0..119 go
 * back ten years; there is no page after today's month. The chosen day (curYear, curMonth, curDay)
 * is marked on its month and read back through getYear/getMonth/getDay. Months run from 0 to 11.
 */
public class CalendarPager extends PagerAdapter {

    private final int year;
    private final int month;
    private final int curYear;
    private final int curMonth;
    private final int curDay;
    /**
     * The last date the user selected; it starts as the chosen day.
     */
    private int yy;
    private int mm;
    private int dd;
    private final List<String> hasDataList;

    private CustomCalendarTouchListener listener;

    public CalendarPager(Context context, int year, int month, int day, int curYear, int curMonth, int curDay, List<String> hasDataList) {
        this.year = year;
        this.month = month;
        this.curYear = curYear;
        this.curMonth = curMonth;
        this.curDay = curDay;
        this.yy = curYear;
        this.mm = curMonth;
        this.dd = curDay;
        this.hasDataList = hasDataList;
    }

    public int getYear() {
        return yy;
    }

    public int getMonth() {
        return mm;
    }

    public int getDay() {
        return dd;
    }

    public void setListener(CustomCalendarTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_calendar_item, null);
        CustomCalendarView customCalendarView = view.findViewById(R.id.ccv_date);
        // position months before today's month, e.g. 115 is five months back.
        int back = 120 - position;
        int tempYear = year - back / 12;
        int tempMonth = month - back % 12;
        if (tempMonth < 0) {
            tempYear -= 1;
            tempMonth += 12;
        }
        // Only the month of the chosen day shows it as selected.
        if (tempYear == curYear && tempMonth == curMonth) {
            customCalendarView.set(tempYear, tempMonth, curDay);
        } else {
            customCalendarView.set(tempYear, tempMonth, -1);
        }
        customCalendarView.setHasData(hasDataList);
        customCalendarView.setListener(new CustomCalendarTouchListener() {
            @Override
            public void onLeftMove() {
            }

            @Override
            public void onRightMove() {
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onDateSelected(int year, int month, int day) {
                yy = year;
                mm = month;
                dd = day;
                if (listener != null) {
                    listener.onDateSelected(yy, mm, dd);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // 120 months back and today's month.
        return 121;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
