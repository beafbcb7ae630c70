// Stand-in for the acmenxd RecyclerView helpers (com.acmenxd.recyclerview): the layout over a list
// that holds the pinned group head of GroupDecoration.
package com.acmenxd.recyclerview.group;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GroupHeadLayout extends FrameLayout {

    public GroupHeadLayout(Context context) {
        super(context);
    }

    public GroupHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupHeadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
