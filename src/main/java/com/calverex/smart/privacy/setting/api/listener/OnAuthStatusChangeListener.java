package com.calverex.smart.privacy.setting.api.listener;

import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean;

/**
 * Gets the updated authorization bean whenever the status changes.
 * The listeners implement it under three names; the services call {@link #onAuthStatusChange},
 * which hands on to the next name unless a listener overrides it.
 */
public interface OnAuthStatusChangeListener {
    default void onAuthorizationStatusChanged(PrivacyAuthorizationBean authorizationBean) {
    }

    /** The older tree's name for {@link #onAuthorizationStatusChanged}. */
    default void onAuthStatusChanged(PrivacyAuthorizationBean authorization) {
        onAuthorizationStatusChanged(authorization);
    }

    /** The privacy auth module's name for {@link #onAuthStatusChanged}. */
    default void onAuthStatusChange(PrivacyAuthorizationBean authorization) {
        onAuthStatusChanged(authorization);
    }
}
