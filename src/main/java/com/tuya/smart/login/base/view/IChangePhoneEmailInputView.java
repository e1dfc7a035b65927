package com.tuya.smart.login.base.view;

/**
 * The password step of changing the phone or email: the password is proved (onSuccess) or
 * refused with the cloud's error; the account's country is handed to the page for forget password.
 */
public interface IChangePhoneEmailInputView {
    void onSuccess();

    void showErrorMessage(String errCode, String errMsg);

    void setCountryInfo(String countryName, String country);
}
