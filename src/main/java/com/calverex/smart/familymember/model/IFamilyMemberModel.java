package com.calverex.smart.familymember.model;

import com.calverex.smart.family.base.api.bean.MemberBean;

/**
 * model transmit info to view
 */
public interface IFamilyMemberModel extends IRightSettingModel {
    /**
     *  get Devices info with Member
     * @param homeId home id
     */
    void loadMemberDevices(long homeId);

    /**
     *  Change member role
     * @param memberBean
     */
    void saveMember(MemberBean memberBean);

    /**
     * remove all member's device authority
     * @param memberId
     */
    void removeMemberAuth(long homeId, long memberId);

    /**
     * query invite code with member
     * @param memberId id
     */
    void loadInvitation(long memberId);

    /**
     *  update info with member
     * @param memberBean
     */
    void saveMemberInfo(MemberBean memberBean);

    /**
     *  remove family member
     * @param memberId id
     */
    void removeMember(long memberId);

    /**
     *  query member
     * @param homeId id
     */
    void loadMembers(long homeId);
}
