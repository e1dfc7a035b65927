/*
 * One call: update a member from a MemberWrapperBean, with only success or an error code and
 * message reported back.
 */
package com.calverex.smart.family.member.domain.usecase;

import com.calverex.smart.family.member.callback.IFamilyMemberResultCallback;
import com.calverex.smart.family.member.domain.bean.MemberWrapperBean;

/** Changes a member's name and role. */
public interface IUpdateMemberUseCase {
    void updateMember(MemberWrapperBean bean, IFamilyMemberResultCallback callback);
}
