/*
 * Draws a vertical column of letters, each given an equal share of the view's height, and maps a
 * finger's height to one of them. A press or drag bolds the letter under the finger and reports it
 * to the SideListener once per change. Lifting or cancelling clears the bold mark.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.eltavel.fitup.utils.ScreenUtil;

/**
 * The A-Z bar beside a contact list; touching a letter reports it, so the list jumps there.
 */
public class ContactSideView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * One paint serves every row; onDraw switches fake-bold on for the touched row and off for all
     * the others.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SideListener listener;
    /**
     * Row index of the bold letter, or -1 when no finger is down.
     */
    private int touched = -1;

    public ContactSideView(Context context) {
        this(context, null);
    }

    public ContactSideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(ScreenUtil.sp2px(context, 11));
    }

    public void setListener(SideListener listener) {
        this.listener = listener;
    }

    /**
     * Letter size in sp.
     */
    public void setTextSize(int size) {
        paint.setTextSize(ScreenUtil.sp2px(getContext(), size));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float item = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setFakeBoldText(i == touched);
            // Each row is height / 27 tall. Adding a third of the text size to the row's middle
            // moves the baseline down, so the glyph sits roughly centred in its row.
            canvas.drawText(LETTERS[i], getWidth() / 2f, item * i + item / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: a height of 540 and a y of 45 give 45 / 540 * 27 = 2.25, so index 2, "C". The
        // clamp keeps drags above or below the view on "A" or "#".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Reporting only on a change means a drag inside one row fires once, not on every
                // move event.
                if (index != touched) {
                    touched = index;
                    if (listener != null) {
                        listener.onSideTouch(LETTERS[index]);
                    }
                    invalidate();
                }
                return true;
            default:
                touched = -1;
                invalidate();
                return true;
        }
    }

    /**
     * The letter touched.
     */
    public interface SideListener {
        void onSideTouch(String letter);
    }
}
