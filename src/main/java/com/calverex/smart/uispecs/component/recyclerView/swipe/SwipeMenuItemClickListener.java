package com.calverex.smart.uispecs.component.recyclerView.swipe;

/**
 * Called when an item of a row's swipe menu is clicked.
 */
public interface SwipeMenuItemClickListener {

    void onItemClick(SwipeMenuBridge menuBridge);
}
