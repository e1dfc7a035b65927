/*
 * Delivers a User on success, or an error code and message on failure.
 */
package com.tuya.smart.android.user.api;

import com.calverex.smart.android.user.bean.User;

public interface ILoginCallback {

    void onSuccess(User user);

    void onError(String code, String error);
}
