package com.tuya.smart.login.base.view;

import com.calverex.smart.android.mvp.bean.Result;

/**
 * The account step of binding a phone or email (also the new account of a change): the country,
 * the account typed, the code page once the code is sent, and the cloud's refusal (request 13).
 */
public interface IAccountInputView {
    void setCountryInfo(String name, String code, String region, boolean isDoubleCode);

    String getAccount();

    String getCountryCode();

    void gotoVerificationCode();

    void onModelResult(int requestCode, Result result);

    void setLoading(boolean isLoading);
}
