package com.calverex.smart.ipc.panel.api.playback.contract;

import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;

/**
 * What the playback model tells its presenter about the device: sleep, SD card format and its
 * progress, the cloud storage banner, and whether a lost connection is handled elsewhere.
 */
public interface IModelListener {

    void onDevSleep(boolean sleep, String devId, String reason);

    void onSdcardFormat(boolean success, String errorCode);

    void onSdcardFormatPercent(boolean success, Object object);

    void onBannerInfoFail(CameraCloudBannerBean bean);

    void onBannerInfoSuccess(CameraCloudBannerBean bean);

    /** True when the listener reconnects itself, so the model does not. */
    boolean interceptReConnect();
}
