/*
 * Builds one kind of card in code and fills it by position: positions below the member count show
 * members, and the rest show permissions at that position minus the count. Both lists are read
 * live on every count and bind, so callers change them and then notify the adapter. Tap handlers
 * read the holder's current adapter position when tapped, so the indexes they report match the
 * lists even after earlier insertions or removals. One holder type serves both card kinds, so each
 * bind sets the close button's visibility again.
 */
package com.eltavel.fitup.health.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.HomePermissionNotify;
import com.eltavel.fitup.health.model.HomeSubUserNotify;
import com.eltavel.fitup.utils.ScreenUtil;

import java.util.List;

/**
 * The notice cards of the home screen: first one card per other family member (name and steps of
 * the day against the goal), then one card per missing permission (title, text and a close
 * button). A tap on a member card reports its position in the member list; a tap on a permission
 * card opens the permission overview (onItemClick2); the close button reports the card's position
 * in the permission list.
 */
public class HomeNotifyAdapter extends RecyclerView.Adapter<HomeNotifyAdapter.CardHolder> {

    /**
     * onItemClick gets the adapter position, which equals the member-list index because members
     * come first; onItemDelete gets an index into the permission list.
     */
    public interface ItemListener {
        void onItemClick(int pos);

        void onItemDelete(int pos);

        void onItemClick2();
    }

    private final Context context;
    private final List<HomeSubUserNotify> subUserNotifies;
    private final List<HomePermissionNotify> permissionNotifies;
    private ItemListener listener;

    public HomeNotifyAdapter(Context context, List<HomeSubUserNotify> subUserNotifies, List<HomePermissionNotify> permissionNotifies) {
        this.context = context;
        this.subUserNotifies = subUserNotifies;
        this.permissionNotifies = permissionNotifies;
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * A null member list counts as zero, so getItemCount and the split between member and
     * permission positions work when either list is absent.
     */
    private int subCount() {
        return subUserNotifies == null ? 0 : subUserNotifies.size();
    }

    @Override
    public int getItemCount() {
        return subCount() + (permissionNotifies == null ? 0 : permissionNotifies.size());
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every card uses this one layout. The text column has width 0 and weight 1, so it fills
        // the space the close button leaves and long text never pushes the button off the card.
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setGravity(Gravity.CENTER_VERTICAL);
        int padding = ScreenUtil.dip2px(context, 12);
        card.setPadding(padding, padding, padding, padding);
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView tv_title = new TextView(context);
        tv_title.setTextSize(16);
        TextView tv_des = new TextView(context);
        texts.addView(tv_title);
        texts.addView(tv_des);

        TextView tv_delete = new TextView(context);
        tv_delete.setText(R.string.health_notify_delete);
        tv_delete.setTextSize(20);
        tv_delete.setPadding(padding, 0, 0, 0);

        card.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        card.addView(tv_delete);
        return new CardHolder(card, tv_title, tv_des, tv_delete);
    }

    @Override
    public void onBindViewHolder(@NonNull final CardHolder holder, int position) {
        // With 2 members and 3 permissions the count is 5: positions 0 and 1 are members, and
        // position 3 is permission index 3 - 2 = 1.
        if (position < subCount()) {
            HomeSubUserNotify notify = subUserNotifies.get(position);
            // When the member has no info, the title and the step text use a blank name.
            String name = notify.getSubUserInfo() != null ? notify.getSubUserInfo().getName() : "";
            holder.tv_title.setText(name);
            holder.tv_des.setText(context.getString(R.string.health_notify_sub_user, name, notify.getCurStep(), notify.getStepGoal()));
            // Holders are recycled between both card kinds, so the close button is hidden here and
            // shown again in the permission branch.
            holder.tv_delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                // This is read at tap time instead of using the bound position, which can be stale
                // after items shift; NO_POSITION means the card is being removed.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(pos);
                }
            });
        } else {
            HomePermissionNotify notify = permissionNotifies.get(position - subCount());
            holder.tv_title.setText(notify.getTitle());
            holder.tv_des.setText(notify.getDes());
            holder.tv_delete.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick2();
                }
            });
            holder.tv_delete.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    // Subtracting the member count at tap time turns the adapter position into the
                    // index in the permission list.
                    listener.onItemDelete(pos - subCount());
                }
            });
        }
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;
        private final TextView tv_des;
        private final TextView tv_delete;

        CardHolder(@NonNull View itemView, TextView tv_title, TextView tv_des, TextView tv_delete) {
            super(itemView);
            this.tv_title = tv_title;
            this.tv_des = tv_des;
            this.tv_delete = tv_delete;
        }
    }
}
