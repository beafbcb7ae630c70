/*
 * Shows one row per day, each holding the day's date and a nested vertical list of that day's
 * records. The nested list gets a new SportItemAdapter2 on every bind, built from the day's
 * records. That adapter's taps are forwarded to the single SportClickListener with the day's
 * current position added. The listener may be set after rows are bound, because the callbacks read
 * the field only when a tap happens.
 */
package com.eltavel.fitup.sport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.sport.model.SportDataItemBean;

import java.util.List;

/**
 * The sport records grouped by day: a date heading per day and the day's records below it, drawn
 * by SportItemAdapter2. Taps are reported with the day and the record's position within it.
 */
public class SportAdapter extends RecyclerView.Adapter<SportAdapter.DayViewHolder> {
    private final Context context;
    private final List<SportDataItemBean> days;
    /**
     * May stay null, in which case taps are dropped.
     */
    private SportClickListener listener;

    public SportAdapter(Context context, List<SportDataItemBean> days) {
        this.context = context;
        this.days = days;
    }

    public void setListener(SportClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayViewHolder(LayoutInflater.from(context).inflate(R.layout.view_sport_day_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
        SportDataItemBean day = days.get(position);
        holder.tv_sport_date.setText(day.getDate());
        // Holders are recycled across days, so a fresh inner adapter is built for each bind rather
        // than kept in the holder.
        SportItemAdapter2 itemAdapter = new SportItemAdapter2(context, day.getSports());
        itemAdapter.setListener(new SportItemClickListener() {
            @Override
            public void onItemShortClick(int pos) {
                // The day is looked up at tap time rather than captured from position, because
                // rows can move after binding. NO_POSITION (a row that is being removed, for
                // example) drops the tap.
                int cur = holder.getAdapterPosition();
                if (listener != null && cur != RecyclerView.NO_POSITION) listener.onItemShortClick(cur, pos);
            }

            @Override
            public void onItemInfoClick(int pos) {
                int cur = holder.getAdapterPosition();
                if (listener != null && cur != RecyclerView.NO_POSITION) listener.onItemInfoClick(cur, pos);
            }

            @Override
            public void onItemDelete(int pos) {
                int cur = holder.getAdapterPosition();
                if (listener != null && cur != RecyclerView.NO_POSITION) listener.onItemDelete(cur, pos);
            }
        });
        holder.rcy_sport.setAdapter(itemAdapter);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return days == null ? 0 : days.size();
    }

    static class DayViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_sport_date;
        final RecyclerView rcy_sport;

        DayViewHolder(View itemView) {
            super(itemView);
            tv_sport_date = itemView.findViewById(R.id.tv_sport_date);
            rcy_sport = itemView.findViewById(R.id.rcy_sport);
            // The layout manager is set once, when the holder is created, and is kept across
            // binds.
            rcy_sport.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // With nested scrolling off, the inner list does not scroll on its own and scrolls
            // with the outer list.
            rcy_sport.setNestedScrollingEnabled(false);
        }
    }
}
