/*
 * Relays a push-status result to a raw IThingDataCallback, passing the bean and error arguments
 * through unchanged; dataCallback must be assigned before any callback arrives.
 */
package com.calverex.smart.message;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.push.PushStatusBean;

class MessageServiceImpl$5 implements IThingResultCallback<PushStatusBean> {
    IThingDataCallback dataCallback;

    @Override
    public void onSuccess(PushStatusBean result) {
        this.dataCallback.onSuccess(result);
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        this.dataCallback.onError(errorCode, errorMessage);
    }
}
