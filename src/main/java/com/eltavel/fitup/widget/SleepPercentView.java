package com.eltavel.fitup.widget;

// SKELETON
public class SleepPercentView extends android.view.View {
    public SleepPercentView(android.content.Context context) { super(context); }
    public SleepPercentView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
