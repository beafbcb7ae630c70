package com.eltavel.fitup.widget;

// SKELETON
public class EmptyRecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public EmptyRecyclerView(android.content.Context context) { super(context); }
    public EmptyRecyclerView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
