/*
 * A single call that takes a MemberWrapperBean and reports either a String result or an error code
 * and message through IFamilyMemberDataCallback.
 */
package com.calverex.smart.family.member.domain.usecase;

import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.member.domain.bean.MemberWrapperBean;

/** Links an account to a member. */
public interface IMemberAccountUseCase {
    void addMemberAccount(MemberWrapperBean memberWrapperBean, IFamilyMemberDataCallback<String> callback);
}
