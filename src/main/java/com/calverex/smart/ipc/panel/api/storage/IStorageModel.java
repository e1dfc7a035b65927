/*
 * Each flag has a setter paired with its getter, so the model holds what the screen reports and
 * answers it back later. The isSupport queries instead take a device id and have no setter.
 */
package com.calverex.smart.ipc.panel.api.storage;

import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseModel;

/**
 * Storage panel model: permission and SD card flags reported by the screen, and whether the cloud
 * and playback "more" menus should show.
 */
public interface IStorageModel extends IBaseModel {

    void setHasNoSdcard(boolean status);

    boolean hasNoSdcard();

    void setHasCloudWatchPermission(boolean has);

    boolean hasCloudWatchPermission();

    void setHasSdcardWatchPermission(boolean has);

    boolean hasSdcardWatchPermission();

    void setHasCloudControlPermission(boolean has);

    boolean hasCloudControlPermission();

    void setHasSdcardControlPermission(boolean has);

    boolean hasSdcardControlPermission();

    void setShowMorOfCloud(boolean show);

    boolean isShowMorOfCloud();

    void setShowMorOfPlayback(boolean show);

    boolean isShowMorOfPlayback();

    /**
     * Sets three playback menu flags in one call: the SD card record setting, delete and download.
     */
    void setPlaybackRightMenuItemStatus(boolean isSdcardRecordSet, boolean isSdcardDelete, boolean isSdcardDownload);

    /**
     * Has no setter in this interface, unlike isShowMorOfCloud.
     */
    boolean isShowMoreForCloud();

    boolean isShowMoreForPlayback();

    boolean isSupportCloudStorage(String devId);

    boolean isSupportSdcardStorage(String devId);

    boolean isSupportStationSDState(String devId);
}
