/*
 * Shows every item of a ListAdapter in one horizontal row that scrolls sideways. setAdapter moves
 * a data observer to the new adapter, and each change or invalidation rebuilds the row through
 * fill. Each item view gets a click handler that reports its position to the item click listener.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A sideways scrolling row of the items of a ListAdapter (badges, login options); a tap reports
 * the item to the OnItemClickListener.
 */
public class HorizontalListView2 extends HorizontalScrollView {
    /**
     * This single horizontal row holds the item views, since a HorizontalScrollView takes only one
     * direct child.
     */
    private final LinearLayout container;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontalListView2(Context context) {
        this(context, null);
    }

    public HorizontalListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void fill() {
        // Each rebuild drops all item views and creates new ones with no convertView, so nothing
        // is recycled; an adapter with no items leaves the row empty.
        container.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View item = adapter.getView(i, null, container);
            item.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // There is no AdapterView, so null is passed as the parent; the position
                    // captured when the row was built gives the id.
                    itemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
                }
            });
            container.addView(item);
        }
    }
}
