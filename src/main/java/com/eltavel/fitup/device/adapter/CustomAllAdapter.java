package com.eltavel.fitup.device.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.model.StyleUIItemBean;
import com.eltavel.fitup.utils.ImageUtil;
import com.eltavel.fitup.utils.ScreenUtil;

import java.util.List;

/**
 * Grid of watch face previews (fixed, downloaded or custom faces). maxCount limits the tiles shown
 * (0 shows all). One tile may be selected. A custom face also shows its time image where the user
 * put it.
 */
public class CustomAllAdapter extends RecyclerView.Adapter<CustomAllAdapter.StyleViewHolder> {

    protected final Context context;
    private final List<StyleUIItemBean> itemBeans;
    private final int maxCount;
    private int selectIndex = -1;
    private ClickListener listener;

    public CustomAllAdapter(Context context, List<StyleUIItemBean> itemBeans, int maxCount) {
        this.context = context;
        this.itemBeans = itemBeans;
        this.maxCount = maxCount;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        int size = itemBeans == null ? 0 : itemBeans.size();
        return maxCount > 0 ? Math.min(size, maxCount) : size;
    }

    @Override
    public StyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StyleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_style_ui_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final StyleViewHolder holder, int position) {
        final StyleUIItemBean bean = itemBeans.get(position);
        bindPreview(context, holder, bean, position == selectIndex);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(bean, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onLongClick(true);
                }
                return true;
            }
        });
    }

    /**
     * Sizes the tile from the preview size of the watch model (dp), shows the face picture and, for
     * a custom face (styleType 2), its time image: black images for colour 0, the normal ones
     * otherwise, where the time position puts it.
     */
    static void bindPreview(Context context, StyleViewHolder holder, StyleUIItemBean bean, boolean selected) {
        if (bean.getDevicePreviewImgW_android() > 0 && bean.getDevicePreviewImgH_android() > 0) {
            ScreenUtil.setViewLayoutParams(holder.fl_style, ScreenUtil.dip2px(context, bean.getDevicePreviewImgW_android()),
                    ScreenUtil.dip2px(context, bean.getDevicePreviewImgH_android()));
        }
        ImageUtil.showStyleUIImg(bean.getImgPath(), holder.iv_style);
        if (bean.getStyleType() == 2) {
            holder.iv_style_time.setVisibility(View.VISIBLE);
            ImageUtil.showStyleUITimeImg(bean.getColor() == 0 ? bean.getTimeImage_black() : bean.getTimeImage(), holder.iv_style_time);
            holder.iv_style_time.setLayoutParams(timeLayoutParams(holder.iv_style_time, bean.getTimePosition()));
        } else {
            holder.iv_style_time.setVisibility(View.GONE);
        }
        holder.fl_style.setSelected(selected);
    }

    /**
     * Time positions 1 to 9 form a 3x3 grid row by row: 1-3 top, 4-6 middle, 7-9 bottom, each
     * start, centre, end. Other values put the time in the middle.
     */
    static FrameLayout.LayoutParams timeLayoutParams(ImageView iv, int position) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iv.getLayoutParams();
        if (position < 1 || position > 9) {
            position = 5;
        }
        int row = (position - 1) / 3;
        int column = (position - 1) % 3;
        int vertical = row == 0 ? Gravity.TOP : row == 2 ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL;
        int horizontal = column == 0 ? Gravity.START : column == 2 ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        lp.gravity = vertical | horizontal;
        return lp;
    }

    public interface ClickListener {
        void onClick(StyleUIItemBean styleUIItemBean, int index);

        void onDelete(int index, boolean isSelect);

        void onLongClick(boolean isClick);
    }

    static class StyleViewHolder extends RecyclerView.ViewHolder {
        final FrameLayout fl_style;
        final ImageView iv_style;
        final ImageView iv_style_time;

        StyleViewHolder(View itemView) {
            super(itemView);
            fl_style = itemView.findViewById(R.id.fl_style);
            iv_style = itemView.findViewById(R.id.iv_style);
            iv_style_time = itemView.findViewById(R.id.iv_style_time);
        }
    }
}
