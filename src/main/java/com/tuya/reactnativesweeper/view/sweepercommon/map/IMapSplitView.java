package com.tuya.reactnativesweeper.view.sweepercommon.map;

/**
 * Contract for views that draw a selection line between a touch-down point and the current move
 * point.
 */
public interface IMapSplitView {

    /**
     * 负责一些刷新界面的操作
     */
    void refresh();

    /**
     * 设置当前移动后的坐标点
     * @param downX
     * @param downY
     * @param moveX
     * @param moveY
     */
    void setPoints(float downX, float downY, float moveX, float moveY);
}
