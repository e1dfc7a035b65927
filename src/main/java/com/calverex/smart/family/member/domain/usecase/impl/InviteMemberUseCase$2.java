/*
 * Adapts an SDK invitation message result into the family module's InvitationMessageBean, keeping
 * its content and code, and forwards errors unchanged.
 */
package com.calverex.smart.family.member.domain.usecase.impl;

import com.calverex.sdk.home.bean.InviteMessageBean;
import com.calverex.smart.family.base.api.bean.InvitationMessageBean;
import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

class InviteMemberUseCase$2 implements IThingDataCallback<InviteMessageBean> {
    /**
     * Receives every result and error; it must be set before the SDK calls back, since both
     * methods use it without a null check.
     */
    IFamilyMemberDataCallback callback;

    @Override
    public void onSuccess(InviteMessageBean inviteMessageBean) {
        InvitationMessageBean bean = new InvitationMessageBean(inviteMessageBean.getInvitationMsgContent(),
                inviteMessageBean.getInvitationCode());
        callback.onSuccess(bean);
    }

    @Override
    public void onError(String s, String s1) {
        callback.onError(s, s1);
    }
}
