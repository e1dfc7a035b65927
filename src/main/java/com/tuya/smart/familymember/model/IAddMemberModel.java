/*
 * Declares a member-editing model that saves a member with its chosen rooms and scene ids and
 * loads a member by a code, plus the inherited right-setting calls.
 */
package com.tuya.smart.familymember.model;

import com.calverex.smart.familymember.model.IRightSettingModel;

import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.api.bean.RoomAuthBean;

import java.util.List;

public interface IAddMemberModel extends IRightSettingModel {

    /**
     * 邀请或修改成员
     *
     * @param bean       成员信息
     */
    void saveMember(MemberBean bean,List<RoomAuthBean> selectRooms,List<String> scenes);

    /**
     * 加载成员详情
     */
    void loadMember(long categoryCode);
}
