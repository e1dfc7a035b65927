package com.tuya.smart.family.member;

/**
 * Marker interface that declares no methods.
 */
public interface IFamilyMemberManager {

}
