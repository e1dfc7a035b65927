/*
 * Invitation contract implemented by FamilyInvitationModel: accept by code, or agree or decline by
 * home id.
 */
package com.calverex.smart.family.main.model;

/**
 * 邀请界面
 */
public interface IFamilyInvitationModel {
    void acceptInvitation(String code);

    void processInvitation(long homeId, boolean isAgree);
}
