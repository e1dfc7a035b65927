/*
 * Deprecated generic callback that receives one family-detail patch of type T.
 */
package com.tuya.smart.commonbiz.api.family.patch;

@Deprecated
public interface OnFamilyDetailPatchObserver<T> {
    void onGetFamilyDetailPatch(T data);
}
