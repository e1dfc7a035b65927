package com.calverex.smart.uispecs.component.swipetoloadlayout;

/** Told when the user pulls up at the end of the list to load more. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
