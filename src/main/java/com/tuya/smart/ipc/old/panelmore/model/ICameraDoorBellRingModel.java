/*
 * Model contract that supplies displayable items and takes ring switch, ringtone and int value
 * changes keyed by string codes. It sets a listener of one imported type, and adds and removes
 * listeners of another. Ring duration and volume are read back as ints.
 */
package com.tuya.smart.ipc.old.panelmore.model;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

import unnamed.ChimeRingTuneValue;
import unnamed.DeviceLightParams;

public interface ICameraDoorBellRingModel {

    List<IDisplayableItem> getDisplayItems();

    void setRingSwitch(String id, boolean isCheck);


    void selectRingtone(String ringCode);


    void onDestroy();


    void setSettingListener(ChimeRingTuneValue viewCallback);

    void setRingListener(DeviceLightParams mIDataCallback);


    int getRingDuration();

    int getRingVolume();


    void setRingVolume(int time);

    void updateRingValue(String code, int value);

    void removeRingListener(DeviceLightParams object);
}
