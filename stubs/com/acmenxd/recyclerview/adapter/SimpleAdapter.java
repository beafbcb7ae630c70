// Stand-in for the acmenxd RecyclerView helpers (com.acmenxd.recyclerview): an adapter with one row
// layout for every item; convert binds an item to its row.
package com.acmenxd.recyclerview.adapter;

import com.acmenxd.recyclerview.delegate.ItemDelegate;
import com.acmenxd.recyclerview.delegate.ViewHolder;

import java.util.List;

public abstract class SimpleAdapter<T> extends MultiItemTypeAdapter<T> {

    public SimpleAdapter(final int layoutId, List<T> datas) {
        super(datas);
        addItemViewDelegate(new ItemDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isItemViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T item, int position) {
                SimpleAdapter.this.convert(holder, item, position);
            }
        });
    }

    public abstract void convert(ViewHolder viewHolder, T item, int position);
}
