/*
 * Called with the new authorization data whenever the authorization status changes.
 */
package com.tuya.smart.privacy.setting.api.listener;

import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean;

public interface OnAuthStatusChangeListener {
    void onAuthStatusChanged(PrivacyAuthorizationBean authorization);
}
