/*
 * Callbacks for a family settings screen: the member list, member updates, invitations, family
 * update, leave and removal results, and the room count.
 */
package com.tuya.smart.family.view;

import com.calverex.smart.family.base.api.bean.MemberBean;

import java.util.List;

public interface IFamilySettingView {

    void updateData(List<MemberBean> list);

    void updateMemberSuc(MemberBean bean);

    void inviteMemberSuc();

    void inviteCodeLimitError(String msg);

    void updateFamilySuc();

    void leaveFamilyFail(String errCode, String errMsg);

    void removeFamilySuc();

    void removeFamilyFail(String errCode, String errMsg);

    void updateRoomCount(int roomCount);


}
