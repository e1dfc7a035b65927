/*
 * Declares the doorbell ring settings model: listing display items, adding or removing a ring,
 * choosing a sound and a volume, and routing item clicks, progress changes and check toggles by
 * ID.
 */
package com.tuya.smart.camera.model;

import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;

import java.util.List;

public interface ICameraDoorBellRingModel {
    /**
     * Handler message codes 10001 to 10006 for ring status, sound, volume, remove and click
     * events.
     */
    int MSG_RING_STATUS = 10001;
    int MSG_RING_SOUNDS_SELECT = 10002;
    int MSG_RING_VOLUMES = 10003;
    int MSG_CLICK_REMOVE = 10004;
    int MSG_RING_CLICK_SELECT = 10005;
    int MSG_RING_CLICK_VOLUMES = 10006;

    List<IDisplayableItem> getListShowData();

    void addRing(DoorBellRingMode mode);

    void removeRing(DoorBellRingMode mode);

    void controlRingVolume(int progress);

    void choiceRingSongs(DoorBellRingSoundsMode soundsMode);

    int getRingExistStatus();

    int getVolumeProgress();

    void onOperateClick(String ID);

    void onOpreateProgressChanged(String ID, int progress);

    void onOperateCheck(String id, boolean isChecked);
}
