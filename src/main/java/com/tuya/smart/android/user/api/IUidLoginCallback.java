/*
 * Delivers a User and a long time cost value on success, or an error code and message.
 */
package com.tuya.smart.android.user.api;

import com.calverex.smart.android.user.bean.User;

public interface IUidLoginCallback {

    void onSuccess(User user, long timeCost);

    void onError(String errorCode, String errorMsg);
}
