package com.calverex.smart.home.sdk.callback;

import com.calverex.smart.home.sdk.bean.HomeBean;

/** A home's detail, or the error that kept it. */
public interface IThingHomeResultCallback {

    void onSuccess(HomeBean bean);

    void onError(String errorCode, String errorMsg);
}
