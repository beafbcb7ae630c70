/*
 * Feeds a RecyclerView with 121 month calendars, ending at a base month at position 120 and
 * reaching ten years back. Every page shares one map of per-day data plus a flag and a tag that
 * the calendar view receives. The separately held selected date (yy/mm/dd) is drawn with its day
 * only on the page whose year and month match it. Picking a date in any page stores it in yy/mm/dd
 * and forwards it to the registered listener.
 */
package com.eltavel.fitup.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.HomePagerBean;
import com.eltavel.fitup.widget.CustomCalendarTouchListener;
import com.eltavel.fitup.widget.CustomCalendarView2;

import java.util.Map;

public class DateAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Base month shown at the last position; months run 0 to 11, as the wrap-around in
     * onBindViewHolder shows.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Currently selected date, set by the constructor and replaced whenever a page reports a
     * selection; read back through the getters.
     */
    private int yy;
    private int mm;
    private int dd;
    private CustomCalendarTouchListener listener;
    private Map<String,HomePagerBean> hasDataList;
    private boolean stepFlag;
    private String dataTag;

    public DateAdapter(Context context, int year, int month, int day,int yy,int mm,int dd,Map<String,HomePagerBean> hasDataList,boolean stepFlag,String dataTag) {
        this.context = context;
        this.year = year;
        this.month = month;
        this.day = day;
        this.yy = yy;
        this.mm = mm;
        this.dd = dd;
        this.hasDataList = hasDataList;
        this.stepFlag = stepFlag;
        this.dataTag = dataTag;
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

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every position uses the same calendar layout, so viewType is not consulted.
        return new CalendarViewHolder(LayoutInflater.from(context).inflate(R.layout.view_calendar_item2,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CalendarViewHolder onHolder = (CalendarViewHolder) holder;
        // Data markers are applied before set() on every bind, since holders are recycled between
        // months.
        onHolder.ccv_date.setHasData(hasDataList,stepFlag,dataTag);
        // The last position is the base month. It shows the selected day only when the selection
        // is in that same month, otherwise it passes -1 as the day.
        if(position == 120){
            if(year == yy && month == mm){
                onHolder.ccv_date.set(yy,mm,dd);
            }
            else {
                onHolder.ccv_date.set(year,month,-1);
            }
        }
        else{
            // Positions before 120 go back in time. Example: month 1, position 117 gives gap 3, so
            // 1-3=-2, which wraps to month 10 of the previous year. Position 0 is exactly ten
            // years before the base month.
            int chaWei = 120 - position;
            int nian = chaWei / 12;
            int yue = chaWei % 12;
            int tempYear = year - nian;
            int tempMonth = month - yue;
            if(tempMonth < 0){
                tempYear -= 1;
                tempMonth = 12 + tempMonth;
            }
            // Only the page holding the current selection receives its day; every other month gets
            // -1.
            if(tempYear == yy && tempMonth == mm){
                onHolder.ccv_date.set(yy,mm,dd);
            }
            else {
                onHolder.ccv_date.set(tempYear, tempMonth,-1);
            }
        }

        // A new listener is attached per bind. Only onDateSelected does anything: it records the
        // pick and passes it on, and the other events are ignored.
        onHolder.ccv_date.setListener(new CustomCalendarTouchListener() {
            @Override
            public void onLeftMove() {}

            @Override
            public void onRightMove() {}

            @Override
            public void onClick() {
            }

            @Override
            public void onDateSelected(int year, int month, int day) {
                yy = year;
                mm = month;
                dd = day;
                if(listener != null){
                    listener.onDateSelected(yy,mm,dd);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Positions 0 through 120; there are no pages after the base month.
        return 121;
    }

    private class CalendarViewHolder extends RecyclerView.ViewHolder{

        private CustomCalendarView2 ccv_date;

        public CalendarViewHolder(View itemView) {
            super(itemView);
            ccv_date = itemView.findViewById(R.id.ccv_date);
        }
    }
}
