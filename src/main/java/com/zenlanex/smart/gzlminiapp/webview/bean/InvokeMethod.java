package com.zenlanex.smart.gzlminiapp.webview.bean;

/**
 * A call held back until its receiver is ready: a service call (method, callback id, arguments),
 * replayed when the service has loaded, or a page notification (type, page, data), replayed when
 * the page shows.
 */
public class InvokeMethod<T> {
    public String method;
    public int callbackId;
    public T args;

    public int type;
    public String pageId;
    public T data;

    public InvokeMethod() {
    }

    public InvokeMethod(int type, String pageId, T data) {
        this.type = type;
        this.pageId = pageId;
        this.data = data;
    }
}
