package com.calverex.smart.familymember.model;

import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.api.bean.RoomAuthBean;

import java.util.List;

/**
 * Contract for the add-member screen; results go back through the model's result codes rather than
 * return values.
 */
public interface IAddMemberModel extends IRightSettingModel {

    /**
     * Load home name
     * @param homeId id
     */
    void loadHomeName(long homeId);

    /**
     * Add a member to the home
     * @param memberBean member info
     * @param rooms sharing rooms
     * @param scenes sharing scenes
     */
    void addMember(MemberBean memberBean, List<RoomAuthBean> rooms, List<String> scenes);
}
