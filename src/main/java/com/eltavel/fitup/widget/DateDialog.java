/*
 * Shows a month calendar in a dialog, paged by a ViewPager in which page 120 is today's month and
 * each lower page is one month earlier. The constructor parses today into year, month and day,
 * builds the views, wires the arrows, swipes and page listener, and opens on today's month.
 * setCurDate later rebuilds the calendar adapter around another date and jumps to its page. The
 * page listener keeps the month label and arrow states in step with the page. The confirm button
 * reads the day picked in the current CalendarPager and reports it as a zero-padded year-month-day
 * string.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.adapter.CalendarPager;
import com.eltavel.fitup.utils.DateUtil;
import com.wind.me.xskinloader.SkinManager;

import java.util.Calendar;
import java.util.List;

public class DateDialog extends FullDialog {

    /**
     * Today's date as given to the constructor; month is zero-based, as Calendar.MONTH returns it.
     * Page positions are counted from this month.
     */
    private int year, month, day;
    private ImageButton ib_to_today;//回到今天
    private TextView tv_to_date;//日期
    private TextView tv_turn_left;//向左滚动
    private TextView tv_turn_right;//向右滚动
    private ViewPager vp_calendar;//日历容器
    /**
     * The selected date and its parts; curMonth is also zero-based.
     */
    private String curDate;//选择的日期
    private int curYear, curMonth;
    private int curDay;
    /**
     * Dates passed on to CalendarPager; read only when a pager is built.
     */
    private List<String> hasDataList;
    private CalendarPager calendarPager;
    private DateListener listener;
    private Context context;
    /**
     * Must be in the same year-MM-dd form that the date listeners build, because the today
     * button's visibility depends on comparing the two strings for equality.
     */
    private String today;

    /**
     * Replaces the adapter that the constructor installed by building a new CalendarPager on every
     * call. This is also how a list from setHasDataList reaches the calendar.
     */
    public void setCurDate(String curDate) {
        this.curDate = curDate;
        // DateUtil.getDate gives epoch milliseconds; the calendar is cleared first so that only
        // this time decides the fields read below.
        Long time = DateUtil.getDate(curDate);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(time);
        curYear = calendar.get(Calendar.YEAR);
        curMonth = calendar.get(Calendar.MONTH);
        curDay = calendar.get(Calendar.DAY_OF_MONTH);

        // The pager receives today's date, the selected date and the data list.
        calendarPager = new CalendarPager(context, year, month, day, curYear, curMonth, curDay,
                hasDataList);
        calendarPager.setListener(new CustomCalendarTouchListener() {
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
                // A day of 0 or less means no day is picked, so the today button stays visible.
                if (day > 0) {
                    String selectDate = year + "";
                    // Months are zero-based: an index of 8 or less gets a leading zero, so index 2
                    // gives -03 and index 10 gives -11.
                    if (month > 8) {
                        selectDate += "-" + (month + 1);
                    } else {
                        selectDate += "-" + "0" + (month + 1);
                    }
                    if (day > 9) {
                        selectDate += "-" + day;
                    } else {
                        selectDate += "-" + "0" + day;
                    }
                    if (selectDate.equals(today)) {
                        ib_to_today.setVisibility(View.INVISIBLE);
                    } else {
                        ib_to_today.setVisibility(View.VISIBLE);
                    }
                } else {
                    ib_to_today.setVisibility(View.VISIBLE);
                }
            }
        });
        vp_calendar.setAdapter(calendarPager);
        if (curDate.equals(today)) {
            ib_to_today.setVisibility(View.INVISIBLE);
        } else {
            ib_to_today.setVisibility(View.VISIBLE);
        }
        String dateToShow;
        if (curMonth > 8) {
            dateToShow = curYear + "-" + (curMonth + 1);
        } else {
            dateToShow = curYear + "-" + "0" + (curMonth + 1);
        }
        tv_to_date.setText(dateToShow);
        // Counts the months from the selected month up to today's month. If today is in month
        // index 5 and the date is in month index 3 of the year before, this gives 12 + 2 = 14, so
        // the page is 120 - 14 = 106.
        int month = (year - curYear) * 12 + (this.month - curMonth);
        // Zero means today's month, the last page the arrows and swipes reach, so the right arrow
        // is disabled. A gap of 120 or more months clamps to page 0 with the left arrow disabled.
        if (month == 0) {
            SkinManager.get().setTextViewColor(tv_turn_left, R.color.nor_cl_calendar_turn_normal);
            SkinManager.get().setTextViewColor(tv_turn_right, R.color.nor_cl_calendar_turn_enable);
            tv_turn_left.setEnabled(true);
            tv_turn_right.setEnabled(false);
            vp_calendar.setCurrentItem((120));
        } else if (month >= 120) {
            SkinManager.get().setTextViewColor(tv_turn_left, R.color.nor_cl_calendar_turn_enable);
            SkinManager.get().setTextViewColor(tv_turn_right, R.color.nor_cl_calendar_turn_normal);
            tv_turn_left.setEnabled(false);
            tv_turn_right.setEnabled(true);
            vp_calendar.setCurrentItem((0));
        } else {
            SkinManager.get().setTextViewColor(tv_turn_left, R.color.nor_cl_calendar_turn_normal);
            SkinManager.get().setTextViewColor(tv_turn_right, R.color.nor_cl_calendar_turn_normal);
            tv_turn_left.setEnabled(true);
            tv_turn_right.setEnabled(true);
            vp_calendar.setCurrentItem((120 - month));
        }
    }

    /**
     * Only stored here; the list reaches the calendar on the next setCurDate.
     */
    public void setHasDataList(List<String> hasDataList) {
        this.hasDataList = hasDataList;
    }

    public void setListener(DateListener listener) {
        this.listener = listener;
    }

    /**
     * Until setCurDate is called, the selected date equals today.
     */
    public DateDialog(Context context, final String today) {
        super(context);
        this.context = context;
        this.today = today;
        Long time = DateUtil.getDate(today);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(time);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        curDate = today;
        curYear = year;
        curMonth = month;
        curDay = day;
        View view = LayoutInflater.from(context).inflate(R.layout.view_date_dialog, null);
        View bgView = view.findViewById(R.id.view);
        DateMoveView dmv_date = view.findViewById(R.id.dmv_date);
        ib_to_today = view.findViewById(R.id.ib_to_today);
        tv_to_date = view.findViewById(R.id.tv_date);
        tv_turn_left = view.findViewById(R.id.tv_turn_left);
        tv_turn_right = view.findViewById(R.id.tv_turn_right);
        vp_calendar = view.findViewById(R.id.vp_calendar);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        Button btnSure = view.findViewById(R.id.btn_sure);

        // Swipes on the date strip: a left move goes one page later, capped at 120, and a right
        // move goes one page earlier, stopping at 0.
        dmv_date.setListener(new CustomCalendarTouchListener() {
            @Override
            public void onLeftMove() {
                int index = vp_calendar.getCurrentItem();
                if (index < 120) {
                    vp_calendar.setCurrentItem(index + 1);
                }
            }

            @Override
            public void onRightMove() {
                int index = vp_calendar.getCurrentItem();
                if (index > 0) {
                    vp_calendar.setCurrentItem(index - 1);
                }
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onDateSelected(int year, int month, int day) {

            }
        });
        // Keeps the arrow colors, their enabled state and the month label in step with the page,
        // whether the page changed by swipe, arrow or setCurrentItem.
        vp_calendar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    SkinManager.get().setTextViewColor(tv_turn_left, R.color.nor_cl_calendar_turn_enable);
                    SkinManager.get().setTextViewColor(tv_turn_right, R.color.nor_cl_calendar_turn_normal);
                    tv_turn_left.setEnabled(false);
                    tv_turn_right.setEnabled(true);
                } else if (position == 120) {
                    SkinManager.get().setTextViewColor(tv_turn_left, R.color.nor_cl_calendar_turn_normal);
                    SkinManager.get().setTextViewColor(tv_turn_right, R.color.nor_cl_calendar_turn_enable);
                    tv_turn_left.setEnabled(true);
                    tv_turn_right.setEnabled(false);
                } else {
                    SkinManager.get().setTextViewColor(tv_turn_left, R.color.nor_cl_calendar_turn_normal);
                    SkinManager.get().setTextViewColor(tv_turn_right, R.color.nor_cl_calendar_turn_normal);
                    tv_turn_left.setEnabled(true);
                    tv_turn_right.setEnabled(true);
                }
                // Pages before 120 count back from today's month. Position 105 gives d = 15, one
                // year and three months. With today's month index 2, m becomes -1, so one more
                // year is borrowed and m becomes 11: December, two years before today's year.
                if (position < 120) {
                    int d = Math.abs(120 - position);
                    int y = d / 12;
                    int m = d % 12;
                    y = DateDialog.this.year - y;
                    m = DateDialog.this.month - m;
                    if (m < 0) {
                        y--;
                        m = 12 + m;
                    }
                    String dateToShow;
                    if (m > 8) {
                        dateToShow = y + "-" + (m + 1);
                    } else {
                        dateToShow = y + "-" + "0" + (m + 1);
                    }
                    tv_to_date.setText(dateToShow);
                } else if (position > 120) {
                    int d = position - 120;
                    int y = d / 12;
                    int m = d % 12;
                    y = DateDialog.this.year + y;
                    m = DateDialog.this.month + m;
                    if (m > 11) {
                        y++;
                        m = m - 12;
                    }
                    String dateToShow;
                    if (m > 8) {
                        dateToShow = y + "-" + (m + 1);
                    } else {
                        dateToShow = y + "-" + "0" + (m + 1);
                    }
                    tv_to_date.setText(dateToShow);
                } else {
                    String dateToShow;
                    if (DateDialog.this.month > 8) {
                        dateToShow = DateDialog.this.year + "-" + (DateDialog.this.month + 1);
                    } else {
                        dateToShow = DateDialog.this.year + "-" + "0" + (DateDialog.this.month + 1);
                    }
                    tv_to_date.setText(dateToShow);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tapping the view found as R.id.view closes the dialog without reporting a date.
        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Jumps back to today by rebuilding the calendar around it, which also hides this button.
        ib_to_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurDate(today);
            }
        });
        // The left arrow moves one month earlier and the right arrow one month later, within pages
        // 0 to 120, matching the swipe limits.
        tv_turn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = vp_calendar.getCurrentItem();
                if (index > 0) {
                    vp_calendar.setCurrentItem(index - 1);
                }
            }
        });
        tv_turn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = vp_calendar.getCurrentItem();
                if (index < 120) {
                    vp_calendar.setCurrentItem(index + 1);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the date is read; if no day is picked, nothing is
                // reported.
                dismiss();
                int year = calendarPager.getYear();
                int month = calendarPager.getMonth();
                int day = calendarPager.getDay();
                if (day > 0) {
                    String selectDate = year + "";
                    if (month > 8) {
                        selectDate += "-" + (month + 1);
                    } else {
                        selectDate += "-" + "0" + (month + 1);
                    }
                    if (day > 9) {
                        selectDate += "-" + day;
                    } else {
                        selectDate += "-" + "0" + day;
                    }
                    // The listener gets the formatted string and the same date as numbers, with
                    // the month still zero-based.
                    if (listener != null) {
                        listener.onDateSelect(selectDate, year, month, day);
                    }
                }
            }
        });
        // The initial state shows today's month, so the today button is hidden and only the left
        // arrow is usable.
        if (curDate.equals(today)) {
            ib_to_today.setVisibility(View.INVISIBLE);
        } else {
            ib_to_today.setVisibility(View.VISIBLE);
        }
        String dateToShow;
        if (curMonth > 8) {
            dateToShow = curYear + "-" + (curMonth + 1);
        } else {
            dateToShow = curYear + "-" + "0" + (curMonth + 1);
        }
        tv_to_date.setText(dateToShow);
        SkinManager.get().setTextViewColor(tv_turn_left, R.color.nor_cl_calendar_turn_normal);
        SkinManager.get().setTextViewColor(tv_turn_right, R.color.nor_cl_calendar_turn_enable);
        tv_turn_left.setEnabled(true);
        tv_turn_right.setEnabled(false);
        // hasDataList is still null here, because setHasDataList can only run after construction.
        calendarPager = new CalendarPager(context, year, month, day, curYear, curMonth, curDay,
                hasDataList);
        // Same handler as in setCurDate: hides the today button only while today's date is picked.
        calendarPager.setListener(new CustomCalendarTouchListener() {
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
                if (day > 0) {
                    String selectDate = year + "";
                    if (month > 8) {
                        selectDate += "-" + (month + 1);
                    } else {
                        selectDate += "-" + "0" + (month + 1);
                    }
                    if (day > 9) {
                        selectDate += "-" + day;
                    } else {
                        selectDate += "-" + "0" + day;
                    }
                    if (selectDate.equals(today)) {
                        ib_to_today.setVisibility(View.INVISIBLE);
                    } else {
                        ib_to_today.setVisibility(View.VISIBLE);
                    }
                } else {
                    ib_to_today.setVisibility(View.VISIBLE);
                }
            }
        });
        vp_calendar.setAdapter(calendarPager);
        // Opens on today's month page.
        vp_calendar.setCurrentItem((120));
        setContentView(view);
    }

    /**
     * Receives the confirmed date both as the padded string and as numbers with a zero-based
     * month.
     */
    public interface DateListener {
        void onDateSelect(String date, int year, int month, int day);
    }

}
