/*
 * Marked with ThingService, this subclass builds a new MemberUseCase on every call, so use cases
 * held in fields are never shared between callers.
 */
package com.calverex.smart.family.member.domain;

import com.calverex.smart.family.member.IMemberUseCase;
import com.calverex.smart.family.member.api.AbsFamilyMemberUseCaseApi;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService
public class FamilyMemberUseCaseApiImpl extends AbsFamilyMemberUseCaseApi {

    @Override
    public IMemberUseCase getMemberUseCase() {
        return MemberUseCase.create();
    }
}
