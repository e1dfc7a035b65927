/*
 * One operation: add a member from a MemberWrapperBean, with a MemberBean delivered to the data
 * callback on success.
 */
package com.calverex.smart.family.member.domain.usecase;

import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.member.domain.bean.MemberWrapperBean;

/** Adds a member to a home. */
public interface IAddMemberUseCase {
    void addMember(MemberWrapperBean memberWrapperBean, IFamilyMemberDataCallback<MemberBean> callback);
}
