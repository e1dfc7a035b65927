/*
 * Lets the storage panel obtain door-lock versions of its parts: a CameraCloudModelForDoorLock for
 * cloud data, plus separate listeners for the cloud and playback views. Each getter builds a new
 * instance on every call, so repeated calls never share state, and the model is tied to the
 * caller's context and SafeHandler.
 */
package com.calverex.smart.doorlock.aov.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.doorlock.aov.model.CameraCloudModelForDoorLock;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;
import com.calverex.smart.ipc.panel.api.storage.AbsStorageCustomPanelMicroService;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService
public class DoorLockStorageCustomPanelService extends AbsStorageCustomPanelMicroService {
    @Override
    public ICameraCloudModel getCloudModel(@NonNull Context context, String devId, @NonNull SafeHandler handler) {
        return new CameraCloudModelForDoorLock(context, devId, handler);
    }

    @Override
    public ICameraStorageCustomListener getCloudCustomListener(String devId) {
        // Cloud and playback views get different listener classes, even though their shared
        // settings match.
        return new DoorLockCloudCustomListenerImpl(devId);
    }

    @Override
    public ICameraStorageCustomListener getPlaybackCustomListener(String devId) {
        return new DoorLockPlaybackCustomListenerImpl(devId);
    }
}
