/*
 * Getter and setter for a room id typed as a nullable Long.
 */
package com.tuya.smart.homepage.device.list.api;

public interface IRoomIdHolder {

    void setRoomId(Long id);

    Long getRoomId();
}
