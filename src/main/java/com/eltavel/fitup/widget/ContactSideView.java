package com.eltavel.fitup.widget;

// SKELETON
public class ContactSideView extends android.view.View {
    public ContactSideView(android.content.Context context) { super(context); }
    public ContactSideView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
