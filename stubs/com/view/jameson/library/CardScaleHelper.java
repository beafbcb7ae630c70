// Stand-in for the card-gallery helper (com.view.jameson.library): makes a RecyclerView page card
// by card (snapping to the nearest card) and draws the cards beside the current one a little
// smaller, along the layout manager's orientation.
package com.view.jameson.library;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CardScaleHelper {
    private static final float SIDE_SCALE = 0.9f;

    private RecyclerView mRecyclerView;
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private int mCurrentItemPos;

    public void attachToRecyclerView(final RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = mSnapHelper.findSnapView(recyclerView.getLayoutManager());
                    if (snapView != null) {
                        mCurrentItemPos = recyclerView.getChildAdapterPosition(snapView);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scaleCards();
            }
        });
        initWidth();
    }

    /** Lays the cards out again from the current item once the list has its size. */
    public void initWidth() {
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.post(() -> {
            RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager && mRecyclerView.getAdapter() != null
                    && mCurrentItemPos < mRecyclerView.getAdapter().getItemCount()) {
                ((LinearLayoutManager) manager).scrollToPositionWithOffset(mCurrentItemPos, 0);
            }
            mRecyclerView.post(this::scaleCards);
        });
    }

    public void setCurrentItemPos(int currentItemPos) {
        mCurrentItemPos = currentItemPos;
    }

    private void scaleCards() {
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        if (manager == null) {
            return;
        }
        boolean horizontal = manager.canScrollHorizontally();
        float center = horizontal ? mRecyclerView.getWidth() / 2f : mRecyclerView.getHeight() / 2f;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            float size = horizontal ? child.getWidth() : child.getHeight();
            if (size <= 0) {
                continue;
            }
            float childCenter = horizontal ? (child.getLeft() + child.getRight()) / 2f : (child.getTop() + child.getBottom()) / 2f;
            float fraction = Math.min(1f, Math.abs(childCenter - center) / size);
            float scale = 1f - (1f - SIDE_SCALE) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
