/*
 * Passes an authorization-status result to the model: success builds choice rows and reports them
 * with code 1, errors report code 2. model must be set beforehand.
 */
package com.calverex.smart.privacy.setting.model;

import com.calverex.smart.privacy.auth.api.IAuthorizationStatusCallback;
import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean;

class AdvancedAuthStatusCallback implements IAuthorizationStatusCallback {

    AdvancedAuthModel model;

    @Override
    public void onAuthStatus(boolean enabled, PrivacyAuthorizationBean authorizationBean) {
        model.resultSuccess(1, model.buildAuthChoices(authorizationBean));
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        model.resultError(2, errorCode, errorMsg);
    }
}
