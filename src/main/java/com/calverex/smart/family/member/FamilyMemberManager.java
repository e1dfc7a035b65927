/*
 * Finds the registered member use-case micro-service by the class name of
 * AbsFamilyMemberUseCaseApi and returns the use case it provides. It returns null when no such
 * service is registered. The lookup is repeated on every call to getMemberUseCase.
 */
package com.calverex.smart.family.member;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.family.member.api.AbsFamilyMemberUseCaseApi;

public class FamilyMemberManager implements IFamilyMemberManager {


    public static FamilyMemberManager create() {
        return new FamilyMemberManager();
    }

    private AbsFamilyMemberUseCaseApi memberUseCaseApi;

    @Override
    public IMemberUseCase getMemberUseCase() {
        memberUseCaseApi = (AbsFamilyMemberUseCaseApi) MicroServiceManager
                .getInstance().findServiceByInterface(AbsFamilyMemberUseCaseApi.class.getName());
        if (memberUseCaseApi != null){
            return memberUseCaseApi.getMemberUseCase();
        }

        return null;
    }
}
