/*
 * Wraps three backend calls for biometric login: fetching a login token, logging in with a token
 * and its signature, and fetching a login key. Each call builds an ApiParams with an API name and
 * version "1.0", sends it through asyncRequest, and delivers the parsed result (User or String) to
 * the listener. The token and login calls carry the country code and are marked as not needing a
 * session.
 */
package com.calverex.smart.social.finger_login.model;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.user.bean.User;

public class BiometricFingerLoginBusiness extends Business {
    public void loginWithBiometric(String username, String countryCode, String token, String checkDigit, ResultListener<User> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.user.biometric.login", "1.0", countryCode);
        apiParams.putPostData("username", username);
        apiParams.putPostData("countryCode", countryCode);
        // checkDigit is the signature that BiometricFingerLoginModel computes over the same token
        // that goes in the "token" field.
        apiParams.putPostData("checkDigit", checkDigit);
        apiParams.putPostData("token", token);
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, User.class, resultListener);
    }

    public void fetchLoginToken(String username, String countryCode, ResultListener<String> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.user.biometric.login.token.get", "1.0", countryCode);
        apiParams.putPostData("username", username);
        apiParams.putPostData("countryCode", countryCode);
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, String.class, resultListener);
    }

    public void fetchLoginKey(ResultListener<String> resultListener) {
        // Unlike the other two calls, this one passes no country code and leaves the session
        // requirement at its default.
        asyncRequest(new ApiParams("thing.m.user.biometric.login.key.get", "1.0"), String.class, resultListener);
    }
}
