package com.eltavel.fitup.widget;

// SKELETON
public class HorizontalListView2 extends android.view.View {
    public HorizontalListView2(android.content.Context context) { super(context); }
    public HorizontalListView2(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
