package com.calverex.smart.family.member.domain.usecase;

import com.calverex.smart.family.member.callback.IFamilyMemberResultCallback;

/** Takes a member out of a home. */
public interface IRemoveMemberUseCase {
    void removeMember(long homeId, long memberId, IFamilyMemberResultCallback callback);
}
