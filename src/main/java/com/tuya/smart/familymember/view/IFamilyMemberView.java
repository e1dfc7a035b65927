/*
 * Declares the callbacks a family-member screen implements to show its results: the member list or
 * an empty view, per-member devices grouped in a map by string key, invitations and a message
 * count, and separate title-and-message errors for updates, scenes, rooms, removal and leaving. It
 * inherits the right-setting callbacks as well.
 */
package com.tuya.smart.familymember.view;

import com.calverex.smart.familymember.view.IRightSettingView;

import com.calverex.smart.family.base.api.bean.InvitationMessageBean;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.api.bean.MemberDeviceBean;

import java.util.HashMap;
import java.util.List;

public interface IFamilyMemberView extends IRightSettingView {

    void showError(String msg);

    void showInvitationSent();

    void showUpdateError(String name, String msg);

    void showSceneError(String name, String msg);

    void showRemoveError(String name, String msg);

    void showLeaveError(String name, String msg);

    void showRoomError(String name, String msg);

    void showMemberDevices(HashMap<String, List<MemberDeviceBean>> map);

    void showInviteSuccess(String name, String msg);

    void showMemberRemoved(String name, String msg);

    void showMembers(List<MemberBean> list);

    void showMessage(String msg);

    void showInvitation(InvitationMessageBean bean);

    void showEmptyView();

    void showMessageCount(int size);

    void hideMemberList();
}
