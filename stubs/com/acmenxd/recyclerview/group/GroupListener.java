// Stand-in for the acmenxd RecyclerView helpers (com.acmenxd.recyclerview): the group labels of a
// list for GroupDecoration - which rows get a label above them, the label views and their binding
// (groupLevel, then the row position), and the pinned head view.
package com.acmenxd.recyclerview.group;

import android.view.View;
import android.view.ViewGroup;

public interface GroupListener {

    int getGroupItemLevelNum();

    boolean isGroupItemTypeMoreOne();

    boolean isAutoSetGroupHeadViewWidthHeightByGroupItemView();

    boolean isCreateGroupItemView(int position);

    View getGroupItemView(ViewGroup recyclerView, int groupLevel, int position);

    void changeGroupItemView(View groupItemView, int groupLevel, int position);

    View getGroupHeadView(ViewGroup groupHeadLayout, int groupLevel, int position);

    void changeGroupHeadView(View groupHeadView, int groupLevel, int position);
}
