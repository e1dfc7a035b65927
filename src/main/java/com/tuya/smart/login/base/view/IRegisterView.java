package com.tuya.smart.login.base.view;

import com.calverex.smart.android.mvp.bean.Result;
import com.tuya.smart.android.user.bean.Region;

/**
 * The sign-up screen as its presenter drives it: the chosen country, the result of a sign-up
 * request (12 the code was sent, 13 refused with the cloud's error), the server picked, and whether
 * the sign-up completes a guest's ("try it first") account.
 */
public interface IRegisterView {

    void setCountry(String countryName, String countryCode, String url, boolean isFromFragment);

    void onRegisterResult(int resultCode, Result result);

    void onServerSelected(Region.Server server);

    void onCountryCodeChanged(String countryCode);

    boolean isExperience();
}
