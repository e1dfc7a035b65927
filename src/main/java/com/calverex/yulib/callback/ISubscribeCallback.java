package com.calverex.yulib.callback;

/**
 * The events of one subscription on the native Yu library: the subscribe result, data arriving
 * from a remote node, a remote node that does not match, and errors.
 */
public interface ISubscribeCallback {
    void onError(int code, String errMsg);

    void onRemoteUnmatched(String remoteNodeId);

    void onArrive(String remoteNodeId, byte[] data);

    void onSubscribeResult(boolean result);
}
