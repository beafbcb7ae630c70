/*
 * Keeps the selected index plus a pixel offset. Drags, flings and snaps all go through moveBy,
 * which shifts the offset and steps the index by one each time the offset passes half a row,
 * calling onScroll for each step. A touch drags the wheel directly, and on release the Scroller
 * starts. computeScroll feeds the Scroller's deltas into moveBy, snaps to the nearest item, then
 * clears the offset and calls onSelect. setData and setSelected jump without animation and report
 * nothing to the listener.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.eltavel.fitup.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: the items stand one below the other, the middle one is the choice (drawn larger
 * in the selected colour). A drag or fling turns the wheel, which then settles on an item; in loop
 * mode the list starts again after its end. onScroll tells each item that passes the middle,
 * onSelect the item the wheel settled on.
 */
public class SlidePickerView extends View {
    /**
     * The number of rows in the view's height; itemHeight divides the height by it.
     */
    private static final int VISIBLE_ITEMS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private List<String> data = new ArrayList<>();
    private int selectedIndex;
    /**
     * How far the wheel is turned past the selected item, in pixels (positive: towards later
     * items).
     */
    private float offset;
    /**
     * The last pointer Y, so each move applies only the change since the previous event.
     */
    private float lastY;
    /**
     * downY and downTime cover the whole gesture, for the fling speed on release.
     */
    private float downY;
    private long downTime;
    private boolean loop;
    private int textColor = Color.parseColor("#FF222222");
    private int unselectTextColor = Color.parseColor("#FF999999");
    private final float selectedTextSize;
    private final float textSize;
    private onSelectListener listener;
    /**
     * True from release until the wheel rests; computeScroll does nothing otherwise.
     */
    private boolean settling;

    public SlidePickerView(Context context) {
        this(context, null);
    }

    public SlidePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        selectedTextSize = ScreenUtil.sp2px(context, 22);
        textSize = ScreenUtil.sp2px(context, 16);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        setData(data, 0);
    }

    /**
     * The items and the index chosen at first.
     */
    public void setData(List<String> data, int selectIndex) {
        // The list is copied, so later changes to the caller's list do not reach the wheel; any
        // running scroll is stopped.
        this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
        scroller.forceFinished(true);
        offset = 0;
        // The index is clamped: with 5 items, an index of 9 becomes 4. An empty list gives 0.
        selectedIndex = this.data.isEmpty() ? 0 : Math.max(0, Math.min(selectIndex, this.data.size() - 1));
        invalidate();
    }

    /**
     * Turns the wheel to the item with this text (if there is one).
     */
    public void setSelected(String text) {
        // indexOf finds the first match, so among duplicate texts the earliest is chosen. An
        // unknown text leaves the wheel as it is.
        int index = data.indexOf(text);
        if (index >= 0) {
            setSelected(index);
        }
    }

    public void setSelected(int index) {
        if (index < 0 || index >= data.size()) {
            return;
        }
        scroller.forceFinished(true);
        offset = 0;
        selectedIndex = index;
        invalidate();
    }

    public void setIsLoop(boolean loop) {
        this.loop = loop;
        invalidate();
    }

    /**
     * Colour of the chosen item.
     */
    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    /**
     * Colour of the other items.
     */
    public void setUnselectTextColor(int color) {
        unselectTextColor = color;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // Before layout the height is 0, so 200dp is assumed, which gives 40dp rows.
        float h = getHeight() > 0 ? getHeight() : ScreenUtil.dip2px(getContext(), 200);
        return h / VISIBLE_ITEMS;
    }

    /**
     * Moves the wheel by dy pixels and updates the chosen item as items pass the middle.
     */
    private void moveBy(float dy) {
        if (data.isEmpty()) {
            return;
        }
        float item = itemHeight();
        offset += dy;
        // With 40px rows, an offset of 15 plus dy 10 is 25, which is past 20, so the offset
        // becomes -15 and the next item is selected.
        while (offset >= item / 2) {
            // Without loop, the last item stops the wheel; the offset is capped at half a row so
            // it cannot turn further.
            if (!loop && selectedIndex >= data.size() - 1) {
                offset = Math.min(offset, item / 2);
                break;
            }
            offset -= item;
            // In loop mode, the modulo wraps from the last item to the first.
            selectedIndex = (selectedIndex + 1) % data.size();
            if (listener != null) {
                listener.onScroll(true, data.get(selectedIndex));
            }
        }
        while (offset <= -item / 2) {
            // This mirrors the case above, for the first item when turning towards earlier items.
            if (!loop && selectedIndex <= 0) {
                offset = Math.max(offset, -item / 2);
                break;
            }
            offset += item;
            // Adding the size before the modulo keeps the index non-negative: index 0 of 10 goes
            // to 9.
            selectedIndex = (selectedIndex - 1 + data.size()) % data.size();
            if (listener != null) {
                listener.onScroll(false, data.get(selectedIndex));
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        float item = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // half is 3, so seven rows are drawn, one beyond the five visible on each side, so rows
        // entering during a turn show up.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = selectedIndex + k;
            if (loop) {
                // Wraps any index into range: -2 with 10 items becomes 8.
                index = ((index % data.size()) + data.size()) % data.size();
            } else if (index < 0 || index >= data.size()) {
                continue;
            }
            float y = centerY + k * item - offset;
            // Alpha falls from 255 at the centre to 102 two rows away, and stays there beyond.
            float distance = Math.min(1f, Math.abs(y - centerY) / (item * 2));
            // The text size shrinks linearly from the selected size at the centre to the normal
            // size one row away.
            paint.setTextSize(selectedTextSize - (selectedTextSize - textSize) * Math.min(1f, Math.abs(y - centerY) / item));
            paint.setColor(Math.abs(y - centerY) < item / 2 ? textColor : unselectTextColor);
            paint.setAlpha((int) (255 * (1 - distance * 0.6f)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the glyphs on y.
            canvas.drawText(data.get(index), x, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            // Returning false for an empty list leaves the touch to other views.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the parent from taking over the drag while the finger is down; this is
                // released again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                scroller.forceFinished(true);
                settling = false;
                lastY = downY = event.getY();
                downTime = event.getEventTime();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveBy(lastY - event.getY());
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                long duration = Math.max(1, event.getEventTime() - downTime);
                // Speed in pixels per second over the whole gesture: 120px in 200ms gives 600. It
                // is positive when the finger moved up, which matches moveBy's direction towards
                // later items.
                float velocity = (downY - event.getY()) / duration * 1000f;
                if (Math.abs(velocity) > ScreenUtil.dip2px(getContext(), 300)) {
                    // Above 300dp/s the wheel flings. The scroller starts at 0, and computeScroll
                    // applies only differences of its position.
                    scroller.fling(0, 0, 0, (int) velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                } else {
                    // Otherwise the leftover offset is scrolled back in 150ms, snapping to the
                    // selected item.
                    scroller.startScroll(0, 0, 0, (int) -offset, 150);
                }
                settling = true;
                // Both kinds of scroll start at 0, so the last position is reset along with them.
                lastScrollY = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private int lastScrollY;

    @Override
    public void computeScroll() {
        if (!settling) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            moveBy(y - lastScrollY);
            lastScrollY = y;
            // A fling stops wherever its speed runs out, so an offset of a pixel or more left over
            // gets another 150ms snap.
            if (scroller.isFinished() && Math.abs(offset) >= 1f) {
                scroller.startScroll(0, 0, 0, (int) -offset, 150);
                lastScrollY = 0;
            }
            invalidate();
        } else {
            settling = false;
            // Any sub-pixel rest from the integer scroll is dropped, so the item sits exactly in
            // the middle.
            offset = 0;
            invalidate();
            if (listener != null && !data.isEmpty()) {
                // onSelect is reported only here, once the wheel has come to rest.
                listener.onSelect(data.get(selectedIndex));
            }
        }
    }

    /**
     * The item the wheel settled on, and each item passing the middle while it turns
     * (downScroll: towards later items).
     */
    public interface onSelectListener {
        void onSelect(String text);

        /**
         * downScroll is true when the index moved towards later items.
         */
        void onScroll(boolean downScroll, String itemText);
    }
}
