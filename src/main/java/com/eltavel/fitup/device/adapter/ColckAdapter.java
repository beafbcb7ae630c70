/*
 * Binds each AlarmConfig of a list shared with the screen to a row, and forwards switch, row and
 * delete taps to OnItemOptLister with the row's adapter position. The adapter never changes the
 * list: the screen edits it, then calls notifyUpdate to redraw. The row text comes from the config
 * alone: a zero-padded time, a repeat summary from getRepeatText, and the label, which is hidden
 * when null or empty.
 */
package com.eltavel.fitup.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.model.AlarmConfig;

import java.util.List;

/**
 * List of the watch alarms: time, repeat days and label, an on/off switch, and a delete button in
 * the swipe menu. The screen acts on the listener's calls and refreshes the list itself.
 */
public class ColckAdapter extends RecyclerView.Adapter<ColckAdapter.ClockViewHolder> {

    private final Context context;
    /**
     * Held by reference, not copied, so edits made by the owner show after notifyUpdate; null
     * counts as an empty list.
     */
    private final List<AlarmConfig> clocks;
    /**
     * May stay null, and every callback checks it, so taps are then ignored.
     */
    private OnItemOptLister listener;

    public ColckAdapter(Context context, List<AlarmConfig> clocks) {
        this.context = context;
        this.clocks = clocks;
    }

    public void setListener(OnItemOptLister listener) {
        this.listener = listener;
    }

    /**
     * Redraws every row after the list was changed in place.
     */
    public void notifyUpdate() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return clocks == null ? 0 : clocks.size();
    }

    @Override
    public ClockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_clock_item, parent, false);
        return new ClockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ClockViewHolder holder, int position) {
        AlarmConfig clock = clocks.get(position);
        // For hour 7 and minute 5 this shows "07:05".
        holder.tv_clock_time.setText(twoDigits(clock.getAlarmHour()) + ":" + twoDigits(clock.getAlarmMinute()));
        holder.tv_clock_repeat.setText(getRepeatText(clock));
        String label = clock.getLabel();
        holder.tv_clock_label.setText(label == null ? "" : label);
        holder.tv_clock_label.setVisibility(label == null || label.isEmpty() ? View.GONE : View.VISIBLE);
        // The listener is detached while the stored state is shown, so binding does not count as a
        // user change.
        holder.sb_clock.setOnCheckedChangeListener(null);
        holder.sb_clock.setChecked(clock.isOpen());
        holder.sb_clock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    // The position is read at tap time, not captured at bind time, because rows
                    // may have moved since. It can be RecyclerView.NO_POSITION while the row is
                    // being removed.
                    listener.onItemOpen(holder.getAdapterPosition(), isChecked);
                }
            }
        });
        holder.ll_clock_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.btn_clock_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemDelete(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * A set date other than "0000-00-00" is a one-time alarm. Otherwise the repeat string has one
     * digit per day, Sunday at index 0 and Monday at index 6.
     */
    private String getRepeatText(AlarmConfig clock) {
        String date = clock.getUnRepeatDate();
        if (date != null && !date.equals("0000-00-00")) {
            return context.getString(R.string.app_one_time);
        }
        String days = clock.getRepeatStatus();
        // A missing or shorter string cannot be read day by day, so it is shown as one-time.
        // Below, only the first seven characters are read.
        if (days == null || days.length() < 7) {
            return context.getString(R.string.app_one_time);
        }
        // Indexes 0 and 1 (Sunday, Saturday) are off and 2 to 6 are on, which is Monday to Friday.
        if (days.equals("0011111")) {
            return context.getString(R.string.app_work_day);
        }
        if (days.equals("1111111")) {
            return context.getString(R.string.app_every_day);
        }
        // names[i] is the day that digit i stands for.
        int[] names = {R.string.app_sunday2, R.string.app_saturday2, R.string.app_friday2, R.string.app_thursday2,
                R.string.app_wednesday2, R.string.app_tuesday2, R.string.app_monday2};
        StringBuilder sb = new StringBuilder();
        // Walking from index 6 down lists the days from Monday to Sunday: "1000001" gives Monday,
        // then Sunday. "0000000" gives an empty string.
        for (int i = 6; i >= 0; i--) {
            if (days.charAt(i) == '1') {
                sb.append(context.getString(names[i])).append(" ");
            }
        }
        // trim drops the space left after the last day.
        return sb.toString().trim();
    }

    private static String twoDigits(int value) {
        // Only 0 to 9 get a leading zero: 5 gives "05", and 12 stays "12".
        return value > 9 ? String.valueOf(value) : "0" + value;
    }

    /**
     * Each position passed is the adapter position at tap time.
     */
    public interface OnItemOptLister {
        void onItemOpen(int position, boolean status);

        void onItemClick(int position);

        void onItemDelete(int position);
    }

    static class ClockViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout ll_clock_main;
        private final TextView tv_clock_time;
        private final TextView tv_clock_repeat;
        private final TextView tv_clock_label;
        private final Switch sb_clock;
        private final Button btn_clock_delete;

        /**
         * The views are looked up once per inflated row and reused on every rebind.
         */
        ClockViewHolder(View itemView) {
            super(itemView);
            ll_clock_main = itemView.findViewById(R.id.ll_clock_main);
            tv_clock_time = itemView.findViewById(R.id.tv_clock_time);
            tv_clock_repeat = itemView.findViewById(R.id.tv_clock_repeat);
            tv_clock_label = itemView.findViewById(R.id.tv_clock_label);
            sb_clock = itemView.findViewById(R.id.sb_clock);
            btn_clock_delete = itemView.findViewById(R.id.btn_clock_delete);
        }
    }
}
