/*
 * Model contract for adding a member with room and scene permissions, and for adding to a home by
 * id.
 */
package com.tuya.smart.family.model;

import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.api.bean.RoomAuthBean;

import java.util.List;

public interface IAddMemberModel extends IRightSettingModel {
    void addMember(MemberBean member, List<RoomAuthBean> rooms, List<String> scenes);

    void addMemberToHome(long homeId);
}
