package com.calverex.smart.device.list.api;

/**
 * Told when the device list starts to scroll fast (heavy loading such as images may pause) and
 * when it is slow again. A delegate that has nothing to pause leaves both empty.
 */
public interface ScrollSpeedListener {

    default void onSlowScroll() {
    }

    default void onFastScroll() {
    }
}
