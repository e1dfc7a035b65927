/*
 * Deprecated patch observer that adds an error callback carrying a code and a message.
 */
package com.tuya.smart.commonbiz.api.family.patch;

@Deprecated
public interface OnFamilyDetailPatchExObserver<T> extends OnFamilyDetailPatchObserver<T> {
    void onError(String errorCode, String errorMsg);
}
