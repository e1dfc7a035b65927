package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.EstablishResult;

/** The outcome of a PASE session with a Matter device. */
public interface MatterDevicePairCallback {
    void matterPairSuccess(EstablishResult establishResult);

    void onReadCommissioningInfo(int vendorId, int productId, int wifiEndpointId, int threadEndpointId);

    void onError(String errorCode, String errorMsg);
}
