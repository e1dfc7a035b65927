/*
 * Delivers a BindResultBean on success, or an error code and message on failure.
 */
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.BindResultBean;

public interface IThirdBindCallback {

    void onSuccess(BindResultBean result);

    void onError(String code, String error);
}
