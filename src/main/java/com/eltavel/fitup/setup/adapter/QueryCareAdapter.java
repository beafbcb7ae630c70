/*
 * Shows care search results by display name and account name, with an add button on each row. A
 * tap on that button goes to queryHandler.onAddCared with the row's current position. The row
 * whose user ID equals selfUserID keeps its layout, but its button is invisible. The button's text
 * and enabled state are reset on every bind.
 */
package com.eltavel.fitup.setup.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.setup.model.FindUserInfo;

import java.util.List;

/**
 * The accounts a care search found: name and account name with an add button, which asks the
 * screen to send a care request. The user's own account gets no add button.
 */
public class QueryCareAdapter extends RecyclerView.Adapter<QueryCareAdapter.UserViewHolder> {
    private final Context context;
    private final List<FindUserInfo> users;
    private final String selfUserID;
    private queryHandler handler;

    public QueryCareAdapter(Context context, List<FindUserInfo> users, String selfUserID) {
        this.context = context;
        this.users = users;
        this.selfUserID = selfUserID;
    }

    public void setHandler(queryHandler handler) {
        this.handler = handler;
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserViewHolder(LayoutInflater.from(context).inflate(R.layout.view_care_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        FindUserInfo user = users.get(position);
        holder.tv_name.setText(showName(user));
        holder.tv_account.setText(user.getUsername());
        // Reset together with enabled, so a recycled row always starts as a tappable add button,
        // whatever state it was left in.
        holder.btn_add.setText(R.string.setup_add_care);
        holder.btn_add.setEnabled(true);
        // TextUtils.equals also treats two nulls as equal, so with a null selfUserID any user
        // without an ID hides the button; INVISIBLE keeps the button's space so rows stay aligned.
        holder.btn_add.setVisibility(TextUtils.equals(selfUserID, user.getUserID()) ? View.INVISIBLE : View.VISIBLE);
        holder.btn_add.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // Position read at tap time; NO_POSITION while a layout is pending is ignored.
            if (handler != null && pos != RecyclerView.NO_POSITION) handler.onAddCared(pos);
        });
    }

    /**
     * The sub-user name of a family member, else the nickname, else the account name.
     */
    static String showName(FindUserInfo user) {
        // TextUtils.isEmpty treats null and "" alike, so a null sub-user name and an empty
        // nickname fall through to the account name.
        if (!TextUtils.isEmpty(user.getSubUserName())) return user.getSubUserName();
        if (!TextUtils.isEmpty(user.getName())) return user.getName();
        return user.getUsername();
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    public interface queryHandler {
        void onAddCared(int position);
    }

    static class UserViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_name;
        final TextView tv_account;
        final Button btn_add;

        UserViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_account = itemView.findViewById(R.id.tv_account);
            btn_add = itemView.findViewById(R.id.btn_add);
        }
    }
}
