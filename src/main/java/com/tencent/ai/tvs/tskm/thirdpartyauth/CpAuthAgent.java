/*
 * Agent for third-party authorization: it reports whether access is already granted, starts
 * authorization that ends in a success result or an error code and message, and can cancel.
 */
package com.tencent.ai.tvs.tskm.thirdpartyauth;

import unnamed.CpAuthResult;

public interface CpAuthAgent {
    boolean isAuthorized();
    void authorize(ThirdPartyAuthCallback callback);
    void cancel();
    interface ThirdPartyAuthCallback {
        void onSuccess(CpAuthResult cpAuth);
        void onFailure(int errorCode, String errorMsg);
    }
}
