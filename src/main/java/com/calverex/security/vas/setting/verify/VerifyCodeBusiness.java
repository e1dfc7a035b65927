package com.calverex.security.vas.setting.verify;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;

/**
 * The account's verification codes: a code of a type (the phone or e-mail code's mode, or a named code such as
 * hosting_safe_code) sent to the account, and a code checked against it.
 */
public class VerifyCodeBusiness extends Business {

    public void sendCode(String countryCode, String username, String type, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("thing.m.user.verify.code.send", "1.0", countryCode);
        params.putPostData("countryCode", countryCode);
        params.putPostData("username", username);
        params.putPostData("type", type);
        asyncRequest(params, Boolean.class, listener);
    }

    public void checkCode(String countryCode, String username, String code, String type, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("thing.m.user.verify.code.check", "1.0", countryCode);
        params.putPostData("countryCode", countryCode);
        params.putPostData("username", username);
        params.putPostData("code", code);
        params.putPostData("type", type);
        asyncRequest(params, Boolean.class, listener);
    }
}
