/*
 * Draws a filled circle inside a thin ring, sized to the smaller side of the view and centered in
 * it. The fill color is fixed once at construction: a layout attribute gives one of the COLOR_*
 * codes, which init maps to its hex string and parses. The ring color is picked at every draw from
 * the selected flag and the skin theme read in init, so setSelected only has to trigger a redraw.
 * onMeasure sets the radius that onDraw uses.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.eltavel.fitup.R;
import com.wind.me.xskinloader.SkinManager;

public class CustomCircleView extends View {

    /**
     * Codes read from the first styled attribute; init maps each one to the matching *_VALUE
     * string below.
     */
    public static final int COLOR_WHITE = 0;
    public static final int COLOR_BLACK = 1;
    public static final int COLOR_YELLOW = 2;
    public static final int COLOR_RED = 3;
    public static final int COLOR_PINK = 4;
    public static final int COLOR_BROWN = 5;
    public static final int COLOR_BLUE = 6;
    public static final int COLOR_CYAN = 7;
    public static final int COLOR_GREEN = 8;

    public static final String COLOR_WHITE_VALUE = "#FFFFFF";
    public static final String COLOR_BLACK_VALUE = "#000000";
    public static final String COLOR_YELLOW_VALUE = "#FFEE00";
    public static final String COLOR_RED_VALUE = "#EB4026";
    public static final String COLOR_PINK_VALUE = "#EF908C";
    public static final String COLOR_BROWN_VALUE = "#5C97A5";
    public static final String COLOR_BLUE_VALUE = "#0000EC";
    public static final String COLOR_CYAN_VALUE = "#A3E8E5";
    public static final String COLOR_GREEN_VALUE = "#0EE578";

    /**
     * Ring width in pixels; both circle radii are shrunk by it so the ring stays inside the view
     * bounds.
     */
    private static final float STROKE_WIDTH = 2f;

    private Paint innerCirclePaint;
    private float radius;
    private boolean isSelected;
    private Paint outerCirclePaint;
    private int mViewWidth, mViewHeight;
    private int circleColor;
    /**
     * Skin theme read once in init; a theme change after construction does not reach this view.
     */
    private int selectTheme;

    public CustomCircleView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Keeps its own flag and does not call super, so View's own selected state is left unchanged.
     * postInvalidate allows calls from off the UI thread.
     */
    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
        postInvalidate();
    }

    /**
     * Returns the parsed ARGB value chosen in init, not the COLOR_* code.
     */
    public int getCircleColor() {
        return circleColor;
    }

    public CustomCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomCircleView);
        // Index 0 is the color code, default white; index 1 is the initial selected state, default
        // false.
        int colorType = ta.getInt(0, COLOR_WHITE);
        isSelected = ta.getBoolean(1, false);
        ta.recycle();


        innerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A code outside 0 to 8 matches no case, leaving circleColor at its default 0, which as an
        // ARGB color is fully transparent.
        switch (colorType) {
            case COLOR_WHITE:
                circleColor = Color.parseColor(COLOR_WHITE_VALUE);
                break;
            case COLOR_BLACK:
                circleColor = Color.parseColor(COLOR_BLACK_VALUE);
                break;
            case COLOR_YELLOW:
                circleColor = Color.parseColor(COLOR_YELLOW_VALUE);
                break;
            case COLOR_RED:
                circleColor = Color.parseColor(COLOR_RED_VALUE);
                break;
            case COLOR_PINK:
                circleColor = Color.parseColor(COLOR_PINK_VALUE);
                break;
            case COLOR_BROWN:
                circleColor = Color.parseColor(COLOR_BROWN_VALUE);
                break;
            case COLOR_BLUE:
                circleColor = Color.parseColor(COLOR_BLUE_VALUE);
                break;
            case COLOR_CYAN:
                circleColor = Color.parseColor(COLOR_CYAN_VALUE);
                break;
            case COLOR_GREEN:
                circleColor = Color.parseColor(COLOR_GREEN_VALUE);
                break;
        }
        innerCirclePaint.setColor(circleColor);
        innerCirclePaint.setStyle(Paint.Style.FILL);
        outerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectTheme = SkinManager.get().getCurTheme();
        outerCirclePaint.setStyle(Paint.Style.STROKE);//设置空心
        outerCirclePaint.setStrokeWidth(STROKE_WIDTH);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        mViewHeight = MeasureSpec.getSize(heightMeasureSpec);
        mViewWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(mViewWidth, mViewHeight);

        // Spec sizes are taken whatever the mode, so wrap_content fills the offered space; the
        // radius is half the smaller side, so a 40 by 30 view gets 15.
        radius = Math.min(mViewWidth, mViewHeight) / 2f;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        // The fill radius is the full radius minus the whole stroke width, so a radius of 15 gives
        // a fill of 13.
        canvas.drawCircle(cx, cy, radius - STROKE_WIDTH, innerCirclePaint);

        String color;

        // Selected rings use one color for theme 2, another for theme 1 and a third for any other
        // theme. Unselected rings use one color for theme 2 and another for all others.
        if (isSelected) {
            if(selectTheme==2){
                color = "#97E70B";
            }else if(selectTheme==1){
                color = "#00FFEE";
            }else{
                color = "#F5024E";
            }
            outerCirclePaint.setColor(Color.parseColor(color));
        } else {
            outerCirclePaint.setColor(Color.parseColor(selectTheme == 2 ? "#1D1D1D" :"#D5D5D5"));
        }
        // A stroke is centered on its path, so radius 15 minus 1 with width 2 covers 13 to 15,
        // meeting the fill edge and ending at the view edge.
        canvas.drawCircle(cx, cy, radius - STROKE_WIDTH / 2, outerCirclePaint);
    }
}
