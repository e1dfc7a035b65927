package com.zenlanex.smart.gzlminiapp.open.callback;

/**
 * What the mini app's language plug-in page tells its opener: that it opened or closed (the
 * collected texts' page: onOpen/onClose; the guide page: onPageOpened/onPageClosed), or failed.
 */
public interface IThingLangPluginCallback {
    default void onOpen() {
    }

    default void onClose() {
    }

    default void onPageOpened() {
    }

    default void onPageClosed() {
    }

    void onError(Exception exception);
}
