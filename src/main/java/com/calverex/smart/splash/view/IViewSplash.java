package com.calverex.smart.splash.view;

/**
 * 闪屏页视图接口
 */

public interface IViewSplash {

    /**
     * The presenter is ready: wait for the timeout (true) or route on at once (false).
     */
    void onReadyToRoute(boolean canShowTimeout);

    /**
     * Opens a page of the given url (a privacy policy, agreement, ...) under the given title.
     */
    void openWebPage(String url, String title);

}
