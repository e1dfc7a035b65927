package com.calverex.smart.uispecs.component.recyclerView.swipe.widget;

/**
 * Divider lines of the given colour between a list's rows.
 */
public class DefaultItemDecoration extends com.yanzhenjie.recyclerview.widget.DefaultItemDecoration {

    public DefaultItemDecoration(int color) {
        super(color);
    }

    public DefaultItemDecoration(int color, int width, int height) {
        super(color, width, height);
    }
}
