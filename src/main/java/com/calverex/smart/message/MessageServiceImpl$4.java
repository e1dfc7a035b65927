/*
 * Forwards a Boolean result or error unchanged to the held dataCallback, which must be set before
 * either method runs.
 */
package com.calverex.smart.message;

import com.calverex.smart.sdk.api.IThingDataCallback;

class MessageServiceImpl$4 implements IThingDataCallback<Boolean> {
    IThingDataCallback dataCallback;

    @Override
    public void onSuccess(Boolean result) {
        this.dataCallback.onSuccess(result);
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        this.dataCallback.onError(errorCode, errorMessage);
    }
}
