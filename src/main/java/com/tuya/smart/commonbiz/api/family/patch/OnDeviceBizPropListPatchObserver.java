/*
 * Deprecated raw-typed patch observer whose callback takes a plain Object; @Keep preserves it
 * through code shrinking.
 */
package com.tuya.smart.commonbiz.api.family.patch;

import androidx.annotation.Keep;

@Keep
@Deprecated
public interface OnDeviceBizPropListPatchObserver extends OnFamilyDetailPatchObserver {

    @Override
    void onGetFamilyDetailPatch(Object data);

}
