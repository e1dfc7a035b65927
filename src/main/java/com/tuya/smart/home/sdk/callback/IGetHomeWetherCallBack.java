package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.DashBoardBean;

import java.util.List;

/**
 * Either a list of DashBoardBean entries or a failure code with message.
 */
public interface IGetHomeWetherCallBack {

    void onSuccess(List<DashBoardBean> data);

    void onFailure(String code, String error);
}
