package com.calverex.smart.family.member.callback;

/**
 * Result of a family member request that returns no data.
 */
public interface IFamilyMemberResultCallback {

    void onSuccess();

    void onError(String errorCode, String errorMessage);
}
