/*
 * Lists the installed apps, each with a switch bound from its OtherNotify checked state. A flip by
 * the user is reported to an onItemChangeListener with the row's current position and the new
 * state. The adapter does not write the flip back into the list itself, so a rebind shows whatever
 * the list holds.
 */
package com.eltavel.fitup.setup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.model.OtherNotify;

import java.util.List;

/**
 * The installed apps (icon, name) with a switch each: whether their notifications go to the
 * watch. A flipped switch is reported with its row.
 */
public class OtherNotifyAdapter extends RecyclerView.Adapter<OtherNotifyAdapter.AppViewHolder> {
    private final Context context;
    private final List<OtherNotify> apps;
    private onItemChangeListener listener;

    public OtherNotifyAdapter(Context context, List<OtherNotify> apps) {
        this.context = context;
        this.apps = apps;
    }

    public void setListener(onItemChangeListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.view_other_notify_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        OtherNotify app = apps.get(position);
        holder.iv_icon.setImageDrawable(app.getIcon());
        holder.tv_name.setText(app.getAppName());
        // The listener is detached before setChecked, so restoring a recycled row's state does not
        // fire the previous row's listener and report a change the user never made.
        holder.sw_notify.setOnCheckedChangeListener(null);
        holder.sw_notify.setChecked(app.isChecked());
        // Attached only after the bound state is set, so only later flips are reported.
        holder.sw_notify.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            // Read at tap time; NO_POSITION during a pending layout drops the event.
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) listener.onCheckChange(pos, isChecked);
        });
    }

    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    public interface onItemChangeListener {
        void onCheckChange(int pos, boolean isChecked);
    }

    static class AppViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv_icon;
        final TextView tv_name;
        final CompoundButton sw_notify;

        AppViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            sw_notify = itemView.findViewById(R.id.sw_notify);
        }
    }
}
