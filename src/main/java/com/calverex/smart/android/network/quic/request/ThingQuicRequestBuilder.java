package com.calverex.smart.android.network.quic.request;

import java.util.Collections;

/**
 * Builds a {@link ThingQuicRequest}. Its only caller, {@code FenriRaQuicManager.request}, calls
 * nothing but {@link Builder#build()}, and no file fills a builder, so a built request is a GET
 * without URL, headers or body, answered on the calling thread. Written from that caller.
 */
public class ThingQuicRequestBuilder {

    private ThingQuicRequestBuilder() {
    }

    public static class Builder {

        public ThingQuicRequest build() {
            return new ThingQuicRequest(null, "GET", Collections.emptyMap(), null, Runnable::run);
        }
    }
}
