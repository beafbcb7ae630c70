package com.eltavel.fitup.widget;

// SKELETON
public class CareMonthBpView extends android.view.View {
    public CareMonthBpView(android.content.Context context) { super(context); }
    public CareMonthBpView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
