// Stand-in for the acmenxd RecyclerView helpers (com.acmenxd.recyclerview): the swipe menus of a
// row. Each menu is {menu layout id, id of a clickable view, ...} or null for none; a tap on a menu
// view reports its id and the side (SimpleSwipeMenuAdapter.DIRECTION_*), and returning true closes
// the menu.
package com.acmenxd.recyclerview.listener;

public interface OnSwipeMenuListener {

    int[] getLeftMenuLayoutIds(int position);

    int[] getRightMenuLayoutIds(int position);

    boolean onMenuItemClick(int position, int menuId, int direction);
}
