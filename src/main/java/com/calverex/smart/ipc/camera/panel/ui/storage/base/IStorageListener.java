package com.calverex.smart.ipc.camera.panel.ui.storage.base;

import android.widget.RelativeLayout;

import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;

/**
 * What the storage panel (CameraStoragePanelActivity) gives its cloud and SD card pages and their
 * assists: the camera, the panel's size and video layout, its loading state, the permissions and
 * menu state that the pages report, and the orientation that they ask for.
 */
public interface IStorageListener {

    String getDevId();

    /** The page's customisation: the cloud page's when {@code cloudType}, else the SD card page's. */
    ICameraStorageCustomListener getCustomListener(boolean cloudType);

    RelativeLayout.LayoutParams getVideoLayoutParams(boolean isFullscreen);

    int getPanelWidth();

    int getPanelHeight();

    void showLoading();

    void hideLoading();

    void updateControlPermission(boolean cloudType, boolean hasControlPermission);

    void updateWatchPermission(boolean cloudType, boolean hasWatchPermission);

    void updatePlaybackMenuStatus(boolean isCrossDayPlaybackSupported, boolean addStorageAlert,
            boolean hasNoStorageService);

    /** A time range is being picked on the time bar ({@code true}) or no longer is. */
    void onTimeBarSelected(boolean isStartSelectedTime);

    void requestLandscape();

    void onPortraitRequested();
}
