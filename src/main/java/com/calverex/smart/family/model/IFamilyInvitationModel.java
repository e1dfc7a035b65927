/*
 * Accepting or declining a family invitation by home id, or joining a family from a configuration
 * URL.
 */
package com.calverex.smart.family.model;

public interface IFamilyInvitationModel {
    void processInvitation(long homeId, boolean isAccept);

    void joinFamily(String configUrl);
}
