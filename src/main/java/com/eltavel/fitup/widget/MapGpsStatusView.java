package com.eltavel.fitup.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The GPS signal shown over the workout map (as GpsStatusView).
 */
public class MapGpsStatusView extends GpsStatusView {
    public MapGpsStatusView(Context context) {
        this(context, null);
    }

    public MapGpsStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
