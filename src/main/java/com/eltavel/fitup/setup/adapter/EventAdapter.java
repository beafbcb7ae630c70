/*
 * Binds each AlarmConfig to a row showing a zero-padded HH:mm time, a date or repeat summary from
 * getRepeatText, the label, an on/off switch and a delete button. The adapter never changes the
 * list or the configs. Switch flips, row taps and delete taps go to the OnItemOptLister with the
 * adapter position read at click time, and any change to the data is left to the listener.
 */
package com.eltavel.fitup.setup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.model.AlarmConfig;

import java.util.List;

/**
 * The event reminders of the watch: time, date or repeat days and the event text, an on/off switch
 * and a delete button in the swipe menu. The screen acts on the listener's calls.
 */
public class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventViewHolder> {
    private final Context context;
    private final List<AlarmConfig> events;
    private OnItemOptLister listener;

    public EventAdapter(Context context, List<AlarmConfig> events) {
        this.context = context;
        this.events = events;
    }

    public void setListener(OnItemOptLister listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EventViewHolder(LayoutInflater.from(context).inflate(R.layout.view_event_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder holder, int position) {
        AlarmConfig event = events.get(position);
        // For example, hour 7 and minute 5 give "07:05".
        holder.tv_event_time.setText(twoDigits(event.getAlarmHour()) + ":" + twoDigits(event.getAlarmMinute()));
        holder.tv_event_repeat.setText(getRepeatText(event));
        String label = event.getLabel();
        // A null label shows as empty text, so a recycled row never keeps an old label.
        holder.tv_event_label.setText(label == null ? "" : label);
        // The switch listener is removed before setChecked so that showing the bound state on a
        // recycled holder is not reported as a user toggle.
        holder.sb_event.setOnCheckedChangeListener(null);
        holder.sb_event.setChecked(event.isOpen());
        // The position is read at click time; NO_POSITION, for a row being removed, is ignored.
        holder.sb_event.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) listener.onItemOpen(pos, isChecked);
        });
        holder.ll_event_main.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) listener.onItemClick(pos);
        });
        holder.btn_event_delete.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) listener.onItemDelete(pos);
        });
    }

    /**
     * A one-time event shows its date; otherwise the repeat string has one digit per day, Sunday
     * first and Monday last.
     */
    private String getRepeatText(AlarmConfig event) {
        String date = event.getUnRepeatDate();
        // "0000-00-00" counts as no date, as does null; any other date string is shown as it is
        // and takes priority over the repeat days.
        if (date != null && !date.equals("0000-00-00")) {
            return date;
        }
        String days = event.getRepeatStatus();
        // A missing repeat string, or one shorter than seven characters, is shown as a one-time
        // event.
        if (days == null || days.length() < 7) {
            return context.getString(R.string.app_one_time);
        }
        // These are exact matches only: with Sunday first and Saturday second, "0011111" is Monday
        // to Friday.
        if (days.equals("0011111")) {
            return context.getString(R.string.app_work_day);
        }
        if (days.equals("1111111")) {
            return context.getString(R.string.app_every_day);
        }
        // This array is indexed like the repeat string, so names[i] is the day of character i.
        int[] names = {R.string.app_sunday2, R.string.app_saturday2, R.string.app_friday2, R.string.app_thursday2,
                R.string.app_wednesday2, R.string.app_tuesday2, R.string.app_monday2};
        StringBuilder sb = new StringBuilder();
        // Walking from index 6 down lists Monday first: "1000001" gives the Monday name, then the
        // Sunday name. Characters after the seventh are ignored, and if no character is '1' the
        // result is empty.
        for (int i = 6; i >= 0; i--) {
            if (days.charAt(i) == '1') {
                sb.append(context.getString(names[i])).append(" ");
            }
        }
        return sb.toString().trim();
    }

    private static String twoDigits(int value) {
        // 9 gives "09", and 12 stays "12".
        return value > 9 ? String.valueOf(value) : "0" + value;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return events == null ? 0 : events.size();
    }

    public interface OnItemOptLister {
        void onItemOpen(int pos, boolean isOpen);

        void onItemClick(int pos);

        void onItemDelete(int pos);
    }

    static class EventViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout ll_event_main;
        final TextView tv_event_time;
        final TextView tv_event_repeat;
        final TextView tv_event_label;
        final CompoundButton sb_event;
        final Button btn_event_delete;

        EventViewHolder(View itemView) {
            super(itemView);
            ll_event_main = itemView.findViewById(R.id.ll_event_main);
            tv_event_time = itemView.findViewById(R.id.tv_event_time);
            tv_event_repeat = itemView.findViewById(R.id.tv_event_repeat);
            tv_event_label = itemView.findViewById(R.id.tv_event_label);
            sb_event = itemView.findViewById(R.id.sb_event);
            btn_event_delete = itemView.findViewById(R.id.btn_event_delete);
        }
    }
}
