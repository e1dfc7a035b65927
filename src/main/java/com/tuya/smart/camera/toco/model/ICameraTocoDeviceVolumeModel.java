/*
 * Declares a device volume model: connect state, reading and setting the volume, display items,
 * and two message codes for volume results.
 */
package com.tuya.smart.camera.toco.model;

import com.tuya.smart.camera.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraTocoDeviceVolumeModel {

    int MSG_SETTING_VOLUME = 0x3e9;

    int MSG_VOLUME = 0x3ea;

    void connect();

    void disconnect();

    void setVolume(int volume);

    int getVolume();

    boolean isConnect();

    List<IDisplayableItem> getListShowData();

}
