package com.calverex.smart.sociallogin_api.callback;

/**
 * The outcome of a sign-in through a social account.
 */
public interface IThingSocialLoginListener {

    void onSuccess();

    void onError(String code, String error);

    /** The user backed out of the sign-in; a listener that doesn't care leaves it. */
    default void onCancel() {
    }
}
