/*
 * Receives connection outcomes: success with the host name and port, or closure and failure, each
 * with an int error code and a reason string.
 */
package com.tuya.smart.quiclib.callback;

public interface OnQuicConnectionCallback {

    /**
     * Interface fields are implicitly public static final; these two are the values named for the
     * source argument of onConnectionClosed.
     */
    int FROM_PEER = 0;
    int FROM_SELF = 1;

    void onConnectionSuccess(String hostNameWithPort);
    void onConnectionClosed(int quicErrorCode, int source, String reason);
    void onConnectionFailed(int quicErrorCode, String reason);
}
