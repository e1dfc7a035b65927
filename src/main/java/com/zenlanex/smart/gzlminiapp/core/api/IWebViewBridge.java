package com.zenlanex.smart.gzlminiapp.core.api;

/**
 * The render side of a page's web view as the page manager reaches it: service results and
 * view events handed to the page's script, and the IDE's DOM changes.
 */
public interface IWebViewBridge {
    void serviceHandlerCallback(int event, Object msg);

    void viewHandler(int type, String data);

    void onIDEDomChange(String data);
}
