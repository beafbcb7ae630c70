package com.eltavel.fitup.widget;

// SKELETON
public class DeviceScrollView extends android.widget.ScrollView {
    public DeviceScrollView(android.content.Context context) { super(context); }
    public DeviceScrollView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
