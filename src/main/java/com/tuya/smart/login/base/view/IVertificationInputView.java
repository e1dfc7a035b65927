package com.tuya.smart.login.base.view;

import com.calverex.smart.android.mvp.bean.Result;

/**
 * The verification code screen as its presenter drives it: the account the code went to, the code
 * typed, the flow's mode, and each request's result (12 a code sent again, 13 its send refused,
 * 17 a wrong code, 18 the code checked, 15/16 a code sign-in's success or error).
 */
public interface IVertificationInputView {

    void startCountdown();

    String getInputCode();

    String getUsername();

    String getCountryCode();

    boolean isPhoneType();

    void onModelResult(int requestCode, Result result);

    void onProgress(int progress);

    void onCodeSent();

    int getMode();

    void onLoadingStopped();
}
