/*
 * Draws a row of dots centred in the view, one per page of the pager's adapter, painting the
 * current page's dot with the select colour. setViewPager hooks a page listener that updates
 * current and redraws, and onDraw reads the page count from the adapter on every draw, so nothing
 * shows until a pager with an adapter is set.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.eltavel.fitup.R;
import com.eltavel.fitup.utils.ScreenUtil;

/**
 * One dot per page of a pager; the current page's dot is highlighted.
 */
public class CirclePagerIndicator extends View {
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected ViewPager viewPager;
    private int current;

    public CirclePagerIndicator(Context context) {
        this(context, null);
    }

    public CirclePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalPaint.setColor(getResources().getColor(R.color.nor_cl_home_ind_normal));
        selectPaint.setColor(getResources().getColor(R.color.nor_cl_home_ind_select));
    }

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            current = position;
            invalidate();
        }
    };

    /**
     * Taking the listener off the previous pager stops an old pager from still moving current;
     * current is read from the new pager so the right dot shows before any page change.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        current = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(pageListener);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // With zero or one page no dots are drawn.
        if (count <= 1) {
            return;
        }
        float radius = ScreenUtil.dip2px(getContext(), 3);
        float gap = ScreenUtil.dip2px(getContext(), 8);
        // Row width is count dots of 2*radius plus count-1 gaps; for 3 pages at radius 3dp and gap
        // 8dp that is 18 + 16 = 34dp, so x starts at the first dot's centre, (width - 34dp) / 2 +
        // 3dp.
        float total = count * radius * 2 + (count - 1) * gap;
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, radius, i == current ? selectPaint : normalPaint);
            x += radius * 2 + gap;
        }
    }
}
