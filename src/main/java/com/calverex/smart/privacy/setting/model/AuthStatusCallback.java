/*
 * Passes the result of an authorization-status check back to the PrivacySettingModel in its field:
 * any result is reported as code 1 with no data, and any error as code 2 with both strings, so the
 * field must be set before the check starts.
 */
package com.calverex.smart.privacy.setting.model;

import com.calverex.smart.privacy.auth.api.IAuthorizationStatusCallback;
import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean;

class AuthStatusCallback implements IAuthorizationStatusCallback {

    PrivacySettingModel model;

    @Override
    public void onResult(boolean status, PrivacyAuthorizationBean privacyAuthorizationBean) {
        model.resultSuccess(1, null);
    }

    @Override
    public void onError(String s, String s1) {
        model.resultError(2, s, s1);
    }
}
