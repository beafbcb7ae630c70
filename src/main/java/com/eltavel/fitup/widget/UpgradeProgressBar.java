package com.eltavel.fitup.widget;

// SKELETON
public class UpgradeProgressBar extends android.view.View {
    public UpgradeProgressBar(android.content.Context context) { super(context); }
    public UpgradeProgressBar(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
