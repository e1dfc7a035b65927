package com.calverex.smart.uispecs.component.recyclerView.swipe;

/**
 * The clicked swipe menu item: which side's menu (getDirection), the item's place in the menu
 * (getPosition) and the row's place in the adapter (getAdapterPosition).
 */
public class SwipeMenuBridge {

    private final com.yanzhenjie.recyclerview.SwipeMenuBridge bridge;
    private final int adapterPosition;

    public SwipeMenuBridge(com.yanzhenjie.recyclerview.SwipeMenuBridge bridge, int adapterPosition) {
        this.bridge = bridge;
        this.adapterPosition = adapterPosition;
    }

    public void closeMenu() {
        bridge.closeMenu();
    }

    public int getDirection() {
        return bridge.getDirection();
    }

    public int getPosition() {
        return bridge.getPosition();
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }
}
