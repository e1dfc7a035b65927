/*
 * Answers a role check by passing the callback to its own FamilyMemberRepository, and releases
 * that repository in onDestroy.
 */
package com.calverex.smart.family.member.domain.usecase.impl;

import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.member.domain.data.source.FamilyMemberRepository;
import com.calverex.smart.family.member.domain.usecase.IMemberRoleUseCase;

public class MemberRoleUseCase implements IMemberRoleUseCase {

    private FamilyMemberRepository memberRepository;

    public static IMemberRoleUseCase create() {
        return new MemberRoleUseCase();
    }

    public MemberRoleUseCase(){
        memberRepository = new FamilyMemberRepository();
    }

    @Override
    public void checkRole(IFamilyMemberDataCallback<Boolean> callback) {
        memberRepository.checkRole(callback);
    }

    @Override
    public void onDestroy() {
        // The constructor always creates the repository, so no null check is needed here.
        memberRepository.onDestroy();
    }
}
