// Stand-in for the acmenxd RecyclerView helpers (com.acmenxd.recyclerview): a SimpleAdapter whose
// rows slide sideways to show the menus the listener names beside the row.
package com.acmenxd.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.acmenxd.recyclerview.delegate.ViewHolder;
import com.acmenxd.recyclerview.listener.OnSwipeMenuListener;

import java.util.List;

public abstract class SimpleSwipeMenuAdapter<T> extends SimpleAdapter<T> {
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;

    private final OnSwipeMenuListener mMenuListener;

    public SimpleSwipeMenuAdapter(int layoutId, List<T> datas, OnSwipeMenuListener menuListener) {
        super(layoutId, datas);
        mMenuListener = menuListener;
    }

    @Override
    protected View wrapRow(ViewGroup parent, View row) {
        return new SwipeMenuRow(parent.getContext(), row);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ((SwipeMenuRow) holder.itemView).bindMenus(holder);
    }

    /** A row with its left menu, content and right menu side by side, scrolled to the content. */
    private class SwipeMenuRow extends HorizontalScrollView {
        private final LinearLayout mStrip;
        private final View mContent;
        private View mLeftMenu;
        private View mRightMenu;

        SwipeMenuRow(Context context, View content) {
            super(context);
            setHorizontalScrollBarEnabled(false);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    content.getLayoutParams() != null ? content.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT));
            mContent = content;
            mStrip = new LinearLayout(context);
            mStrip.setOrientation(LinearLayout.HORIZONTAL);
            mStrip.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(mStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        void bindMenus(ViewHolder holder) {
            int position = holder.getBindingAdapterPosition();
            if (mLeftMenu != null) {
                mStrip.removeView(mLeftMenu);
            }
            if (mRightMenu != null) {
                mStrip.removeView(mRightMenu);
            }
            mLeftMenu = createMenu(holder, mMenuListener == null ? null : mMenuListener.getLeftMenuLayoutIds(position), DIRECTION_LEFT);
            mRightMenu = createMenu(holder, mMenuListener == null ? null : mMenuListener.getRightMenuLayoutIds(position), DIRECTION_RIGHT);
            if (mLeftMenu != null) {
                mStrip.addView(mLeftMenu, 0);
            }
            if (mRightMenu != null) {
                mStrip.addView(mRightMenu);
            }
            closeMenu();
        }

        private View createMenu(ViewHolder holder, int[] ids, int direction) {
            if (ids == null || ids.length == 0) {
                return null;
            }
            View menu = LayoutInflater.from(getContext()).inflate(ids[0], mStrip, false);
            for (int i = 1; i < ids.length; i++) {
                final int menuId = ids[i];
                View item = menu.findViewById(menuId);
                if (item == null) {
                    continue;
                }
                item.setOnClickListener(v -> {
                    int position = holder.getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && mMenuListener.onMenuItemClick(position, menuId, direction)) {
                        smoothScrollTo(contentLeft(), 0);
                    }
                });
            }
            return menu;
        }

        private int contentLeft() {
            return mLeftMenu == null ? 0 : mLeftMenu.getWidth();
        }

        private void closeMenu() {
            post(() -> scrollTo(contentLeft(), 0));
        }

        @Override
        public boolean onTouchEvent(android.view.MotionEvent event) {
            boolean handled = super.onTouchEvent(event);
            int action = event.getActionMasked();
            if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) {
                int closed = contentLeft();
                int rightOpen = closed + (mRightMenu == null ? 0 : mRightMenu.getWidth());
                int x = getScrollX();
                int target = x < closed ? (x < closed / 2 ? 0 : closed)
                        : (x > closed + (rightOpen - closed) / 2 ? rightOpen : closed);
                post(() -> smoothScrollTo(target, 0));
            }
            return handled;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            ViewGroup.LayoutParams lp = mContent.getLayoutParams();
            if (lp.width != width) {
                lp.width = width;
                mContent.setLayoutParams(lp);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
