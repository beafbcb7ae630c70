/*
 * Binds one row for each BadgeStatisticsBean, showing the date and a strip of medal images. The
 * images are built in code on every bind, one per Badge, and each drawable is looked up through
 * BadgeAdapter.getMedal. A click on a medal sends two values to the listener given in the
 * constructor: the day's current adapter position and the medal's index in that day's badge list.
 */
package com.eltavel.fitup.setup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.setup.model.Badge;
import com.eltavel.fitup.setup.model.BadgeStatisticsBean;

import java.util.List;

/**
 * The badge record: one row per day with the medals earned that day. A tap on a medal reports the
 * day's position and the medal's position within the day.
 */
public class BadgeDataAdapter extends RecyclerView.Adapter<BadgeDataAdapter.DayViewHolder> {
    private final Context context;
    private final List<BadgeStatisticsBean> days;
    private final ClickListener listener;

    public BadgeDataAdapter(Context context, List<BadgeStatisticsBean> days, ClickListener listener) {
        this.context = context;
        this.days = days;
        this.listener = listener;
    }

    @NonNull
    @Override
    public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayViewHolder(LayoutInflater.from(context).inflate(R.layout.view_badge_data_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
        BadgeStatisticsBean day = days.get(position);
        holder.tv_date.setText(day.getDate());
        // Old images are removed first because holders are recycled; without this, a reused row
        // would show the previous day's medals before the new ones. A null badge list leaves the
        // strip empty.
        holder.ll_badges.removeAllViews();
        List<Badge> badges = day.getBadges();
        if (badges == null) return;
        // This converts 40dp to pixels: on a screen with density 2.0 the size is 80 px, and the
        // end margin, size / 4, is 20 px.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < badges.size(); i++) {
            ImageView iv = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMarginEnd(size / 4);
            iv.setLayoutParams(lp);
            int medal = BadgeAdapter.getMedal(context, badges.get(i).getBadgeID());
            // An unknown badge ID leaves this ImageView blank, but it still takes space, is still
            // clickable and still counts toward dataPos.
            if (medal != 0) iv.setImageResource(medal);
            // dataPos indexes day.getBadges() as it was at bind time, while the day's position is
            // read again at click time.
            final int dataPos = i;
            iv.setOnClickListener(v -> {
                int appPos = holder.getAdapterPosition();
                if (listener != null && appPos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(appPos, dataPos);
                }
            });
            holder.ll_badges.addView(iv);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return days == null ? 0 : days.size();
    }

    public interface ClickListener {
        void onItemClick(int appPos, int dataPos);
    }

    static class DayViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_date;
        final LinearLayout ll_badges;

        DayViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            ll_badges = itemView.findViewById(R.id.ll_badges);
        }
    }
}
