/*
 * Declares room creation and listing with no arguments and no return values.
 */
package com.tuya.smart.sdk.api.bluemesh;

public interface ITuyaRoomManager {

    void createRoom();

    void getRoomList();
}
