/*
 * Holds WebView pages keyed by node id: getOrCreatePage returns an existing page or builds one,
 * findPage may return null, and most remaining methods update, hide, message or remove a page by
 * that id.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

import androidx.annotation.Nullable;

/**
 * @Description For API page
 */
public interface IWebViewPageManager {
    void setPageVisible(String nodeId, boolean visible);
    void clearPages();
    void updatePage(String nodeId, String cmdData);
    void removePage(String nodeId);
    void showPage(String pageName);
    @Nullable
    IWebViewPage findPage(String nodeId);
    IWebViewPage getOrCreatePage(String nodeId, boolean isDevMode);

    void sendPageMessage(String nodeId, int msgType, Object cmdData);

    void notifyPage(String nodeId, int result, String cmdData);
}
