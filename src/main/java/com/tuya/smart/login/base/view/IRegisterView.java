package com.tuya.smart.login.base.view;

import com.calverex.smart.android.mvp.bean.Result;
import com.tuya.smart.android.user.bean.Region;

/**
 * The sign-up screen as its presenter drives it: the chosen country, the result of a sign-up
 * request (12 the code was sent, 13 refused with the cloud's error), the server picked, and whether
 * the sign-up completes a guest's ("try it first") account, and an agreement's link.
 */
public interface IRegisterView {

    /** The third sign-up style takes the country as showCountry. */
    default void setCountry(String countryName, String countryCode, String url, boolean isFromFragment) {
        showCountry(countryName, countryCode, url, isFromFragment);
    }

    default void showCountry(String countryName, String countryCode, String url, boolean needPop) {
    }

    void onRegisterResult(int resultCode, Result result);

    void onServerSelected(Region.Server server);

    default void onCountryCodeChanged(String countryCode) {
    }

    default boolean isExperience() {
        return false;
    }

    /** An agreement's link asked for (type 2 the service agreement, 1 the privacy policy); on failure data says why. */
    default void onAgreementResult(boolean success, String data, String url, int agreementType) {
    }
}
