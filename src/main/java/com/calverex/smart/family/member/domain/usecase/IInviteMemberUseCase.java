/*
 * Six operations cover a home's invitations, each taking the homeId and reporting through a
 * callback. Data callbacks are used where a result such as an InvitationMessageBean or a member
 * list comes back, and result callbacks where only success or failure does. onDestroy sits beside
 * them and takes no home.
 */
package com.calverex.smart.family.member.domain.usecase;

import com.calverex.smart.family.base.api.bean.InvitationMessageBean;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.member.callback.IFamilyMemberResultCallback;

import java.util.List;

/** A home's invitations: their messages, the invited members and their answers. */
public interface IInviteMemberUseCase {
    void updateMemberInvitation(long homeId, MemberBean memberBean, IFamilyMemberDataCallback<Boolean> callback);

    void processInvitation(long homeId, boolean action, IFamilyMemberResultCallback callback);

    void getInvitationMessage(long homeId, IFamilyMemberDataCallback<InvitationMessageBean> callback);

    void reInviteMember(long homeId, IFamilyMemberDataCallback<InvitationMessageBean> callback);

    void queryInvitationMemberList(long homeId, IFamilyMemberDataCallback<List<MemberBean>> callback);

    void cancelMemberInvitation(long homeId, IFamilyMemberResultCallback callback);

    void onDestroy();
}
