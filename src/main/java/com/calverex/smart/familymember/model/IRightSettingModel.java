/*
 * Declares loading of one member's scene and room authorizations within a home.
 */
package com.calverex.smart.familymember.model;

public interface IRightSettingModel {
    void loadSceneAuths(long homeId, long memberId);

    void loadRoomAuths(long homeId, long memberId);
}
