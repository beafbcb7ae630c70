package com.eltavel.fitup.widget;

// SKELETON
public class CareOSAHSWeekView extends android.view.View {
    public CareOSAHSWeekView(android.content.Context context) { super(context); }
    public CareOSAHSWeekView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
