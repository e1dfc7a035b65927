/*
 * Redeclares onSuccess and onError, typed by T, on top of IThingDataCallback.
 */
package com.tuya.smart.sdk.api;

import com.calverex.smart.sdk.api.IThingDataCallback;

public interface ITuyaDataCallback<T> extends IThingDataCallback<T> {

    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);

}
