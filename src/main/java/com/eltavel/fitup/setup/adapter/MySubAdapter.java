/*
 * Lists the care page's own entry and the family members, and holds the pieces the other care
 * adapters reuse: FriendViewHolder, the showName rule and bindClicks. These rows show only the
 * avatar and name; the description and the accept button are hidden. The row at position 0 is
 * treated as the user's own and gets no delete button. Every tap goes to an ItemListener with the
 * position read at tap time.
 */
package com.eltavel.fitup.setup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.setup.model.FriendInfo;
import com.eltavel.fitup.utils.ImageUtil;

import java.util.List;

/**
 * The user's own entry (first) and the family members of the care page: avatar and name; every
 * entry but the user's own can be deleted from the swipe menu.
 */
public class MySubAdapter extends RecyclerView.Adapter<MySubAdapter.FriendViewHolder> {
    private final Context context;
    private final List<FriendInfo> datas;
    private ItemListener listener;

    public MySubAdapter(Context context, List<FriendInfo> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public FriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FriendViewHolder(LayoutInflater.from(context).inflate(R.layout.view_care_friend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FriendViewHolder holder, int position) {
        FriendInfo info = datas.get(position);
        ImageUtil.showImage(context, info.getProfilePhoto(), holder.iv_avatar);
        holder.tv_name.setText(showName(info));
        holder.tv_desc.setVisibility(View.GONE);
        holder.btn_agree.setVisibility(View.GONE);
        // Decided by the bind position: position 0 hides delete, and every other row shows it.
        holder.btn_delete.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        bindClicks(holder, listener);
    }

    /**
     * The note the user gave, else the sub-user name, else the name.
     */
    static String showName(FriendInfo info) {
        // An empty string counts as missing, so a note of "" falls through to the sub-user name;
        // the plain name is returned even when it is null.
        String note = info.getNote();
        if (note != null && !note.isEmpty()) return note;
        String subUserName = info.getSubUserName();
        if (subUserName != null && !subUserName.isEmpty()) return subUserName;
        return info.getName();
    }

    /**
     * Wires the row, delete and accept taps for any adapter that uses this holder. The listener
     * passed in is captured at bind time, so a listener set later reaches only rows bound after
     * it.
     */
    static void bindClicks(FriendViewHolder holder, ItemListener listener) {
        holder.ll_main.setOnClickListener(v -> {
            // Read at tap time, so removals since the bind do not shift the reported position;
            // NO_POSITION during a pending layout is dropped.
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) listener.onItemClick(pos);
        });
        holder.btn_delete.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) listener.onItemDelete(pos);
        });
        // Wired even where the button is hidden; a GONE button receives no taps.
        holder.btn_agree.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) listener.onItemArgee(pos);
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    static class FriendViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout ll_main;
        final ImageView iv_avatar;
        final TextView tv_name;
        final TextView tv_desc;
        final Button btn_agree;
        final Button btn_delete;

        FriendViewHolder(View itemView) {
            super(itemView);
            ll_main = itemView.findViewById(R.id.ll_main);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            btn_agree = itemView.findViewById(R.id.btn_agree);
            btn_delete = itemView.findViewById(R.id.btn_delete);
        }
    }
}
