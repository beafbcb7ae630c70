/*
 * Draws one night's sleep as a ring of arcs. The setters store the minutes of each stage and call
 * invalidate. onDraw turns each stage's share of the total into a sweep angle, going clockwise
 * from the top. When there are no minutes at all, the whole ring is drawn in the empty colour.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.eltavel.fitup.R;
import com.eltavel.fitup.health.model.SleepDataBean;
import com.eltavel.fitup.utils.ScreenUtil;

/**
 * A ring split by the night's share of deep, light, eye-move (REM) and awake sleep.
 */
public class SleepPercentView extends View {
    private final Paint deepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint eyeMovePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint awakePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float deep;
    private float light;
    private float eyeMove;
    private float awake;

    public SleepPercentView(Context context) {
        this(context, null);
    }

    public SleepPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All five paints are strokes of the same 10dp width, so drawArc draws ring segments and
        // onDraw can read the width from any one of them.
        float stroke = ScreenUtil.dip2px(context, 10);
        Paint[] paints = {deepPaint, lightPaint, eyeMovePaint, awakePaint, emptyPaint};
        int[] colors = {R.color.nor_cl_sleep_deep, R.color.nor_cl_sleep_light, R.color.nor_cl_sleep_eye_move,
                R.color.nor_cl_sleep_awake, R.color.nor_cl_sleep_empty};
        for (int i = 0; i < paints.length; i++) {
            paints[i].setStyle(Paint.Style.STROKE);
            paints[i].setStrokeWidth(stroke);
            paints[i].setColor(getResources().getColor(colors[i]));
        }
    }

    public void setEyeMoveColor(int color) {
        eyeMovePaint.setColor(color);
        invalidate();
    }

    /**
     * The night's deep, light and awake minutes.
     */
    public void setSleepData(float deep, float light, float awake) {
        this.deep = deep;
        this.light = light;
        this.awake = awake;
        // Eye-move is reset to zero, so only the three given stages share the ring.
        this.eyeMove = 0;
        invalidate();
    }

    /**
     * The minutes of a night's sleep record.
     */
    public void setSleepData(SleepDataBean bean) {
        if (bean == null) {
            // A null record clears every stage, which gives the empty ring.
            setSleepData(0, 0, 0);
            return;
        }
        deep = bean.getDeepSleepTime();
        light = bean.getLowSleepTime();
        eyeMove = 0;
        // Awake time is taken from the record's other duration.
        awake = bean.getOtherDuration();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = deepPaint.getStrokeWidth();
        // The stroke is centred on the oval's edge, so subtracting it keeps the ring inside the
        // view: a 120 by 100 view with a 30px stroke gets a 70px circle centred in it.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        if (size <= 0) {
            return;
        }
        RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        float total = deep + light + eyeMove + awake;
        if (total <= 0) {
            canvas.drawArc(oval, 0, 360, false, emptyPaint);
            return;
        }
        // -90 degrees is 12 o'clock, and the arcs follow clockwise.
        float start = -90;
        float[] parts = {deep, light, eyeMove, awake};
        Paint[] paints = {deepPaint, lightPaint, eyeMovePaint, awakePaint};
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] <= 0) {
                continue;
            }
            // Deep 120, light 240 and awake 40 out of 400 minutes sweep 108, 216 and 36 degrees.
            float sweep = parts[i] / total * 360f;
            canvas.drawArc(oval, start, sweep, false, paints[i]);
            start += sweep;
        }
    }
}
