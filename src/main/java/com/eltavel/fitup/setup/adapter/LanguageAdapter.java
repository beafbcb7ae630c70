/*
 * Lists languages and marks the one whose property index equals selectIndex. A tap on an unmarked
 * row stores that index, rebinds every row through notifyDataSetChanged so the mark moves, and
 * then passes the language to the listener. The selection is held only in this adapter, so the
 * screen seeds it with setSelectIndex.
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
import com.eltavel.fitup.setup.model.AppLanguage;

import java.util.List;

/**
 * A list of languages (flag, name, own name) with the selected one marked. The selection is the
 * language's property index, not the row; a tap on another language reports it.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    private final Context context;
    private final List<AppLanguage> languages;
    /**
     * Starts at -1; a row is marked only where its property index equals this value, whatever the
     * row's position.
     */
    private int selectIndex = -1;
    private LanguageSelectedListener listener;

    public LanguageAdapter(Context context, List<AppLanguage> languages) {
        this.context = context;
        this.languages = languages;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // Every row is rebound, because neither the old nor the new marked row is tracked.
        notifyDataSetChanged();
    }

    public void setListener(LanguageSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LanguageViewHolder(LayoutInflater.from(context).inflate(R.layout.view_language_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
        AppLanguage language = languages.get(position);
        holder.iv_flag.setImageResource(language.getFlag());
        holder.tv_name.setText(language.getName());
        holder.tv_name2.setText(language.getName2());
        // Compared with the property index, so the mark follows the language even if the list
        // order differs from the index order.
        final boolean selected = language.getProperty().index == selectIndex;
        // INVISIBLE rather than GONE keeps the row layout the same whether the row is marked or
        // not.
        holder.iv_select.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // selected is captured at bind time; a tap on the marked row does nothing and is not
            // reported.
            if (selected) return;
            // Updated before the listener runs, so the list already shows the new mark when
            // onSelect is handled.
            setSelectIndex(language.getProperty().index);
            if (listener != null) {
                listener.onSelect(language);
            }
        });
    }

    @Override
    public int getItemCount() {
        return languages == null ? 0 : languages.size();
    }

    public interface LanguageSelectedListener {
        void onSelect(AppLanguage language);
    }

    static class LanguageViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv_flag;
        final TextView tv_name;
        final TextView tv_name2;
        final ImageView iv_select;

        LanguageViewHolder(View itemView) {
            super(itemView);
            iv_flag = itemView.findViewById(R.id.iv_flag);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_name2 = itemView.findViewById(R.id.tv_name2);
            iv_select = itemView.findViewById(R.id.iv_select);
        }
    }
}
