/*
 * Browser view contract: top bar title, visibility, colour, and finishing.
 */
package com.tuya.smart.jsbridge;

/**
 * H5 View接口
 */
public interface IHyBridBrowserView {
    void setTopTitle(Object msg);

    void hideTopBar();

    void showTopBar();

    void topBarBgColor(Object msg);

    void startFinish();
}
