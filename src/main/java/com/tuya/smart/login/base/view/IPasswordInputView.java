package com.tuya.smart.login.base.view;

import com.calverex.smart.android.mvp.bean.Result;

/**
 * The password screen that ends a code flow, as its presenter drives it: the account, the code
 * checked on the screen before, the flow's mode, the password typed, and a request's error.
 */
public interface IPasswordInputView {

    int getAccountType();

    String getUsername();

    String getCountryCode();

    void onRequestResult(int requestCode, Result result);

    String getPassword();

    int getMode();

    String getVerificationCode();

    String getRegionCode();

    void setLoading(boolean isLoading);
}
