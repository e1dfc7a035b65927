/*
 * Declares the two asynchronous steps of code verification: requesting a code for an account, then
 * verifying the code entered, both driven by the same TYAuthCodeDataModel.
 */
package com.tuya.smart.dsl.usecase.loginbiz.usecase;

import com.tuya.smart.dsl.base.ErrorInfo;
import com.tuya.smart.dsl.base.IBaseKeep;
import com.tuya.smart.dsl.usecase.loginbiz.model.TYAuthCodeDataModel;

import java.util.Map;

public interface ITYAuthCodeChannel extends IBaseKeep {
    String NAME = "TYAuthCodeChannel";

    void getAuthCode(TYAuthCodeDataModel model, IGetAuthCodeCallback callback);
    void verifyAuthCode(TYAuthCodeDataModel model, IVerifyAuthCodeCallback callback);

    interface IVerifyAuthCodeCallback {
        void onSuccess();
        void onError(ErrorInfo errorInfo);
    }

    interface IGetAuthCodeCallback {
        /**
         * Success here carries an untyped result map, unlike the verify callback, whose success
         * has no data.
         */
        void onSuccess(Map<Object, Object> result);
        void onError(ErrorInfo errorInfo);
    }

}
