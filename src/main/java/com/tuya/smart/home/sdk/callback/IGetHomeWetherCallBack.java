/*
 * Delivers the outcome of a weather request: a list of DashBoardBean entries on success, or an
 * error code and message on failure.
 */
package com.tuya.smart.home.sdk.callback;

import com.calverex.smart.common_card_api.weather.bean.DashBoardBean;

import java.util.List;

public interface IGetHomeWetherCallBack {

    void onSuccess(List<DashBoardBean> data);

    void onFailure(String code, String error);
}
