/*
 * Receives paired callbacks when list scrolling begins and when it ends.
 */
package com.tuya.smart.homepage.device.list.base;

/**
 * 列表滚动状态监听
 */

public interface ScrollSpeedListener {
    void onScrollStart();
    void onScrollStop();
}
