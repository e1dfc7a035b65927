/*
 * Grants or revokes one authorisation, by id, for one member.
 */
package com.tuya.smart.family.model;

public interface IRightSettingModel {
    void grantRights(long memberId, long authId);
    void revokeRights(long memberId, long authId);
}
