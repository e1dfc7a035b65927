package com.tuya.smart.familymember.model;

import com.calverex.smart.familymember.model.IRightSettingModel;

import com.calverex.smart.family.base.api.bean.MemberBean;

/**
 * Contract for the family member screen model; member and home ids are passed as long values.
 */
public interface IFamilyMemberModel extends IRightSettingModel {

    /**
     * 更新家人
     */
    void modifyMember(MemberBean bean);

    /**
     * 查询家人信息
     */
    void queryMemberDetail(long id);

    /**
     * 邀请家人
     */
    void inviteMember(MemberBean bean);

    /**
     * 加载家人列表
     */
    void loadMembers(long homeId);

    /**
     * 删除家人
     *
     * @param id 家人的id
     */
    void removeMember(long id);

    /**
     * 更新家人权限
     *
     * @param id 家人的id
     */
    void updateMemberRole(long id, long role);

    /**
     * 退出家庭
     *
     * @param id 家庭id
     */
    void leaveFamily(long id);
}
