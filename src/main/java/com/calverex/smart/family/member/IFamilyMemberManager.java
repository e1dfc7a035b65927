package com.calverex.smart.family.member;

/**
 * Hands out the family member use case.
 */
public interface IFamilyMemberManager {

    IMemberUseCase getMemberUseCase();
}
