/*
 * Delivers a single string result on success, or an error code and message.
 */
package com.calverex.smart.android.user.api;

public interface IQurryDomainCallback {

    void onSuccess(String s);

    void onError(String code, String error);
}
