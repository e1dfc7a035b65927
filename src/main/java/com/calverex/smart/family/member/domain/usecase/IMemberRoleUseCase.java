package com.calverex.smart.family.member.domain.usecase;

import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback;

/** Whether the signed-in account may manage the home's members. */
public interface IMemberRoleUseCase {
    void checkRole(IFamilyMemberDataCallback<Boolean> callback);

    void onDestroy();
}
