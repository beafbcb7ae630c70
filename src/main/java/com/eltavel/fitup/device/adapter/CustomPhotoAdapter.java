/*
 * Binds a shared list of StyleUIItemBean to tiles built with the holder and layout of
 * CustomAllAdapter, and draws each tile through CustomAllAdapter.bindPreview. Both grids therefore
 * size, picture and highlight a tile the same way. Only a plain tap is wired, and it is reported
 * with the bean and its adapter position; no long press or delete reaches the listener here.
 */
package com.eltavel.fitup.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.device.model.StyleUIItemBean;

import java.util.List;

/**
 * Grid of the custom watch face backgrounds, drawn as CustomAllAdapter draws a custom face.
 * maxCount limits the tiles shown (0 shows all); selectIndex is the tile shown selected (-1 none).
 */
public class CustomPhotoAdapter extends RecyclerView.Adapter<CustomAllAdapter.StyleViewHolder> {

    private final Context context;
    private final List<StyleUIItemBean> itemBeans;
    private final int maxCount;
    /**
     * Set only by the constructor, so the highlighted tile stays the same for the adapter's life.
     */
    private int selectIndex;
    private ClickListener listener;

    public CustomPhotoAdapter(Context context, List<StyleUIItemBean> itemBeans, int maxCount, int selectIndex) {
        this.context = context;
        this.itemBeans = itemBeans;
        this.maxCount = maxCount;
        this.selectIndex = selectIndex;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        int size = itemBeans == null ? 0 : itemBeans.size();
        // With maxCount 6 and 10 beans, 6 tiles are shown; with maxCount 0, all 10 are.
        return maxCount > 0 ? Math.min(size, maxCount) : size;
    }

    @Override
    public CustomAllAdapter.StyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomAllAdapter.StyleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_style_ui_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final CustomAllAdapter.StyleViewHolder holder, int position) {
        final StyleUIItemBean bean = itemBeans.get(position);
        // Compared with the bound position, so the highlight follows the index, not a particular
        // bean.
        CustomAllAdapter.bindPreview(context, holder, bean, position == selectIndex);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The bean is the one bound here, while the position is read at tap time.
                    listener.onClick(bean, holder.getAdapterPosition());
                }
            }
        });
    }

    public interface ClickListener {
        void onClick(StyleUIItemBean styleUIItemBean, int position);

        void onDelete(int position, boolean delete);

        void onLongClick(boolean isLongClick);
    }
}
