/*
 * Model operations on an existing member: rename, info and rights updates, admin toggling,
 * deletion and resending invitations, plus inherited grant and revoke.
 */
package com.tuya.smart.family.model;

import com.calverex.smart.family.base.api.bean.MemberBean;

public interface IFamilyMemberModel extends IRightSettingModel{
    void updateMemberName(MemberBean memberBean);
    void updateMemberInfo(MemberBean memberBean);
    void setAdmin(long memberId);
    void cancelAdmin(long memberId);
    void deleteMember(long memberId);
    void resendInvitation(MemberBean memberBean);
    void updateMemberRights(MemberBean memberBean);
}
