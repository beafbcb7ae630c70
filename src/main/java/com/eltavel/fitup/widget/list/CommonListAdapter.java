/*
 * Binds CommonListItem values to rows of the item_common_bottom_sheet_layout layout;
 * BaseQuickAdapter calls convert once per bound row. Each row always gets its text, and gets a
 * colour, a size and a themed left icon only when the item sets them.
 */
package com.eltavel.fitup.widget.list;

import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltavel.fitup.R;

import java.util.List;

public class CommonListAdapter extends BaseQuickAdapter<CommonListItem, BaseViewHolder> {

    public CommonListAdapter(List<CommonListItem> bottomSheetItemList) {
        super(R.layout.item_common_bottom_sheet_layout, bottomSheetItemList);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CommonListItem item) {
        TextView tvItem = holder.getView(R.id.tv_item);
        ImageView ivItem = holder.getView(R.id.iv_item);
        tvItem.setText(item.getText());
        // Zero means unset, so the row keeps the colour and size it already has.
        if (item.getTextColor() != 0){
            tvItem.setTextColor(item.getTextColor());
        }
        if (item.getTextSize() != 0f){
            tvItem.setTextSize(item.getTextSize());
        }
        // The value is a theme attribute, not a drawable id, so it is resolved against the view's
        // context and the TypedArray is recycled after use. Rows are reused, so the GONE branch is
        // needed to hide an icon left over from an earlier item.
        if (item.getLeftAttrRes() > 0) {
            TypedArray a = ivItem.getContext().obtainStyledAttributes(new int[]{item.getLeftAttrRes()});
            ivItem.setImageDrawable(a.getDrawable(0));
            a.recycle();
            ivItem.setVisibility(View.VISIBLE);
        } else {
            ivItem.setVisibility(View.GONE);
        }
    }
}
