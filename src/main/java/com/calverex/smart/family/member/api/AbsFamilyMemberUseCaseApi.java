/*
 * Micro-service contract that FamilyMemberManager looks up by this class's name; subclasses supply
 * the member use case.
 */
package com.calverex.smart.family.member.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.family.member.IMemberUseCase;

public abstract class AbsFamilyMemberUseCaseApi extends MicroService {
    public AbsFamilyMemberUseCaseApi() {

    }

    public abstract IMemberUseCase getMemberUseCase();
}
