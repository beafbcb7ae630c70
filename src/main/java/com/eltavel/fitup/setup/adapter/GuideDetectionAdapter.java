/*
 * Shows the automatic detections as icon-and-name tiles, at full opacity when isRemind is 1 and at
 * 40% otherwise, and reports taps to a ReminderSelectListener. The adapter never changes a tile's
 * state itself. The listener receives the tile's id and the state the tile had when it was bound,
 * so the screen must update the list and notify the adapter before the tile changes.
 */
package com.eltavel.fitup.setup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.login.model.AutoDetection;

import java.util.List;

/**
 * The automatic measurements of the function guide as tiles (icon and name), dimmed while off. A tap
 * reports the tile's id and whether it is on now (isRemind 1); the screen switches it.
 */
public class GuideDetectionAdapter extends RecyclerView.Adapter<GuideDetectionAdapter.TileViewHolder> {
    private final Context context;
    private final List<AutoDetection> reminds;
    private ReminderSelectListener listener;

    public GuideDetectionAdapter(Context context, List<AutoDetection> reminds) {
        this.context = context;
        this.reminds = reminds;
    }

    public void setListener(ReminderSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public TileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TileViewHolder(LayoutInflater.from(context).inflate(R.layout.view_guide_tile_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TileViewHolder holder, int position) {
        AutoDetection remind = reminds.get(position);
        holder.iv_icon.setImageResource(remind.getIcon());
        holder.tv_name.setText(remind.getName());
        // Only 1 counts as on; any other value, such as 0 or 2, shows the tile dimmed.
        final boolean on = remind.getIsRemind() == 1;
        holder.itemView.setAlpha(on ? 1f : 0.4f);
        // remind and on are captured at bind time, so a tap reports the state as last bound, and
        // the first argument carries the id rather than the row position.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onSelect(remind.getId(), on);
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no tiles.
        return reminds == null ? 0 : reminds.size();
    }

    public interface ReminderSelectListener {
        void onSelect(int pos, boolean check);
    }

    static class TileViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv_icon;
        final TextView tv_name;

        TileViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
