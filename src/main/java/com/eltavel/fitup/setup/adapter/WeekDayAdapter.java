package com.eltavel.fitup.setup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.model.WeekDay;

import java.util.List;

/**
 * The week days (Monday first) with a tick each, for a custom alarm repeat.
 */
public class WeekDayAdapter extends RecyclerView.Adapter<WeekDayAdapter.DayViewHolder> {
    private final Context context;
    private final List<WeekDay> days;

    public WeekDayAdapter(Context context, List<WeekDay> days) {
        this.context = context;
        this.days = days;
    }

    /**
     * The ticked days as the watch's repeat string: one digit per day, Sunday first and Monday last
     * (the list is Monday first, so days[k] is digit 6 - k). "0000000" when none is ticked.
     */
    public String getSelect() {
        char[] select = "0000000".toCharArray();
        for (int k = 0; k < days.size() && k < 7; k++) {
            if (days.get(k).isSelected()) {
                select[6 - k] = '1';
            }
        }
        return new String(select);
    }

    @NonNull
    @Override
    public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayViewHolder(LayoutInflater.from(context).inflate(R.layout.view_check_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
        WeekDay day = days.get(position);
        holder.tv_name.setText(day.getName());
        holder.cb_check.setOnCheckedChangeListener(null);
        holder.cb_check.setChecked(day.isSelected());
        holder.cb_check.setOnCheckedChangeListener((buttonView, isChecked) -> day.setSelected(isChecked));
        holder.itemView.setOnClickListener(v -> holder.cb_check.setChecked(!holder.cb_check.isChecked()));
    }

    @Override
    public int getItemCount() {
        return days == null ? 0 : days.size();
    }

    static class DayViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_name;
        final CheckBox cb_check;

        DayViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            cb_check = itemView.findViewById(R.id.cb_check);
        }
    }
}
