package com.eltavel.fitup.widget;

// SKELETON
public class SlidePickerView extends android.view.View {
    public SlidePickerView(android.content.Context context) { super(context); }
    public SlidePickerView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
