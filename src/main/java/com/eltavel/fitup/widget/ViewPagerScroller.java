package com.eltavel.fitup.widget;

// SKELETON
public class ViewPagerScroller extends android.widget.Scroller {
    public ViewPagerScroller(android.content.Context context) { super(context); }
}
