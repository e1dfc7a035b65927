package com.calverex.smart.android.network.quic.request;

/** Hears each finished QUIC request with its timings. Written from its callers. */
public interface QuicRequestFinishedListener {

    void onRequestFinished(QuicRequestFinishedInfo info);
}
