package com.eltavel.fitup.widget.ability;

// SKELETON
public class AbilityView extends android.view.View {
    public AbilityView(android.content.Context context) { super(context); }
    public AbilityView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
