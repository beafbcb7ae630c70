// Stand-in for the acmenxd RecyclerView helpers (com.acmenxd.recyclerview): draws a group label
// view above each row the GroupListener asks for, and (when showHead is set) pins the label of the
// group at the top of the list in the GroupHeadLayout.
package com.acmenxd.recyclerview.group;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class GroupDecoration extends RecyclerView.ItemDecoration {
    private static final int LEVEL = 0;

    private final GroupHeadLayout mHeadLayout;
    private final GroupListener mListener;
    private final boolean mShowHead;
    private final SparseArray<View> mGroupViews = new SparseArray<>();
    private View mHeadView;
    private int mHeadPosition = RecyclerView.NO_POSITION;

    public GroupDecoration(GroupHeadLayout headLayout, GroupListener listener, boolean showHead) {
        mHeadLayout = headLayout;
        mListener = listener;
        mShowHead = showHead;
    }

    /** The bound and measured label view for the row at position, or null for none. */
    private View groupView(RecyclerView parent, int position) {
        if (position == RecyclerView.NO_POSITION || !mListener.isCreateGroupItemView(position)) {
            return null;
        }
        View view = mGroupViews.get(position);
        if (view == null) {
            view = mListener.getGroupItemView(parent, LEVEL, position);
            if (view == null) {
                return null;
            }
            mGroupViews.put(position, view);
        }
        mListener.changeGroupItemView(view, LEVEL, position);
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        View group = groupView(parent, parent.getChildAdapterPosition(view));
        outRect.set(0, group == null ? 0 : group.getMeasuredHeight(), 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            View group = groupView(parent, parent.getChildAdapterPosition(child));
            if (group == null) {
                continue;
            }
            c.save();
            c.translate(child.getLeft(), child.getTop() - group.getMeasuredHeight());
            group.draw(c);
            c.restore();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!mShowHead || mHeadLayout == null || parent.getChildCount() == 0) {
            return;
        }
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int groupPosition = RecyclerView.NO_POSITION;
        for (int p = first; p >= 0; p--) {
            if (mListener.isCreateGroupItemView(p)) {
                groupPosition = p;
                break;
            }
        }
        if (groupPosition != mHeadPosition) {
            final int position = groupPosition;
            mHeadPosition = position;
            mHeadLayout.post(() -> showHead(position));
        }
    }

    private void showHead(int position) {
        if (position == RecyclerView.NO_POSITION) {
            mHeadLayout.setVisibility(View.GONE);
            return;
        }
        if (mHeadView == null) {
            mHeadView = mListener.getGroupHeadView(mHeadLayout, LEVEL, position);
            if (mHeadView == null) {
                return;
            }
            mHeadLayout.addView(mHeadView);
        }
        if (mListener.isAutoSetGroupHeadViewWidthHeightByGroupItemView()) {
            View item = mGroupViews.get(position);
            if (item != null) {
                ViewGroup.LayoutParams lp = mHeadView.getLayoutParams();
                lp.width = item.getMeasuredWidth();
                lp.height = item.getMeasuredHeight();
                mHeadView.setLayoutParams(lp);
            }
        }
        mListener.changeGroupHeadView(mHeadView, LEVEL, position);
        mHeadLayout.setVisibility(View.VISIBLE);
    }
}
