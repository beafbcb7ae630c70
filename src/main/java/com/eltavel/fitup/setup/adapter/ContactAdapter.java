package com.eltavel.fitup.setup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.setup.model.FindUserInfo;
import com.eltavel.fitup.utils.ImageUtil;
import com.eltavel.fitup.utils.PinyingUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The phone contacts that have an account, sorted by the first letter of their name (as the side
 * index shows it), under a search row with the user's own avatar. Each contact has an add button
 * that asks the screen to send a care request; changeStatus marks a request as sent. Positions are
 * adapter positions (the search row is position 0).
 */
public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_SEARCH = 0;
    private static final int TYPE_CONTACT = 1;

    private final Context context;
    private final List<FindUserInfo> datas;
    private final String selfPhoto;
    private final Set<Integer> sent = new HashSet<>();
    private ContractListener listener;

    public ContactAdapter(Context context, List<FindUserInfo> datas, String selfPhoto) {
        this.context = context;
        this.datas = datas;
        this.selfPhoto = selfPhoto;
        Collections.sort(this.datas, (a, b) -> letterOf(a).compareTo(letterOf(b)));
    }

    public void setListener(ContractListener listener) {
        this.listener = listener;
    }

    /**
     * The index letter of a contact: the first letter of its name in pinyin, "#" for others.
     */
    private static String letterOf(FindUserInfo info) {
        String pinyin = PinyingUtils.getPingYin(QueryCareAdapter.showName(info));
        if (pinyin == null || pinyin.isEmpty()) return "#";
        String letter = pinyin.substring(0, 1).toUpperCase(Locale.ENGLISH);
        return letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z' ? letter : "#";
    }

    /**
     * The adapter position of the first contact filed under letter, or -1 when none is.
     */
    public int getScrollPosition(String letter) {
        for (int i = 0; i < datas.size(); i++) {
            if (letterOf(datas.get(i)).equals(letter)) {
                return i + 1;
            }
        }
        return -1;
    }

    /**
     * Marks the care request of the contact at this adapter position as sent.
     */
    public void changeStatus(int position) {
        sent.add(position);
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_SEARCH : TYPE_CONTACT;
    }

    @Override
    public int getItemCount() {
        return (datas == null ? 0 : datas.size()) + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_SEARCH) {
            return new SearchViewHolder(LayoutInflater.from(context).inflate(R.layout.view_contact_search_item, parent, false));
        }
        return new QueryCareAdapter.UserViewHolder(LayoutInflater.from(context).inflate(R.layout.view_care_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchViewHolder) {
            SearchViewHolder h = (SearchViewHolder) holder;
            ImageUtil.showImage(context, selfPhoto, h.iv_avatar);
            h.itemView.setOnClickListener(v -> {
                if (listener != null) listener.onSearch();
            });
            return;
        }
        QueryCareAdapter.UserViewHolder h = (QueryCareAdapter.UserViewHolder) holder;
        FindUserInfo info = datas.get(position - 1);
        h.tv_name.setText(QueryCareAdapter.showName(info));
        h.tv_account.setText(info.getUsername());
        boolean isSent = sent.contains(position);
        h.btn_add.setVisibility(View.VISIBLE);
        h.btn_add.setEnabled(!isSent);
        h.btn_add.setText(isSent ? R.string.setup_care_sent : R.string.setup_add_care);
        h.btn_add.setOnClickListener(v -> {
            int pos = h.getAdapterPosition();
            if (listener != null && pos > 0) {
                FindUserInfo user = datas.get(pos - 1);
                listener.onAddCare(pos, user.getUserID(), QueryCareAdapter.showName(user));
            }
        });
    }

    public interface ContractListener {
        void onSearch();

        void onAddCare(int pos, String userId, String nickName);
    }

    static class SearchViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv_avatar;

        SearchViewHolder(View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
        }
    }
}
