/*
 * Async result: a string value on success, or an error code and message.
 */
package com.tuya.smart.group.usecase.callback;

public interface IMeshGetEnableGroupCallback {

    public void onSuccess(String value);

    public void onFail(String errCode, String errMsg);

}
