package com.zenlanex.smart.gzlminiapp.webview.js_engine.api;

/**
 * What the JS bridge of a mini app hands the IDE's remote debugger: messages and errors of the
 * service script, posted on to the IDE.
 */
public interface IGZLJSBridgeIDEApi {
    void postEventToIde(String msg);

    void postMessage(String event, String data);

    void reportError(String type, String message, String stack);
}
