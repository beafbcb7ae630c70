// Stand-in for MPAndroidChart (com.github.mikephil.charting): a view that draws a pie (or ring)
// from the entries of its PieData: one slice per entry, sized by its share of the sum, in the data
// set's colours, with the hole, translucent ring, centre text and (if enabled) percent values as
// configured; entries carry no labels here. animateY grows the slices in; a drag rotates the pie
// when rotation is enabled.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;
import java.util.Locale;

public class PieChart extends View {
    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEntryLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBox = new RectF();
    /**
     * The description and legend only keep their settings, and onDraw draws neither, unlike the
     * library, which draws both by default.
     */
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();

    private PieData mData;
    private boolean mUsePercentValues;
    private float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    /**
     * Stored but never read: a released drag stops the pie at once here, while the library keeps
     * it spinning and slows it by this factor.
     */
    private float mDragDecelerationFrictionCoef = 0.9f;
    private CharSequence mCenterText = "";
    private boolean mDrawHole = true;
    private boolean mDrawCenterText = true;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    /**
     * Stored but never read: a tap selects no slice here, unlike the library, which highlights the
     * tapped slice by default.
     */
    private boolean mHighlightPerTapEnabled = true;
    /**
     * Stored but never read: this stub draws no entry labels, while the library draws each entry's
     * label on its slice by default.
     */
    private boolean mDrawEntryLabels = true;
    private float mPhaseY = 1f;
    private float mTouchStartAngle;
    private float mTouchStartRotation;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHolePaint.setColor(Color.WHITE);
        mCenterTextPaint.setColor(Color.BLACK);
        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterTextPaint.setTextSize(dp(12f));
        mValuePaint.setColor(Color.WHITE);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(dp(13f));
        mEntryLabelPaint.setColor(Color.WHITE);
        mEntryLabelPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelPaint.setTextSize(dp(13f));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHolePaint.setColor(color);
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setCenterTextColor(int color) {
        mCenterTextPaint.setColor(color);
    }

    /** Text size of the centre text, in dp. */
    public void setCenterTextSize(float size) {
        mCenterTextPaint.setTextSize(dp(size));
    }

    /** Hole radius, in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    /** Radius of the translucent ring around the hole, in percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    /** Angle (degrees, clockwise from 3 o'clock) at which the first slice starts. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelPaint.setColor(color);
    }

    /** Text size of the entry labels, in dp. */
    public void setEntryLabelTextSize(float size) {
        mEntryLabelPaint.setTextSize(dp(size));
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    /** Grows the slices in from nothing over the given time. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(animation -> {
            mPhaseY = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + dp(mExtraLeft);
        float top = getPaddingTop() + dp(mExtraTop);
        float right = getWidth() - getPaddingRight() - dp(mExtraRight);
        float bottom = getHeight() - getPaddingBottom() - dp(mExtraBottom);
        float radius = Math.min(right - left, bottom - top) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        mCircleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);

        PieDataSet set = mData == null ? null : mData.getDataSet();
        if (set != null) {
            drawSlices(canvas, set, cx, cy, radius);
        }
        if (mDrawHole) {
            mHolePaint.setStyle(Paint.Style.FILL);
            Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
            ring.setColor(mTransparentCircleColor);
            ring.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, ring);
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mHolePaint);
        }
        if (mDrawCenterText && !TextUtils.isEmpty(mCenterText)) {
            String[] lines = mCenterText.toString().split("\n");
            float lineHeight = mCenterTextPaint.getFontSpacing();
            float y = cy - lineHeight * (lines.length - 1) / 2f - (mCenterTextPaint.descent() + mCenterTextPaint.ascent()) / 2f;
            for (String line : lines) {
                canvas.drawText(line, cx, y, mCenterTextPaint);
                y += lineHeight;
            }
        }
    }

    private void drawSlices(Canvas canvas, PieDataSet set, float cx, float cy, float radius) {
        List<PieEntry> entries = set.getEntries();
        float sum = set.getYValueSum();
        if (sum <= 0) {
            return;
        }
        int visible = 0;
        for (PieEntry entry : entries) {
            if (Math.abs(entry.getValue()) > 0) {
                visible++;
            }
        }
        float gapAngle = visible <= 1 ? 0f : (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);
        float angle = mRotationAngle;
        mSlicePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = Math.abs(entry.getValue()) / sum * 360f * mPhaseY;
            if (sweep <= 0) {
                continue;
            }
            float drawSweep = sweep - gapAngle;
            if (drawSweep <= 0 && set.isAutomaticallyDisableSliceSpacingEnabled()) {
                drawSweep = sweep;
            }
            if (drawSweep > 0) {
                mSlicePaint.setColor(set.getColor(i));
                float start = angle + (sweep - drawSweep) / 2f;
                canvas.drawArc(mCircleBox, start, drawSweep, true, mSlicePaint);
            }
            float middle = (float) Math.toRadians(angle + sweep / 2f);
            float textRadius = mDrawHole ? radius * (1f + mHoleRadiusPercent / 100f) / 2f : radius * 0.7f;
            float tx = cx + (float) Math.cos(middle) * textRadius;
            float ty = cy + (float) Math.sin(middle) * textRadius;
            if (set.isDrawValuesEnabled()) {
                float value = mUsePercentValues ? Math.abs(entry.getValue()) / sum * 100f : entry.getValue();
                String text = mUsePercentValues ? String.format(Locale.getDefault(), "%.1f %%", value)
                        : String.format(Locale.getDefault(), "%.1f", value);
                canvas.drawText(text, tx, ty, mValuePaint);
            }
            angle += sweep;
        }
    }

    private float touchAngle(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        return (float) angle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mRotationEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mTouchStartAngle = touchAngle(event.getX(), event.getY());
                mTouchStartRotation = mRotationAngle;
                return true;
            case MotionEvent.ACTION_MOVE:
                mRotationAngle = (mTouchStartRotation + touchAngle(event.getX(), event.getY()) - mTouchStartAngle + 360f) % 360f;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
