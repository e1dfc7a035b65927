/*
 * Reports the outcome of a member operation to the owning model. A failure becomes code 16 with
 * the error details, and success becomes code 17 carrying the stored member, the same codes
 * updateMember uses.
 */
package com.calverex.smart.family.main.model.impl;

import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.callback.IFamilyMemberResultCallback;

class FamilySettingModel$6 implements IFamilyMemberResultCallback {
    FamilySettingModel model;
    MemberBean member;

    @Override // com.calverex.smart.family.callback.IFamilyMemberResultCallback
    public void onError(String errorCode, String errorMsg) {
        model.resultError(16, errorCode, errorMsg);
    }

    @Override // com.calverex.smart.family.callback.IFamilyMemberResultCallback
    public void onSuccess() {
        model.resultSuccess(17, member);
    }
}
