/*
 * Turns a list of drawable resource ids into image cells for an AdapterView, marking at most one
 * cell, the one at selectPos, through the view's selected state. The type given at construction
 * picks the regular or the square item layout. Views are recycled through a holder kept in the
 * view tag.
 */
package com.eltavel.fitup.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eltavel.fitup.R;
import com.wind.me.xskinloader.SkinManager;

import java.util.List;

public class UiStyleAdapter extends BaseAdapter {
    private final List<Integer> styles;
    /**
     * 0 uses view_ui_item; any other value uses view_ui_square_item.
     */
    private int type = 0;

    public UiStyleAdapter(Context context, List<Integer> styles) {
        this.styles = styles;
    }

    public UiStyleAdapter(Context context, List<Integer> styles, int type) {
        this.styles = styles;
        this.type = type;
    }

    /**
     * -1 means no cell is selected. The setter does not notify, so the highlight changes on the
     * next getView.
     */
    private int selectPos = -1;

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    @Override
    public int getCount() {
        return styles == null ? 0 : styles.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the resource id.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // A recycled view keeps the layout it was inflated with; type has no setter, so that
            // layout still matches.
            if (type == 0) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_ui_item, null);
            } else {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_ui_square_item, null);
            }
            viewHolder = new ViewHolder();
            viewHolder.iv_ui_style = view.findViewById(R.id.iv_ui_style);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Each entry is a drawable resource id handed to SkinManager.
        int imgId = styles.get(position);
        SkinManager.get().setImageDrawable(viewHolder.iv_ui_style, imgId);
        if (selectPos == position) {
            //唯一被选中样式
            viewHolder.iv_ui_style.setSelected(true);
        } else {
            // Cleared explicitly because a recycled view may still be marked selected from another
            // position.
            viewHolder.iv_ui_style.setSelected(false);
        }

        return view;
    }


    private static class ViewHolder {
        private ImageView iv_ui_style;
    }
}
