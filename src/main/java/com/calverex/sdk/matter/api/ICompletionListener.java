package com.calverex.sdk.matter.api;

/**
 * The outcome of a Matter commissioning, as MatterDeviceCommission reports it. Written from its
 * callers.
 */
public interface ICompletionListener {
    void onCommissioningComplete(long nodeId, int errorCode);

    void onError(String errorCode, String errorMsg);

    void onDeviceAttestationFailed(long devicePtr, long deviceId, int errorCode);

    void onThreadNetworkEnable(long nodeId, String threadResult);
}
