package com.tuya.smart.login.base.view;

import com.calverex.smart.android.mvp.bean.Result;

/**
 * The sign-in screen as its presenter drives it: the chosen country, a failed request (its type and
 * the cloud's error), the social channels of a country, and the sign-in button's loading state.
 */
public interface ILoginView {

    void updateCountryInfo(String name, String code, String code2, boolean bIsLogin);

    void handleRequestError(int requestType, Result error);

    void updateSocialLogins(String countryCode);

    void showLoginLoading();

    void hideLoginLoading();
}
