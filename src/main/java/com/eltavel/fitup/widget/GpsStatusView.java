package com.eltavel.fitup.widget;

// SKELETON
public class GpsStatusView extends android.view.View {
    public GpsStatusView(android.content.Context context) { super(context); }
    public GpsStatusView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
