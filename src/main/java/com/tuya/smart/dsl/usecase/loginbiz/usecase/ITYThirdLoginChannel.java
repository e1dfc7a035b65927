/*
 * Lists the available third-party sign-in options and starts one by an int platform value; its
 * callback has only a success method, so no failure is reported through it.
 */
package com.tuya.smart.dsl.usecase.loginbiz.usecase;

import com.tuya.smart.dsl.base.IBaseKeep;
import com.tuya.smart.dsl.usecase.loginbiz.model.TYSocialLoginModel;

import java.util.List;

public interface ITYThirdLoginChannel extends IBaseKeep {
    String NAME = "TYThirdLoginChannel";

    List<TYSocialLoginModel> loadSocialLogins();
    void socialLogin(int platform, ISocialLoginCallback callback);

    interface ISocialLoginCallback {
        void onSuccess();
    }

}
