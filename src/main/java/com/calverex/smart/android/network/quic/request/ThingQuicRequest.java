package com.calverex.smart.android.network.quic.request;

import java.util.Map;
import java.util.concurrent.Executor;

/**
 * One QUIC request as its builder makes it: URL, method, headers, body and the executor its
 * answer runs on. Written from its caller {@code FenriRaQuicManager.request}.
 */
public class ThingQuicRequest {

    private final String url;
    private final String method;
    private final Map<String, String> headers;
    private final byte[] requestData;
    private final Executor executor;

    ThingQuicRequest(String url, String method, Map<String, String> headers, byte[] requestData, Executor executor) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.requestData = requestData;
        this.executor = executor;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getRequestData() {
        return requestData;
    }

    public Executor getExecutor() {
        return executor;
    }
}
