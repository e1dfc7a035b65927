/*
 * Applies the same display settings as the cloud listener to the playback panel: hidden top-right
 * item and AOV logo, centred "basic_osd" overlay, portrait event images, vertical-only full screen
 * and a 5-second event time range. It does not override getTitle or queryCloudInfo, so whatever
 * the base listener does for those applies here.
 */
package com.calverex.smart.doorlock.aov.impl;

import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;

public class DoorLockPlaybackCustomListenerImpl extends ICameraStorageCustomListener {
    public DoorLockPlaybackCustomListenerImpl(String mDevId) {
        super(mDevId);
    }

    @Override
    public boolean isSupportFullScreen() {
        return false;
    }

    @Override
    public boolean isSupportVerticalFullScreen() {
        return true;
    }

    @Override
    public String[] getDpCodesForAOVModeSupported() {
        // Must stay in step with the cloud listener's list, which names the same single DP code.
        return new String[]{"record_mode_aov_switch"};
    }

    @Override
    public boolean isPortraitEventImage() {
        return true;
    }

    @Override
    public boolean isShowAOVLogo() {
        return false;
    }

    @Override
    public String getOsdCode() {
        return "basic_osd";
    }

    @Override
    public boolean isShowTopRightItem() {
        return false;
    }

    @Override
    public boolean isOSDMarkCenterPosition() {
        return true;
    }

    @Override
    public int getEventTimeErrorRangeSecond() {
        return 5;
    }

    @Override
    public boolean needsProductAbilityValidation() {
        return false;
    }
}
