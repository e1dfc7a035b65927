/*
 * Forwards success or error straight to the wrapped callback, and does nothing when that callback
 * is null, so callers can pass a null callback.
 */
package com.calverex.smart.commonbiz.family;

import com.calverex.smart.sdk.api.IResultCallback;

class FamilyManagerService$5 implements IResultCallback {
    IResultCallback callback;;

    @Override
    public void onError(String errorCode, String error) {
        if (callback != null) {
            callback.onError(errorCode, error);
        }
    }

    @Override
    public void onSuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
