// Stand-in for the acmenxd RecyclerView helpers (com.acmenxd.recyclerview): one kind of row of a
// MultiItemTypeAdapter - which items it shows, its layout and how an item is bound to it.
package com.acmenxd.recyclerview.delegate;

public interface ItemDelegate<T> {

    int getItemViewLayoutId();

    boolean isItemViewType(T item, int position);

    void convert(ViewHolder holder, T item, int position);
}
