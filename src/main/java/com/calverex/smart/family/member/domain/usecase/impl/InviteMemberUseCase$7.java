/*
 * Forwards an InviteFamilyInfoBean result to the family callback unchanged, and passes error code
 * and message on as they came.
 */
package com.calverex.smart.family.member.domain.usecase.impl;

import com.calverex.sdk.home.bean.InviteFamilyInfoBean;
import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

class InviteMemberUseCase$7 implements IThingDataCallback<InviteFamilyInfoBean> {
    /**
     * Must be set before either method runs, as both call it directly.
     */
    IFamilyMemberDataCallback callback;

    @Override
    public void onSuccess(InviteFamilyInfoBean inviteFamilyInfoBean) {
        callback.onSuccess(inviteFamilyInfoBean);
    }

    @Override
    public void onError(String s, String s1) {
        callback.onError(s, s1);
    }
}
