package com.calverex.smart.plugin.tuninetworkmanager.bean;

import okhttp3.OkHttpClient;

/**
 * A request task that is running: its id, the client that runs it, and whether the mini app
 * listens for its headers.
 */
public class RequestRecord {
    public String taskId;
    public OkHttpClient client;
    public boolean isHeadersReceived;

    public RequestRecord(String taskId, OkHttpClient client) {
        this.taskId = taskId;
        this.client = client;
    }
}
