package com.calverex.smart.privacy.auth.api;

import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean;

/**
 * Hears the user's privacy authorizations as the cloud gives them: whether they are complete
 * (nothing left to ask) and the authorizations. The listeners take the result under four names;
 * the services call {@link #onAuthorizationChecked} or {@link #onResult}, and each name hands on to
 * the next unless a listener overrides it.
 */
public interface IAuthorizationStatusCallback {

    default void onAuthorizationChecked(boolean authorized, PrivacyAuthorizationBean bean) {
        onSuccess(authorized, bean);
    }

    default void onSuccess(boolean authorized, PrivacyAuthorizationBean bean) {
        onResult(authorized, bean);
    }

    default void onResult(boolean authorized, PrivacyAuthorizationBean bean) {
        onAuthStatus(authorized, bean);
    }

    default void onAuthStatus(boolean authorized, PrivacyAuthorizationBean bean) {
    }

    void onError(String code, String message);
}
