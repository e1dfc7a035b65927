/*
 * Contract for family settings: loading a family's detail, editing its name, location and members,
 * transferring ownership and changing roles. Only getFamily returns a value; everything else is
 * void.
 */
package com.calverex.smart.family.main.model;

import androidx.annotation.Nullable;

import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.base.api.bean.MemberBean;

public interface IFamilySettingModel {
    void loadFamilyDetail(long homeId, FamilyBean familyBean);

    void updateName(String name);

    void updateLocation(double lon, double lat);

    void saveFamily(FamilyBean familyBean);

    FamilyBean getFamily();

    void loadMembers();

    void transferOwner(long homeId, long ownerId);

    void removeMember(long memberId);

    void updateMember(long memberId, MemberBean memberBean);

    void updateRole(long role, int type, @Nullable Long ownerId);
}
