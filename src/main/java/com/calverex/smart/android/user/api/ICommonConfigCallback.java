package com.calverex.smart.android.user.api;

import com.tuya.smart.android.user.bean.CommonConfigBean;

/**
 * Delivers the loaded common config, or an error code and message.
 */
public interface ICommonConfigCallback {


    void onSuccess(CommonConfigBean config);

    void onError(String code, String error);
}
