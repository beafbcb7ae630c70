package com.eltavel.fitup.widget;

// SKELETON
public class CareWeekBpView extends android.view.View {
    public CareWeekBpView(android.content.Context context) { super(context); }
    public CareWeekBpView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
