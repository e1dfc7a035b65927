/*
 * Handles a logout result. Both outcomes hide the progress indicator first. An error shows a tip
 * in the stored context, and success hands that context to the service's onLogoutComplete. Both
 * fields must be set before the callback fires.
 */
package com.calverex.smart.login.base.service;

import android.content.Context;

import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.uispecs.component.ProgressUtils;

class LoginUserServiceImpl$1 implements ILogoutCallback {
    Context context;
    LoginUserServiceImpl service;


    @Override
    public void onError(String code, String error) {
        ProgressUtils.hideProgress();
        NetworkErrorHandler.showErrorTip(context, code, error);
    }

    @Override
    public void onSuccess() {
        ProgressUtils.hideProgress();
        service.onLogoutComplete(context);
    }
}
