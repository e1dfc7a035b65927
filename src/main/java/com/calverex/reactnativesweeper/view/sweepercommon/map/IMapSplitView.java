/*
 * Lets callers push touch coordinates into a split view and ask it to redraw.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.map;

public interface IMapSplitView {
    void setTouchPoints(float downX, float downY, float moveX, float moveY);

    void refresh();
}
