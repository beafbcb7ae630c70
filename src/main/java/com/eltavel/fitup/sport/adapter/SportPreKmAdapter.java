package com.eltavel.fitup.sport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;

/**
 * One bar per km (or mile) of a workout: the steps taken in it, scaled to max, with the time the km
 * took (from the matching entry of seconds, when there is one).
 */
public class SportPreKmAdapter extends RecyclerView.Adapter<SportSpeedAdapter.BarViewHolder> {
    private final Context context;
    private final int[] steps;
    private final int[] seconds;
    private final int max;

    public SportPreKmAdapter(Context context, int[] steps, int[] seconds, int max) {
        this.context = context;
        this.steps = steps;
        this.seconds = seconds;
        this.max = max;
    }

    @NonNull
    @Override
    public SportSpeedAdapter.BarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SportSpeedAdapter.BarViewHolder(LayoutInflater.from(context).inflate(R.layout.view_sport_bar_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SportSpeedAdapter.BarViewHolder holder, int index) {
        holder.tv_index.setText(String.valueOf(index + 1));
        holder.pb_bar.setMax(Math.max(max, 1));
        holder.pb_bar.setProgress(steps[index]);
        holder.tv_value.setText(String.valueOf(steps[index]));
        if (seconds != null && index < seconds.length) {
            holder.tv_extra.setText(SportSpeedAdapter.formatTime(seconds[index]));
        } else {
            holder.tv_extra.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return steps == null ? 0 : steps.length;
    }
}
