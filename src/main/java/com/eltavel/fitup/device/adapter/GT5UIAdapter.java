/*
 * Binds each CustomUiInfo into an image and a caption, and reports taps by position to an
 * ItemClickListener; selectIndex, set by the owner, marks one row. The image comes from one of
 * three sources chosen per entry. The downloadable entry goes through the overridable
 * showDownloadImage, so subclasses can swap the preview call while all other binding stays here.
 */
package com.eltavel.fitup.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.model.CustomUiInfo;
import com.eltavel.fitup.utils.ImageUtil;

import java.util.List;

/**
 * Row of the watch face choices of the GT5 face screen: built-in faces (drawables), the user's
 * photo, and the entry of the downloadable faces (a preview from the server). One is selected.
 */
public class GT5UIAdapter extends RecyclerView.Adapter<GT5UIAdapter.UiViewHolder> {

    protected final Context context;
    private final List<CustomUiInfo> uis;
    /**
     * Starts at 0, so the first entry shows selected until the owner sets another index;
     * setSelectIndex does not refresh bound rows.
     */
    private int selectIndex = 0;
    private ItemClickListener listener;

    public GT5UIAdapter(Context context, List<CustomUiInfo> uis) {
        this.context = context;
        this.uis = uis;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return uis == null ? 0 : uis.size();
    }

    @Override
    public UiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UiViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_custom_ui_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final UiViewHolder holder, int position) {
        CustomUiInfo info = uis.get(position);
        // The download check runs first, so a download entry uses its image path even when it is
        // also marked default or has a URI.
        if (info.isDownload()) {
            showDownloadImage(info.getImgPath(), holder.iv_ui);
        } else if (info.isDefault() || info.getFileUri() == null) {
            holder.iv_ui.setImageResource(info.getImageID());
        } else {
            holder.iv_ui.setImageURI(info.getFileUri());
        }
        String des = info.getImageDes();
        // A null description becomes an empty string, so a recycled row does not keep the previous
        // caption.
        holder.tv_ui_des.setText(des == null ? "" : des);
        // The image and the caption both get the selected state, so they mark the same row.
        holder.iv_ui.setSelected(position == selectIndex);
        holder.tv_ui_des.setSelected(position == selectIndex);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Preview of the downloadable faces entry, sized for this watch.
     */
    protected void showDownloadImage(String imgPath, ImageView iv) {
        ImageUtil.showGt5Image(context, imgPath, iv);
    }

    public interface ItemClickListener {
        void onItemClick(int pos);
    }

    static class UiViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_ui;
        private final TextView tv_ui_des;

        UiViewHolder(View itemView) {
            super(itemView);
            iv_ui = itemView.findViewById(R.id.iv_ui);
            tv_ui_des = itemView.findViewById(R.id.tv_ui_des);
        }
    }
}
