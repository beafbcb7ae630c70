/*
 * Binds the persons the user cares for into the shared care-row layout through MySubAdapter's
 * holder, name rule and click wiring. The accept button is hidden and the delete button is shown.
 * The description line shows the label when there is one.
 */
package com.eltavel.fitup.setup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.setup.model.FriendInfo;
import com.eltavel.fitup.utils.ImageUtil;

import java.util.List;

/**
 * The persons the user cares for: avatar, name and labels; the swipe menu deletes.
 */
public class MyCaredAdapter extends RecyclerView.Adapter<MySubAdapter.FriendViewHolder> {
    private final Context context;
    private final List<FriendInfo> datas;
    private ItemListener listener;

    public MyCaredAdapter(Context context, List<FriendInfo> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MySubAdapter.FriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MySubAdapter.FriendViewHolder(LayoutInflater.from(context).inflate(R.layout.view_care_friend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MySubAdapter.FriendViewHolder holder, int position) {
        FriendInfo info = datas.get(position);
        ImageUtil.showImage(context, info.getProfilePhoto(), holder.iv_avatar);
        holder.tv_name.setText(MySubAdapter.showName(info));
        String label = info.getLabel();
        if (label != null && !label.isEmpty()) {
            holder.tv_desc.setVisibility(View.VISIBLE);
            // Labels are joined with the #JWAPP# marker, and each marker becomes two spaces, so
            // "run#JWAPP#walk" reads "run  walk".
            holder.tv_desc.setText(label.replace("#JWAPP#", "  "));
        } else {
            // Set on both branches because a recycled holder keeps its last visibility.
            holder.tv_desc.setVisibility(View.GONE);
        }
        // Hidden here because the same holder type also serves request rows that show this button.
        holder.btn_agree.setVisibility(View.GONE);
        holder.btn_delete.setVisibility(View.VISIBLE);
        MySubAdapter.bindClicks(holder, listener);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
}
