/*
 * Family settings actions: editing family info and member roles; loading invitation messages,
 * members and the city for a location; leaving or removing a family. getCurrentFamily is the one
 * member that returns a bean directly.
 */
package com.calverex.smart.family.model;

import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.bean.FamilyBean;

public interface IFamilySettingModel {
    void updateFamilyInfo(FamilyBean familyBean);

    void updateMemberRole(MemberBean mMemberInfo);

    void resetState();

    void loadInvitationMessage(long familyId);

    void leaveFamily(long familyId, long memberId);

    void removeFamily(long familyId);

    void loadMemberList(long familyId);

    FamilyBean getCurrentFamily();

    void loadCityByLocation(double longitude, double latitude);
}
