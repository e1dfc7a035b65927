/*
 * Reports a near-unlock change as a boolean, or a failure as code and message.
 */
package com.calverex.smart.nearunlockapi.callback;

public interface NearUnlockStatusCallBack {
    void onFail(int errorCode, String errorMsg);

    void onStatusChanged(boolean status);
}
