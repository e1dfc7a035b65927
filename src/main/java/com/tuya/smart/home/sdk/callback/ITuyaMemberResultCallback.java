/*
 * Receives one MemberBean on success, or an error code and message on failure.
 */
package com.tuya.smart.home.sdk.callback;

import com.calverex.smart.home.sdk.bean.MemberBean;

public interface ITuyaMemberResultCallback {
    void onSuccess(MemberBean homeBean);

    void onError(String errorCode, String errorMsg);
}
