/*
 * Builds a title bar in code: a 44dp back button aligned to the start edge and a centred
 * single-line title. The title's first text comes from the centerTitle attribute, read straight
 * from the AttributeSet. Callers may then change the title and set the back action; the button has
 * no click action until setLeftBtnClickListener is called.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavel.fitup.utils.ScreenUtil;

/**
 * A screen's title bar: the back button on the left and the title in the middle. In a layout the
 * title is the app:centerTitle attribute (text or @string).
 */
public class TitleBar extends RelativeLayout {
    /**
     * The res-auto namespace that app: attributes use, so centerTitle can be read without a
     * styleable.
     */
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private final ImageButton leftButton;
    private final TextView centerTitle;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = ScreenUtil.dip2px(context, 44);
        leftButton = new ImageButton(context);
        leftButton.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        leftButton.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams leftParams = new LayoutParams(size, size);
        // ALIGN_PARENT_START puts the button on the right in right-to-left layouts.
        leftParams.addRule(ALIGN_PARENT_START);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftButton, leftParams);

        centerTitle = new TextView(context);
        centerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        centerTitle.setGravity(Gravity.CENTER);
        centerTitle.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(centerTitle, titleParams);

        if (attrs != null) {
            // A @string reference is tried first; this gives 0 when the value is plain text, which
            // then falls through to reading the literal.
            int res = attrs.getAttributeResourceValue(APP_NS, "centerTitle", 0);
            if (res != 0) {
                centerTitle.setText(res);
            } else {
                String title = attrs.getAttributeValue(APP_NS, "centerTitle");
                if (title != null) {
                    centerTitle.setText(title);
                }
            }
        }
        // Keeps the bar at least as tall as the 44dp button even when the layout asks for less.
        setMinimumHeight(size);
    }

    public void setCenterTitle(String title) {
        centerTitle.setText(title);
    }

    /**
     * What the back button does.
     */
    public void setLeftBtnClickListener(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }
}
