package com.calverex.security.vas.dealercode.repository.bean;

/**
 * One home of the security upgrade information ({@link SecurityUpgradeBean#getHomeInfos()}). No
 * caller reads a field of it yet.
 */
public class SecurityFamilyBean {
}
