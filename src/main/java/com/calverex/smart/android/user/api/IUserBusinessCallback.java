package com.calverex.smart.android.user.api;

/**
 * Delivers the result of a call on the user's account, or an error.
 */
public interface IUserBusinessCallback<T> {

    void onSuccess(T result);

    void onError(String code, String error);
}
