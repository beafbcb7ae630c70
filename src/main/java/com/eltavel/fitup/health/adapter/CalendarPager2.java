/*
 * Backs a ViewPager with 241 month pages centred on a base year and month. Page 120 is the base
 * month, and each step away moves one month back or forward, so the range spans ten years on
 * either side. Each page gets the shared marker list and a listener. When a date is picked, that
 * listener stores the date in yy/mm/dd and passes it on to the adapter's own listener. setData
 * moves the base month for pages built afterwards without clearing the last selected date.
 */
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

public class CalendarPager2 extends PagerAdapter {

    /**
     * Base date from which page months are computed; months run 0 to 11, as the wrap-around below
     * shows.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Last selected date, starting as the constructor date and updated from page callbacks; this
     * is what the getters return.
     */
    private int yy;
    private int mm;
    private int dd;
    /**
     * Shared with every page built after it is set; pages already created keep the list they were
     * given.
     */
    private List<String> hasDataList;

    private CustomCalendarTouchListener listener;

    public CalendarPager2(Context context, int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.yy = year;
        this.mm = month;
        this.dd = day;
    }

    public void setData(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setHasDataList(List<String> hasDataList) {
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
        // Earlier pages: the gap in months is split into whole years and leftover months. Example:
        // month 2, position 115 gives gap 5, so 2-5=-3, which wraps to month 9 of the previous
        // year.
        if (position < 120) {
            int chaWei = 120 - position;
            int nian = chaWei / 12;
            int yue = chaWei % 12;
            int tempYear = year - nian;
            int tempMonth = month - yue;
            if (tempMonth < 0) {
                tempYear -= 1;
                tempMonth = 12 + tempMonth;
            }
            // Pages other than the centre one pass -1 in place of a day.
            customCalendarView.set(tempYear, tempMonth, -1);
        } else if (position == 120) {
            customCalendarView.set(year, month, day);
        } else {
            // Later pages mirror the earlier case. Example: month 10, position 123 gives 10+3=13,
            // which wraps to month 1 of the next year.
            int chaWei = position - 120;
            int nian = chaWei / 12;
            int yue = chaWei % 12;
            int tempYear = year + nian;
            int tempMonth = month + yue;
            if (tempMonth > 11) {
                tempYear += 1;
                tempMonth = tempMonth - 12;
            }
            customCalendarView.set(tempYear, tempMonth, -1);
        }
        customCalendarView.setHasData(hasDataList);
        // Only date selection is forwarded; move and click events from the page are dropped here.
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
        // The view is both added to the container and returned as the key, which isViewFromObject
        // compares by identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // 120 months back, the base month and 120 months ahead.
        return 241;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
