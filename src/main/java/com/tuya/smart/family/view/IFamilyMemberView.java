/*
 * Callbacks for a member detail screen: success or failure of role, name, avatar and admin-status
 * updates, the member's devices, and cancelling or resending an invitation. Extends
 * IRightSettingView for the role dialog.
 */
package com.tuya.smart.family.view;

import com.tuya.sdk.home.bean.InviteMessageBean;
import com.tuya.smart.family.bean.MemberDeviceBean;

import java.util.HashMap;
import java.util.List;

public interface IFamilyMemberView extends IRightSettingView {

    void updateMemberRoleFail(String errCode, String errMsg);

    void updateMemberRoleSuc(int roleType);

    /**
     * Devices arrive grouped in a map keyed by string, with each key holding a list of device
     * beans.
     */
    void getMemberDeviceListSuc(HashMap<String,List<MemberDeviceBean>> deviceLinkMap);

    void getMemberDeviceListFial(String errCode, String errMsg);

    void updateMemberNameFail(String errCode, String errMsg);

    void updateMemberNameSuc(String name);

    void updateMemberAvatarFail(String errCode, String errMsg);

    void updateMemberAvatarSuc(String resultPath);

    void updateMemberAdminStatusFail(String errCode, String errMsg);

    void updateMemberAdminSuc();

    void onCancelInvitationSuc();

    void onCancelInvitationFail(String errCode, String errMsg);

    void onReInviteMemberSuc(InviteMessageBean bean);



}
