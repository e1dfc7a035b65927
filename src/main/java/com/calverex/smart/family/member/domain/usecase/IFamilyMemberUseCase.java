/*
 * Queries a home's members, the signed-in member and each member's devices, all reporting through
 * IFamilyMemberDataCallback. getMember is the only default method and supplies the home for
 * queryMember.
 */
package com.calverex.smart.family.member.domain.usecase;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.api.bean.MemberDeviceBean;
import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback;

import java.util.List;
import java.util.Map;

/** A home's members and their devices. */
public interface IFamilyMemberUseCase {
    void getMemberDeviceList(long homeId, IFamilyMemberDataCallback<Map<String, List<MemberDeviceBean>>> callback);

    void queryCurrentMember(long homeId, IFamilyMemberDataCallback<MemberBean> callback);

    void queryMemberList(long homeId, IFamilyMemberDataCallback<List<MemberBean>> callback);

    void queryMember(long homeId, long userId, IFamilyMemberDataCallback<MemberBean> callback);

    /** The member of the current home with this id. */
    default void getMember(long memberId, IFamilyMemberDataCallback<MemberBean> callback) {
        // The home id comes from the family service's current home, so an implementer only needs
        // queryMember for getMember to work; memberId is passed on as queryMember's userId.
        AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        queryMember(familyService.getCurrentHomeId(), memberId, callback);
    }
}
