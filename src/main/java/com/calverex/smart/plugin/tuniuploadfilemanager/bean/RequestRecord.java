package com.calverex.smart.plugin.tuniuploadfilemanager.bean;

import okhttp3.OkHttpClient;

/**
 * An upload that is running: its id, the client that sends it, and whether the mini app listens
 * for its headers and its progress.
 */
public class RequestRecord {
    public String requestId;
    public OkHttpClient client;
    public boolean isHeadersReceived;
    public boolean isProgress;
}
