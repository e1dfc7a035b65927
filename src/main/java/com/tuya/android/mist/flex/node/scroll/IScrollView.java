/*
 * Lets DisplayScrollNode pass content size and scrollbar visibility to either scroll widget.
 */
package com.tuya.android.mist.flex.node.scroll;

public interface IScrollView {
    void setContainerSize(int width, int height);
    void showIndicator(boolean show);
}
