/*
 * Shows each BadgeInfo as a medal image and a count label. The medal drawable is looked up by name
 * from the badge ID. A badge with a count of zero is shown in grey with its count hidden, and a
 * tap reports the current adapter position to the ClickListener. getMedal is visible within the
 * package and is reused by BadgeDataAdapter.
 */
package com.eltavel.fitup.setup.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.setup.model.BadgeInfo;

import java.util.List;

/**
 * The badge wall: every badge with its medal, in grey while it has not been earned, and how often
 * it was earned. A tap reports the badge's position in the list.
 */
public class BadgeAdapter extends RecyclerView.Adapter<BadgeAdapter.BadgeViewHolder> {
    private final Context context;
    private final List<BadgeInfo> badgeInfos;
    private ClickListener listener;

    public BadgeAdapter(Context context, List<BadgeInfo> badgeInfos) {
        this.context = context;
        this.badgeInfos = badgeInfos;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * The medal picture of a badge ID (1 to 20), 0 for an unknown ID.
     */
    static int getMedal(Context context, int badgeID) {
        // getIdentifier resolves the name at run time: ID 7 looks up the drawable medal_7_gold,
        // and a name with no matching drawable yields 0, so every caller must check for 0.
        return context.getResources().getIdentifier("medal_" + badgeID + "_gold", "drawable", context.getPackageName());
    }

    @NonNull
    @Override
    public BadgeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BadgeViewHolder(LayoutInflater.from(context).inflate(R.layout.view_badge_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BadgeViewHolder holder, int position) {
        BadgeInfo info = badgeInfos.get(position);
        int medal = getMedal(context, info.getID());
        if (medal != 0) {
            holder.iv_badge.setImageResource(medal);
        } else {
            // The image is cleared because holders are recycled; otherwise a row with an unknown
            // ID would keep the previous badge's medal.
            holder.iv_badge.setImageDrawable(null);
        }
        // A count above 0 means the badge was earned: 5 shows "x5", and 150 is capped as "x99+".
        if (info.getNum() > 0) {
            // The filter is cleared because a recycled holder may still carry the grey filter of
            // an unearned badge.
            holder.iv_badge.clearColorFilter();
            holder.tv_badge_num.setVisibility(View.VISIBLE);
            holder.tv_badge_num.setText(info.getNum() > 99 ? "x99+" : "x" + info.getNum());
        } else {
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 turns the medal into greys.
            matrix.setSaturation(0);
            holder.iv_badge.setColorFilter(new ColorMatrixColorFilter(matrix));
            // INVISIBLE, unlike GONE, keeps the label's space in the layout.
            holder.tv_badge_num.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time so it stays correct after the list changes;
            // NO_POSITION is ignored.
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onClick(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return badgeInfos == null ? 0 : badgeInfos.size();
    }

    public interface ClickListener {
        void onClick(int pos);
    }

    static class BadgeViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv_badge;
        final TextView tv_badge_num;

        BadgeViewHolder(View itemView) {
            super(itemView);
            iv_badge = itemView.findViewById(R.id.iv_badge);
            tv_badge_num = itemView.findViewById(R.id.tv_badge_num);
        }
    }
}
