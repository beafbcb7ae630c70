/*
 * Shows a horizontally paged RecyclerView of months, snapped one page at a time by a
 * PagerSnapHelper, with a label naming the month of the settled page. Page 120 is the month of the
 * today date passed in, and each lower page is one month earlier, so every position maps to a
 * month by offset alone. rebuild makes a fresh DateAdapter from today, the marked date curDate and
 * the data settings, then scrolls to curDate's month; it runs from the constructor and from each
 * setter. The arrow buttons step one page, the outside area dismisses the dialog, and a tapped day
 * updates curDate and is handed to the DateListener.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.adapter.DateAdapter;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.utils.DateUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A calendar dialog paging months backwards from today's month (the last of 121 pages); the days
 * with data are marked. A tap on a day hands "yyyy-MM-dd" and year, month (1-12) and day to the
 * listener.
 */
public class DateDialog2 extends FullDialog {
    /**
     * Index of today's month. Pages 0 to 120 cover today's month and the 120 months before it.
     */
    private static final int LAST_PAGE = 120;
    private final Context context;
    /**
     * Parsed with DateUtil.getDate, and also used as the fallback when setCurDate receives null.
     */
    private final String today;
    private final int todayYear;
    private final int todayMonth;
    private final int todayDay;
    private final RecyclerView rvDate;
    private final TextView tvMonth;
    private final LinearLayoutManager layoutManager;
    private Map<String, HomePagerBean> hasDataList = new HashMap<>();
    private boolean stepFlag;
    private String dataTag;
    private String curDate;
    private DateListener listener;

    public DateDialog2(Context context, String today) {
        super(context);
        this.context = context;
        this.today = today;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtil.getDate(today));
        todayYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so todayMonth runs 0-11, and the page arithmetic below works
        // on the same scale.
        todayMonth = calendar.get(Calendar.MONTH);
        todayDay = calendar.get(Calendar.DAY_OF_MONTH);
        curDate = today;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date2, null);
        rvDate = view.findViewById(R.id.rv_date2);
        tvMonth = view.findViewById(R.id.tv_date2_month);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rvDate.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(rvDate);
        rvDate.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Updates the label only once the snap has settled.
                // findFirstCompletelyVisibleItemPosition returns -1 while no page is fully shown,
                // and showMonth ignores that value.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showMonth(layoutManager.findFirstCompletelyVisibleItemPosition());
                }
            }
        });
        view.findViewById(R.id.view_date2_outside).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_date2_left).setOnClickListener(v -> page(-1));
        view.findViewById(R.id.tv_date2_right).setOnClickListener(v -> page(1));
        setContentView(view);
        // Builds the first adapter, so the dialog opens on today's month, since curDate starts as
        // today.
        rebuild();
    }

    public void setListener(DateListener listener) {
        this.listener = listener;
    }

    /**
     * The days with data, keyed "yyyy-MM-dd"; stepFlag tells whether steps count as data.
     */
    public void setHasDataList(Map<String, HomePagerBean> hasDataList, boolean stepFlag) {
        setHasDataList(hasDataList, stepFlag, null);
    }

    /**
     * As above; dataTag names the kind of data whose days are marked (e.g. "sleepData").
     */
    public void setHasDataList(Map<String, HomePagerBean> hasDataList, boolean stepFlag, String dataTag) {
        // Null is replaced by an empty map, so the adapter always receives a map.
        this.hasDataList = hasDataList == null ? new HashMap<>() : hasDataList;
        this.stepFlag = stepFlag;
        this.dataTag = dataTag;
        rebuild();
    }

    /**
     * Marks the day and turns to its month.
     */
    public void setCurDate(String curDate) {
        this.curDate = curDate == null ? today : curDate;
        rebuild();
    }

    private void rebuild() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtil.getDate(curDate));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // A new adapter is made on every call; setAdapter then rebinds all pages with the new
        // marks and the selected day.
        DateAdapter adapter = new DateAdapter(context, todayYear, todayMonth, todayDay, year, month, day, hasDataList, stepFlag, dataTag);
        adapter.setListener(new CustomCalendarTouchListener() {
            @Override
            public void onClick() {
            }

            @Override
            public void onLeftMove() {
            }

            @Override
            public void onRightMove() {
            }

            @Override
            public void onDateSelected(int year, int month, int day) {
                // month arrives 0-based here, so it is shifted to 1-12 both in the string and in
                // the listener call.
                String date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
                // The date is only remembered; the adapter is not rebuilt and the dialog stays
                // open, so the next rebuild is what marks this day.
                curDate = date;
                if (listener != null) {
                    listener.onDateSelect(date, year, month + 1, day);
                }
            }
        });
        rvDate.setAdapter(adapter);
        // Counts the months between curDate and today. Example: today in March (month 2) and
        // curDate in December (month 11) of the year before give 12 + (2 - 11) = 3, so page 117. A
        // date more than 120 months back clamps to page 0, and a date later than today clamps to
        // page 120.
        int back = (todayYear - year) * 12 + (todayMonth - month);
        int page = Math.max(0, Math.min(LAST_PAGE, LAST_PAGE - back));
        layoutManager.scrollToPosition(page);
        showMonth(page);
    }

    private void page(int step) {
        // Steps from the first partly visible page, so a press during a scroll counts from the
        // page at the left edge. Targets outside 0 to 120 are ignored.
        int page = layoutManager.findFirstVisibleItemPosition() + step;
        if (page >= 0 && page <= LAST_PAGE) {
            rvDate.smoothScrollToPosition(page);
            showMonth(page);
        }
    }

    private void showMonth(int page) {
        if (page < 0) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // clear, together with day 1, drops the time of day and avoids the month roll-over that
        // adding months to a 29th-31st could cause.
        calendar.clear();
        calendar.set(todayYear, todayMonth, 1);
        // Example: page 117 gives an offset of -3, three months before today's month.
        calendar.add(Calendar.MONTH, page - LAST_PAGE);
        tvMonth.setText(String.format(Locale.US, "%04d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
    }

    /**
     * The tapped day: "yyyy-MM-dd", year, month (1-12) and day.
     */
    public interface DateListener {
        void onDateSelect(String date, int year, int month, int day);
    }
}
