/*
 * Binds each DownloadUi image path into a preview through ImageUtil.showGt3Image and reports taps
 * by position to an ItemClickListener. The selected row is kept in selectIndex, which the owner
 * sets. The adapter does not refresh itself, so the owner has to notify it after setSelectIndex.
 */
package com.eltavel.fitup.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.model.DownloadUi;
import com.eltavel.fitup.utils.ImageUtil;

import java.util.List;

/**
 * Grid of the downloadable watch face previews; one of them may be shown selected.
 */
public class DownloadUIAdapter extends RecyclerView.Adapter<DownloadUIAdapter.DownloadViewHolder> {

    private final Context context;
    private final List<DownloadUi> uis;
    /**
     * -1 means nothing is selected.
     */
    private int selectIndex = -1;
    private ItemClickListener listener;

    public DownloadUIAdapter(Context context, List<DownloadUi> uis) {
        this.context = context;
        this.uis = uis;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid instead of failing.
        return uis == null ? 0 : uis.size();
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_download_ui_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final DownloadViewHolder holder, int position) {
        ImageUtil.showGt3Image(context, uis.get(position).getImgPath(), holder.iv_download_ui);
        // Set for every row, so a recycled holder loses a stale selection.
        holder.iv_download_ui.setSelected(position == selectIndex);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time so that moved holders report their current
                    // place; it may be RecyclerView.NO_POSITION (-1) during an update.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public interface ItemClickListener {
        void onItemClick(int pos);
    }

    static class DownloadViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_download_ui;

        DownloadViewHolder(View itemView) {
            super(itemView);
            iv_download_ui = itemView.findViewById(R.id.iv_download_ui);
        }
    }
}
