/*
 * Adapts an IResultCallback to the owning model: a failure is reported as code 5 with the error
 * details, and success as code 4 with no payload.
 */
package com.calverex.smart.family.main.model.impl;

import com.calverex.smart.sdk.api.IResultCallback;

class FamilySettingModel$2 implements IResultCallback {
    FamilySettingModel model;

    @Override // com.calverex.smart.sdk.api.IResultCallback
    public void onError(String code, String error) {
        model.resultError(5, code, error);
    }

    @Override // com.calverex.smart.sdk.api.IResultCallback
    public void onSuccess() {
        model.resultSuccess(4, null);
    }
}
