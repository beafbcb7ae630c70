/*
 * Binds received care requests into the shared care-row layout and reuses MySubAdapter's view
 * holder, name rule and click wiring. Each row shows the latest non-blank request text and both
 * the accept and delete buttons. Taps go to an ItemListener with the row's position at tap time.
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
 * The care requests the user received: avatar, name and the request text, an accept button and a
 * decline (delete) button in the swipe menu.
 */
public class MyArgeeAdapter extends RecyclerView.Adapter<MySubAdapter.FriendViewHolder> {
    private final Context context;
    private final List<FriendInfo> datas;
    private ItemListener listener;

    public MyArgeeAdapter(Context context, List<FriendInfo> datas) {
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
        String content = lastText(info.getContent());
        // Hidden when no text survives the filter, so a row without a request takes no space for
        // it.
        holder.tv_desc.setVisibility(content.isEmpty() ? View.GONE : View.VISIBLE);
        holder.tv_desc.setText(content);
        // Both buttons are set explicitly because the holder type is shared with adapters that
        // hide them.
        holder.btn_agree.setVisibility(View.VISIBLE);
        holder.btn_delete.setVisibility(View.VISIBLE);
        MySubAdapter.bindClicks(holder, listener);
    }

    /**
     * The latest request text ("" when there is none).
     */
    private static String lastText(String[] content) {
        // Walks back from the last entry and skips null, empty and the literal text "null" in any
        // case: {"hi", "NULL", ""} gives "hi", and a null or all-blank array gives "".
        if (content != null) {
            for (int i = content.length - 1; i >= 0; i--) {
                if (content[i] != null && !content[i].isEmpty() && !content[i].equalsIgnoreCase("null")) {
                    return content[i];
                }
            }
        }
        return "";
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
}
