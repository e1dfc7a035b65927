package com.calverex.smart.privacy.setting.api.listener;

import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean;

/**
 * Gets the updated authorization bean whenever the status changes.
 */
public interface OnAuthStatusChangeListener {
    void onAuthorizationStatusChanged(PrivacyAuthorizationBean authorizationBean);

    /** The older tree's name for {@link #onAuthorizationStatusChanged}. */
    default void onAuthStatusChanged(PrivacyAuthorizationBean authorization) {
        onAuthorizationStatusChanged(authorization);
    }
}
