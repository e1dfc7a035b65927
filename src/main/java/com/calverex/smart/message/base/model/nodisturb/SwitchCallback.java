/*
 * Passes a Boolean push-save reply on to NodisturbSwitchModel: success records the chosen state
 * through onPushStatusSaved, and failure reports error -100. Both fields must be set before use.
 */
package com.calverex.smart.message.base.model.nodisturb;

import com.calverex.smart.sdk.api.IThingDataCallback;

class SwitchCallback implements IThingDataCallback<Boolean> {
    boolean enabled;
    NodisturbSwitchModel model;

    @Override
    public void onSuccess(Boolean result) {
        this.model.onPushStatusSaved(this.enabled);
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        this.model.resultError(-100, errorCode, errorMsg);
    }
}
