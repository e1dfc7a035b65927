/*
 * Keeps the storage panel's state for one camera and decides whether the cloud and playback "more"
 * entries should show. Callers set flags for SD card presence, watch and control permissions on
 * cloud and SD card, and which playback menu items are supported. The two isShowMore methods
 * combine those flags with live capability checks. The constructor looks up the device bean and
 * registers a device manager for the camera, plus a second one for the parent station when the
 * provider value is 3. The SD card check asks the camera manager first and then the station
 * manager. onDestroy unregisters and destroys both managers.
 */
package com.calverex.smart.camera.panelimpl.storage;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.storage.IStorageModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class StorageModel implements IStorageModel, OnDeviceChangedListener {
    private String devId;
    protected IThingMqttCameraDeviceManager cameraManager;
    protected int sdkProvider;
    protected String parentDevId;
    protected String nodeId;
    protected IThingMqttCameraDeviceManager stationManager;

    /**
     * Starts true, so playback stays hidden until a caller reports a card with
     * setHasNoSdcard(false).
     */
    private boolean noSdcard = true;
    private boolean cloudWatchPermission = false;
    private boolean sdcardWatchPermission = false;
    private boolean cloudControlPermission = false;
    private boolean sdcardControlPermission = false;
    /**
     * Both show flags start true while every permission and menu-support flag starts false, so
     * nothing shows until the setters grant permissions.
     */
    private boolean showMoreOfCloud = true;
    private boolean showMoreOfPlayback = true;
    private boolean supportSdcardRecordSet = false;
    private boolean supportSdcardDelete = false;
    private boolean supportSdcardDownload = false;

    protected DeviceBean deviceBean;

    public StorageModel(String devId) {
        this.devId = devId;
        // The manager is created and registered before the bean lookup, so it exists even when the
        // bean is missing, and onDestroy still releases it.
        cameraManager = new MqttIPCCameraDeviceManager(devId, this, 0, this);
        cameraManager.registerDeviceListener();
        deviceBean = ThingIPCSdk.getHomeProxy()
                .getDataInstance().getDeviceBean(devId);
        // When the device is not found, the camera screen is finished and construction stops.
        // sdkProvider stays 0, parentDevId and nodeId stay null, and no station manager is made.
        if (deviceBean == null) {
            ActivityUtils.finishCamera();
            return;
        }
        sdkProvider = CameraConstant.getSdkProvider(deviceBean);
        // Only provider value 3 records the parent id and node id and gets a station manager. Any
        // other value returns here, leaving stationManager null, so isSupportStationSDState
        // returns false.
        if (sdkProvider == 3) {
            parentDevId = deviceBean.getParentDevId();
            nodeId = deviceBean.getNodeId();
        } else {
            return;
        }
        // sub-device: also track the parent station
        stationManager = new MqttIPCCameraDeviceManager(parentDevId, this, 1, this);
        stationManager.registerDeviceListener();
    }

    @Override
    public void attach(Lifecycle lifecycle) {

    }

    @Override
    public void detach() {

    }

    @Override
    public void setHasNoSdcard(boolean status) {
        noSdcard = status;
    }

    @Override
    public boolean hasNoSdcard() {
        return noSdcard;
    }

    @Override
    public void setHasCloudWatchPermission(boolean has) {
        cloudWatchPermission = has;
    }

    @Override
    public boolean hasCloudWatchPermission() {
        return cloudWatchPermission;
    }

    @Override
    public void setHasSdcardWatchPermission(boolean has) {
        sdcardWatchPermission = has;
    }

    @Override
    public boolean hasSdcardWatchPermission() {
        return sdcardWatchPermission;
    }

    @Override
    public void setHasCloudControlPermission(boolean has) {
        cloudControlPermission = has;
    }

    @Override
    public boolean hasCloudControlPermission() {
        return cloudControlPermission;
    }

    @Override
    public void setHasSdcardControlPermission(boolean has) {
        sdcardControlPermission = has;
    }

    @Override
    public boolean hasSdcardControlPermission() {
        return sdcardControlPermission;
    }

    @Override
    public void setShowMorOfCloud(boolean show) {
        showMoreOfCloud = show;
    }

    @Override
    public boolean isShowMorOfCloud() {
        return showMoreOfCloud;
    }

    @Override
    public void setShowMorOfPlayback(boolean show) {
        showMoreOfPlayback = show;
    }

    @Override
    public boolean isShowMorOfPlayback() {
        return showMoreOfPlayback;
    }

    /**
     * These three flags feed isShowMoreForPlayback, where any one of them being true is enough.
     */
    @Override
    public void setPlaybackRightMenuItemStatus(boolean isSdcardRecordSet, boolean isSdcardDelete, boolean isSdcardDownload) {
        supportSdcardRecordSet = isSdcardRecordSet;
        supportSdcardDelete = isSdcardDelete;
        supportSdcardDownload = isSdcardDownload;
    }

    @Override
    public boolean isShowMoreForCloud() {
        // All four conditions must hold. For example, with both permissions granted and
        // showMoreOfCloud true, an unsupported cloud still yields false. The log line is written
        // at error level on every call.
        boolean isSupport = isSupportCloudStorage(devId);
        L.e("[STORAGE]StorageModel", "isShowMoreForCloud,hasCloudWatchPermission=" + cloudWatchPermission +
                ",hasCloudControlPermission=" + cloudControlPermission + ",isSupportCloud=" + isSupport +
                ",isShowMorOfCloud=" + showMoreOfCloud);
        return showMoreOfCloud && isSupport && cloudWatchPermission && cloudControlPermission;
    }

    @Override
    public boolean isShowMoreForPlayback() {
        boolean isSupportSdcardRecordSet = supportSdcardRecordSet;
        boolean isSupportSdcardDelete = supportSdcardDelete;
        boolean isSupportSdcardDownload = supportSdcardDownload;
        boolean isSupport = isSupportSdcardStorage(devId);
        // If only download is supported (false, false, true), this is true. It is false only when
        // all three are false.
        boolean isAllRightMenuItemEnabled = isSupportSdcardRecordSet || isSupportSdcardDelete || isSupportSdcardDownload;
        L.e("[STORAGE]StorageModel", "isShowMoreForPlayback,hasSdcardWatchPermission=" + sdcardWatchPermission +
                ",hasSdcardControlPermission=" + sdcardControlPermission +
                ",hasNoSdcard=" + noSdcard +
                ",isSupportSdcard=" + isSupport + ",isShowPlaybackMoreItem=" + showMoreOfPlayback +
                ",isAllRightMenuItemEnabled=" + isAllRightMenuItemEnabled +
                ",isSupportSdcardRecordSet=" + isSupportSdcardRecordSet +
                ",isSupportSdcardDelete=" + isSupportSdcardDelete + ",isSupportSdcardDownload=" + isSupportSdcardDownload);
        // Example: card present, both SD permissions, SD supported, show flag true and download
        // supported gives true. The same state with noSdcard still true gives false.
        return showMoreOfPlayback && isSupport && sdcardWatchPermission && sdcardControlPermission && !noSdcard && isAllRightMenuItemEnabled;
    }

    @Override
    public boolean isSupportCloudStorage(String devId) {
        // If no cloud service is available the answer is false rather than an exception.
        IThingIPCCloud iThingIPCCloud = ThingIPCSdk.getCloud();
        if (iThingIPCCloud != null) {
            return iThingIPCCloud.isSupportCloudStorage(devId);
        }
        return false;
    }

    @Override
    public boolean isSupportSdcardStorage(String devId) {
        boolean isSupport = false;
        if (cameraManager != null) {
            isSupport = cameraManager.isSupportSdcard();
        }
        // The station is consulted only when the camera itself reports no SD support and the bean
        // has a non-empty parent id. After onDestroy the bean is null, so this fallback is
        // skipped.
        if (!isSupport && deviceBean != null && !TextUtils.isEmpty(deviceBean.getParentDevId())) {
            isSupport = isSupportStationSDState(deviceBean.getParentDevId());
        }
        return isSupport;
    }

    @Override
    public boolean isSupportStationSDState(String devId) {
        // stationManager is null unless the constructor reached the provider-3 branch, so the
        // result is false in every other case.
        if (stationManager != null) {
            return stationManager.isStationSupportSdcard();
        }
        return false;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Each manager is unregistered before being destroyed. stationManager may be null when the
        // device was not a provider-3 sub-device.
        if (cameraManager != null) {
            cameraManager.unregisterDeviceListener();
            cameraManager.onDestroy();
        }

        if (stationManager != null) {
            stationManager.unregisterDeviceListener();
            stationManager.onDestroy();
        }
        deviceBean = null;
    }

    /**
     * These listener callbacks are empty, so device status, data point or removal events change no
     * flag. State changes only through the setters.
     */
    @Override
    public void onDeviceStatusChanged(boolean isOnline) {

    }

    @Override
    public void onDeviceNetworkStatusChanged(boolean isOnline) {

    }

    @Override
    public void onDeviceDpUpdate(String dpStr) {

    }

    @Override
    public void onDeviceInfoUpdate() {

    }

    @Override
    public void onDeviceRemoved() {

    }
}
