// Stand-in for the acmenxd RecyclerView helpers (com.acmenxd.recyclerview): decides a long-press
// drag of RecyclerItemListener - the drag directions, whether an item may leave or take a
// position, and whether the move happens (onTransformData); start and end of a drag are reported.
package com.acmenxd.recyclerview.listener;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemDragCallback {

    protected int getDragFlags() {
        return ItemTouchHelper.UP | ItemTouchHelper.DOWN;
    }

    /** Returns true to let the item move from fromPosition to toPosition. */
    public abstract boolean onTransformData(RecyclerView.ViewHolder from, RecyclerView.ViewHolder to, int dragFlags,
                                            int fromPosition, int toPosition, int fromXOffset);

    /** Whether the item at itemViewPosition may be dragged. */
    public boolean onTransformCheck(RecyclerView.ViewHolder viewHolder, int itemViewPosition) {
        return true;
    }

    /** Whether a dragged item may be dropped on the item at itemViewPosition. */
    public boolean onTransformToCheck(RecyclerView.ViewHolder viewHolder, int itemViewPosition) {
        return true;
    }

    public void onSelectedStart(RecyclerView.ViewHolder viewHolder) {
    }

    public void onSelectedEnd(RecyclerView.ViewHolder viewHolder) {
    }
}
