package com.eltavel.fitup.widget;

// SKELETON
public class MapGpsStatusView extends android.view.View {
    public MapGpsStatusView(android.content.Context context) { super(context); }
    public MapGpsStatusView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
