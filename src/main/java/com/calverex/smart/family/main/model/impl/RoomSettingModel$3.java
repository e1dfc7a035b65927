/*
 * Callback for a room removal that reports back to the owning model. A failure becomes code 5 with
 * the error details; success becomes code 4 carrying the stored room id string.
 */
package com.calverex.smart.family.main.model.impl;

import com.calverex.smart.family.callback.IFamilyDataCallback;

class RoomSettingModel$3 implements IFamilyDataCallback<Boolean> {
    RoomSettingModel model;
    String roomId;

    @Override // com.calverex.smart.family.callback.IFamilyDataCallback
    public void onError(String errorCode, String errorMsg) {
        model.resultError(5, errorCode, errorMsg);
    }

    @Override // com.calverex.smart.family.callback.IFamilyDataCallback
    public void onSuccess(Boolean result) {
        model.resultSuccess(4, roomId);
    }
}
