package com.calverex.smart.family.member.callback;

/**
 * Result of a family member request that returns data.
 */
public interface IFamilyMemberDataCallback<T> {

    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
