/*
 * Adapts a Boolean data callback to a Business.ResultListener. Success becomes a BusinessResponse
 * marked successful that carries the result, and an error becomes a response holding the code and
 * message, passed to onFailure with null data.
 */
package com.calverex.smart.message;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.sdk.api.IThingDataCallback;

class MessageServiceImpl$2 implements IThingDataCallback<Boolean> {
    Business.ResultListener resultListener;

    @Override
    public void onSuccess(Boolean result) {
        // A null listener makes both paths do nothing, so the outcome is dropped.
        Business.ResultListener listener = this.resultListener;
        if (listener != null) {
            BusinessResponse businessResponse = new BusinessResponse();
            businessResponse.setSuccess(Boolean.TRUE);
            listener.onSuccess(businessResponse, result, "");
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        Business.ResultListener listener = this.resultListener;
        if (listener != null) {
            BusinessResponse businessResponse = new BusinessResponse();
            businessResponse.setErrorCode(errorCode);
            businessResponse.setErrorMsg(errorMessage);
            listener.onFailure(businessResponse, null, "");
        }
    }
}
