package com.calverex.smart.home.sdk.callback;

import com.calverex.smart.home.sdk.bean.HomeBean;

import java.util.List;

/** The user's homes, or the error that kept them. */
public interface IThingGetHomeListCallback {

    void onSuccess(List<HomeBean> homeBeans);

    void onError(String errorCode, String error);
}
