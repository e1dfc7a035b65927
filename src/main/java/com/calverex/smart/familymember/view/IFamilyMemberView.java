/*
 * Declares the screen callbacks for a family member list: loading and dialog control, the member
 * list and its count, an empty-list case, and a map from string keys to lists of MemberDeviceBean.
 * It also reports paired results for invites, joins, removals, role changes and transfers. Errors
 * for those operations carry both a code and a message, while load errors carry only a message.
 * Because it extends IRightSettingView, every implementer must also handle the right-setting
 * callbacks.
 */
package com.calverex.smart.familymember.view;

import com.calverex.smart.family.base.api.bean.InvitationMessageBean;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.api.bean.MemberDeviceBean;

import java.util.HashMap;
import java.util.List;

public interface IFamilyMemberView extends IRightSettingView {
    void dismissDialog();

    void hideLoading();

    void onEmptyMembers();

    void setMemberCount(int memberCount);

    void showDeviceMap(HashMap<String, List<MemberDeviceBean>> deviceMap);

    void showInviteError(String errorCode, String errorMessage);

    void showInviteSuccess(String successCode, String successMessage);

    void showInvitation(InvitationMessageBean message);

    void showJoinError(String errorCode, String errorMessage);

    void showLoadError(String errorMessage);

    void showMemberList(List<MemberBean> members);

    void showMemberRemoved(String successCode, String successMessage);

    void showRemoveError(String errorCode, String errorMessage);

    void showRemoveSuccess(String successCode);

    void showRoleError(String errorCode, String errorMessage);

    void showTransferError(String errorCode, String errorMessage);
}
