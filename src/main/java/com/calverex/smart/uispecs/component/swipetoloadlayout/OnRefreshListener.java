package com.calverex.smart.uispecs.component.swipetoloadlayout;

/** Told when the user pulls the list down to refresh it. */
public interface OnRefreshListener {
    void onRefresh();
}
