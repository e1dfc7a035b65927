package com.calverex.smart.android.network.quic.request;

/**
 * A finished QUIC request: its URL, why it finished (Cronet's reason), its error, the protocol
 * used and its timings. Written from its caller {@code FenriRaQuicManager.RequestFinishedListener}.
 */
public class QuicRequestFinishedInfo {

    public final Metrics metrics = new Metrics();
    public String url;
    public int finishedReason;
    public Exception exception;
    public String protocol;

    /** Cronet's request timings (dates may be null, counts and times may be null when unknown). */
    public static class Metrics {
        public java.util.Date requestStart;
        public java.util.Date dnsStart;
        public java.util.Date dnsEnd;
        public java.util.Date connectStart;
        public java.util.Date connectEnd;
        public java.util.Date sslStart;
        public java.util.Date sslEnd;
        public java.util.Date sendingStart;
        public java.util.Date sendingEnd;
        public java.util.Date pushStart;
        public java.util.Date pushEnd;
        public java.util.Date responseStart;
        public java.util.Date requestEnd;
        public Long ttfbMs;
        public Long totalTimeMs;
        public Long sentByteCount;
        public Long receivedByteCount;
    }
}
