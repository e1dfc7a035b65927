package com.calverex.smart.uispecs.component.recyclerView.swipe;

import com.yanzhenjie.recyclerview.SwipeMenuItem;

/**
 * One side's swipe menu of a row, handing its items on to the swipe library's menu.
 */
public class SwipeMenu {

    private final com.yanzhenjie.recyclerview.SwipeMenu menu;

    public SwipeMenu(com.yanzhenjie.recyclerview.SwipeMenu menu) {
        this.menu = menu;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menu.addMenuItem(item);
    }

    public void removeMenuItem(SwipeMenuItem item) {
        menu.removeMenuItem(item);
    }

    public boolean hasMenuItems() {
        return menu.hasMenuItems();
    }

    public void setOrientation(int orientation) {
        menu.setOrientation(orientation);
    }
}
