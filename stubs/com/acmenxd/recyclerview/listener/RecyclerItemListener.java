// Stand-in for the acmenxd RecyclerView helpers (com.acmenxd.recyclerview): long-press drag to
// reorder the rows of a RecyclerView (AndroidX ItemTouchHelper); the ItemDragCallback decides, and
// a MultiItemTypeAdapter's list is reordered with the rows.
package com.acmenxd.recyclerview.listener;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.acmenxd.recyclerview.adapter.MultiItemTypeAdapter;

public class RecyclerItemListener {
    private final RecyclerView mRecyclerView;
    private ItemDragCallback mItemDragCallback;
    private ItemTouchHelper mItemTouchHelper;

    public RecyclerItemListener(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public void setItemDragCallback(ItemDragCallback callback) {
        mItemDragCallback = callback;
        if (mItemTouchHelper == null) {
            mItemTouchHelper = new ItemTouchHelper(new DragHelperCallback());
            mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        }
    }

    private class DragHelperCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            ItemDragCallback callback = mItemDragCallback;
            if (callback == null || !callback.onTransformCheck(viewHolder, viewHolder.getBindingAdapterPosition())) {
                return 0;
            }
            return makeMovementFlags(callback.getDragFlags(), 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            ItemDragCallback callback = mItemDragCallback;
            int from = viewHolder.getBindingAdapterPosition();
            int to = target.getBindingAdapterPosition();
            if (callback == null || from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION
                    || !callback.onTransformToCheck(target, to)
                    || !callback.onTransformData(viewHolder, target, callback.getDragFlags(), from, to,
                    (int) viewHolder.itemView.getTranslationX())) {
                return false;
            }
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            if (adapter instanceof MultiItemTypeAdapter) {
                ((MultiItemTypeAdapter<?>) adapter).moveItem(from, to);
            } else if (adapter != null) {
                adapter.notifyItemMoved(from, to);
            }
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null && mItemDragCallback != null) {
                mItemDragCallback.onSelectedStart(viewHolder);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (mItemDragCallback != null) {
                mItemDragCallback.onSelectedEnd(viewHolder);
            }
        }
    }
}
