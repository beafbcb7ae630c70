/*
 * Draws one bar row per entry of seconds. Each row shows its 1-based index, a progress bar, a
 * value text and an extra text that this adapter leaves empty. BarViewHolder and formatTime are
 * package-visible and static, and SportPreKmAdapter reuses both for the same row layout. The
 * meaning of max depends on type: in speed units for type 1, in seconds otherwise.
 */
package com.eltavel.fitup.sport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.utils.SportMathConvetUtil;

import java.util.Locale;

/**
 * One bar per km (or mile) of a workout. type 1 shows the speed of the km (3600 / seconds, e.g.
 * km/h), type 0 its pace (the seconds, as min'sec"). The bar is scaled to max; the row at position
 * (the slowest speed, the fastest pace) is marked.
 */
public class SportSpeedAdapter extends RecyclerView.Adapter<SportSpeedAdapter.BarViewHolder> {
    private final Context context;
    private final int[] seconds;
    private final int max;
    private final int position;
    private final int type;

    public SportSpeedAdapter(Context context, int[] seconds, int max, int position, int type) {
        this.context = context;
        this.seconds = seconds;
        this.max = max;
        this.position = position;
        this.type = type;
    }

    @NonNull
    @Override
    public BarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BarViewHolder(LayoutInflater.from(context).inflate(R.layout.view_sport_bar_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BarViewHolder holder, int index) {
        // seconds is non-null here, since getItemCount returns zero for null.
        int sec = seconds[index];
        holder.tv_index.setText(String.valueOf(index + 1));
        // Clamped to at least 1 so that a zero or negative max still gives the bar a usable range.
        holder.pb_bar.setMax(Math.max(max, 1));
        if (type == 1) {
            // For example, a km of 300 s gives 3600 / 300 = 12.0, and the bar progress is 12. A km
            // of 0 s gives 0 and avoids a division by zero.
            float speed = sec > 0 ? 3600f / sec : 0f;
            holder.pb_bar.setProgress(Math.round(speed));
            holder.tv_value.setText(SportMathConvetUtil.parseDistance(speed));
        } else {
            // Any type other than 1 is drawn as pace, and the bar uses the raw seconds.
            holder.pb_bar.setProgress(sec);
            holder.tv_value.setText(SportMathConvetUtil.parseSpeed(sec));
        }
        // Cleared on every bind so that a reused row shows no leftover extra text.
        holder.tv_extra.setText("");
        // Selection and bold are set both ways, because a recycled row may carry the mark of the
        // row at position.
        holder.itemView.setSelected(index == position);
        holder.tv_index.setTypeface(null, index == position ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
    }

    @Override
    public int getItemCount() {
        return seconds == null ? 0 : seconds.length;
    }

    static String formatTime(int sec) {
        // Minutes are not wrapped into hours: 125 gives "02:05" and 3725 gives "62:05". The fixed
        // English locale keeps the digits ASCII.
        return String.format(Locale.ENGLISH, "%02d:%02d", sec / 60, sec % 60);
    }

    static class BarViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_index;
        final ProgressBar pb_bar;
        final TextView tv_value;
        final TextView tv_extra;

        BarViewHolder(View itemView) {
            super(itemView);
            tv_index = itemView.findViewById(R.id.tv_index);
            pb_bar = itemView.findViewById(R.id.pb_bar);
            tv_value = itemView.findViewById(R.id.tv_value);
            tv_extra = itemView.findViewById(R.id.tv_extra);
        }
    }
}
