// Stand-in for SwipeBackLayout (me.imid.swipebacklayout): wraps an activity's content so that a
// drag from the tracked screen edge slides the content away and, past the threshold, finishes the
// activity. Built on the AndroidX ViewDragHelper.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;
    public static final int EDGE_BOTTOM = ViewDragHelper.EDGE_BOTTOM;
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT | EDGE_BOTTOM;

    /** Share of the width (or height) the content must be dragged before the activity closes. */
    private static final float SCROLL_THRESHOLD = 0.3f;

    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    private int mEdgeFlag = EDGE_LEFT;
    private int mTrackingEdge;

    public SwipeBackLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(mEdgeFlag);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public boolean isEnableGesture() {
        return mEnable;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlag = edgeFlags;
        mDragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEdgeSize(int size) {
        mDragHelper.setEdgeSize(size);
    }

    /** Moves the activity's decor content into this layout. */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() != null || decor.getChildCount() == 0) {
            return;
        }
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        try {
            return mDragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void finishActivity() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
            mActivity.overridePendingTransition(0, 0);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (!mEnable || child != mContentView) {
                return false;
            }
            for (int edge : new int[]{EDGE_LEFT, EDGE_RIGHT, EDGE_BOTTOM}) {
                if ((mEdgeFlag & edge) != 0 && mDragHelper.isEdgeTouched(edge, pointerId)) {
                    mTrackingEdge = edge;
                    return true;
                }
            }
            return false;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return (mEdgeFlag & (EDGE_LEFT | EDGE_RIGHT)) != 0 ? 1 : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return (mEdgeFlag & EDGE_BOTTOM) != 0 ? 1 : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (mTrackingEdge == EDGE_LEFT) {
                return Math.min(child.getWidth(), Math.max(left, 0));
            } else if (mTrackingEdge == EDGE_RIGHT) {
                return Math.min(0, Math.max(left, -child.getWidth()));
            }
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (mTrackingEdge == EDGE_BOTTOM) {
                return Math.min(0, Math.max(top, -child.getHeight()));
            }
            return 0;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            int height = releasedChild.getHeight();
            int left = 0;
            int top = 0;
            if (mTrackingEdge == EDGE_LEFT) {
                left = xvel > 0 || releasedChild.getLeft() > width * SCROLL_THRESHOLD ? width : 0;
            } else if (mTrackingEdge == EDGE_RIGHT) {
                left = xvel < 0 || -releasedChild.getLeft() > width * SCROLL_THRESHOLD ? -width : 0;
            } else if (mTrackingEdge == EDGE_BOTTOM) {
                top = yvel < 0 || -releasedChild.getTop() > height * SCROLL_THRESHOLD ? -height : 0;
            }
            mDragHelper.settleCapturedViewAt(left, top);
            invalidate();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (Math.abs(left) >= changedView.getWidth() && changedView.getWidth() > 0
                    || Math.abs(top) >= changedView.getHeight() && changedView.getHeight() > 0) {
                finishActivity();
            }
        }
    }
}
