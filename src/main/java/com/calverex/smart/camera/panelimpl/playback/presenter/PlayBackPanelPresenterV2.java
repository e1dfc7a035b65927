/*
 * Playback panel presenter that answers capability questions and manages pausing for one device.
 * Most queries delegate to the model cast to IPlayBackModel and return false while no model
 * exists. The DP codes for AOV and OSD come from customListener, which is dereferenced without a
 * null check in isSupportAov and onCreate, so setCustomListener must be called before either.
 * setHidden records visibility, and onPause uses that flag together with the low-power check and
 * destroyCamera to decide whether to disconnect the device.
 */
package com.calverex.smart.camera.panelimpl.playback.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.panelimpl.playback.DefaultIPlayBackPanelMicroServiceImpl;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseModel;
import com.calverex.smart.ipc.panel.api.base.basemvp.callback.BaseConsumer;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoStatusBean;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackModel;
import com.calverex.smart.ipc.panel.api.playback.service.AbsPlayBackPanelMicroService;
import com.calverex.smart.ipc.panel.api.playback.service.IPlayBackPanelMicroService;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * 回放驱动类版本2
 */

public class PlayBackPanelPresenterV2 extends PlayBackPanelPresenter {
    /**
     * Written by setHidden and read in onPause, where a hidden panel on a low-power device leads
     * to a disconnect.
     */
    private boolean isPlayBackHidden = false;

    /**
     * 摄像机配置回调
     */
    protected ICameraStorageCustomListener customListener;

    public PlayBackPanelPresenterV2(String devId) {
        super(devId);
    }

    @Override
    @NonNull
    public ICameraStorageCustomListener getCustomListener() {
        return customListener;
    }

    @Override
    public boolean getRecordSwitch() {
        // Every model-backed query here follows the same rule: a null model gives false instead of
        // a call.
        return mIModel != null && ((IPlayBackModel) mIModel).getRecordSwitch();
    }

    @Override
    public void goPlaybackSet(Context context, String devId) {
        Bundle bundle = new Bundle();
        // The target page receives the device id under this bundle key.
        bundle.putString("extra_camera_uuid", devId);
        UrlRouter.execute(new UrlBuilder(context, "camera_record_switch").b(bundle));
    }

    @Override
    public boolean isDPSupportByCode(String dpCode) {
        return mIModel != null && ((IPlayBackModel) mIModel).isDPSupportByCode(dpCode);
    }

    @Override
    public boolean isShareDevice() {
        return mIModel != null && ((IPlayBackModel) mIModel).isShare();
    }

    @Override
    public boolean isSupportAov() {
        if (mIModel == null) {
            return false;
        }
        // AOV counts as supported if the model supports any one of the listener's codes; a null
        // array gives false.
        String[] aovDpCode = customListener.getDpCodesForAOVModeSupported();
        if (aovDpCode != null) {
            for (String code : aovDpCode) {
                if (mIModel.isDPSupportByCode(code)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isSupportPickup(String devId) {
        IThingIPCCore iThingIPCCore = ThingIPCSdk.getCameraInstance();
        // Without a camera core instance the answer is false.
        return iThingIPCCore != null ? iThingIPCCore.getCameraConfig(devId).isSupportPickup() : false;
    }

    @Override
    public boolean isSupportPlayBackV2() {
        return mIModel != null && ((IPlayBackModel) mIModel).isSupportPlayBackV2();
    }

    @Override
    public boolean isSupportRecordSet() {
        if (mIModel == null) {
            return false;
        }
        int sdcardState = ((IPlayBackModel) mIModel).stateSDCard();
        boolean existSwitchDp = mIModel.isDPSupportByCode("record_switch");
        L.e("[PLAYBACK]PlayBackPanelPresenter", "isSupportRecordSet,sdcardState=" + sdcardState + ",supportRecordSwitchDp=" + existSwitchDp);
        // Record settings need the "record_switch" DP and an SD card state other than 5. The
        // mIModel check repeats the early return above.
        return mIModel != null && sdcardState != 5 && existSwitchDp;
    }

    @Override
    public IPlayBackModel getModel() {
        // The model is created through the microservice helper, which uses
        // DefaultIPlayBackPanelMicroServiceImpl when no other implementation is registered.
        return (IPlayBackModel) MicroServiceHelper.create(AbsPlayBackPanelMicroService.class).setDefaultServiceImpl(DefaultIPlayBackPanelMicroServiceImpl.class).getService(IPlayBackPanelMicroService.class).getModelV2(b).getResult();
    }

    @Override
    public void onCreate() {
        // The superclass setup runs first, and showOsd is set only if a model exists afterwards;
        // it is true when the model supports the listener's OSD code.
        super.onCreate();
        if (mIModel != null) {
            showOsd = ((IPlayBackModel) mIModel).isDPSupportByCode(customListener.getOsdCode());
            L.e("[PLAYBACK]PlayBackPanelPresenter", "onCreate, showOsd=" + showOsd);
        }
    }

    @Override
    public void onPause() {
        // The presenter is marked as no longer in front before any teardown starts.
        isFront = false;
        if (mIModel != null) {
            // Recording is stopped here only while the activity is not finishing; playback is
            // stopped in both cases.
            if (!mIView.isActivityFinishing()) {
                stopRecordVideo(false);
            }
            stopPlayBack();
            boolean isSupportLowerPower = isSupportLowerPower();
            L.e("[PLAYBACK]PlayBackPanelPresenter", "onPause,destroyCamera=" + destroyCamera + ",mIsPlayBackHidden=" + isPlayBackHidden + ",isLowerPowerDevice=" + isSupportLowerPower);
            // Disconnects when destroyCamera is set, or when the device is low power and the panel
            // is hidden.
            if (destroyCamera || (isSupportLowerPower && isPlayBackHidden)) {
                disconnectDevice();
            }
            // A download still in progress is stopped on pause.
            if (mIModel.isDownloading()) {
                stopDownLoad();
            }
        }
    }

    @Override
    public void setCustomListener(@NonNull ICameraStorageCustomListener listener) {
        this.customListener = listener;
    }

    @Override
    public void setHidden(boolean hidden) {
        isPlayBackHidden = hidden;
        L.e("[PLAYBACK]PlayBackPanelPresenter", "setHidden: " + hidden);
    }

    @Override
    protected boolean isSupportLowerPower() {
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(b);
        String parentDid = null;
        boolean isSupportLowPowerWakeUp = false;
        if (deviceBean != null) {
            isSupportLowPowerWakeUp = deviceBean.isSupportLowPowerWakeUp();
            parentDid = deviceBean.getParentDevId();
        }
        boolean oldLowerPower = super.isSupportLowerPower();
        L.e("[PLAYBACK]PlayBackPanelPresenter", "isSupportLowerPower=" + isSupportLowPowerWakeUp + ",oldSupportLowerPower=" + oldLowerPower + ",parentDid=" + parentDid);
        // Low power holds if the device supports low-power wake-up and has no parent device id, or
        // if the superclass check says so. For example, wake-up support with an empty or null
        // parentDid gives true, while a non-empty parentDid defers to the superclass result.
        return ((isSupportLowPowerWakeUp && TextUtils.isEmpty(parentDid)) || oldLowerPower);
    }

    @Override
    public void videoViewClick(boolean playBtnShowing, BaseConsumer<VideoStatusBean> callback) {
        if (mIModel != null) {
            // The callback gets a snapshot of the recording state, quick-play support and the
            // current play status, built before any further status check.
            boolean isSupportQuick = ((IPlayBackModel) mIModel).getQuickPlayConfig().isSupport();
            VideoStatusBean videoStatusBean = new VideoStatusBean(isRecording(), isSupportQuick, getPlayStatus());
            if (null != callback) {
                callback.accept(videoStatusBean);
            }
            if (playBtnShowing && !isSupportQuick) {
                if (getPlayStatus() != VideoPlayStatus.PlayStatus.PLAY) {
                    getPlayStatus();
                }
            }
        }
    }
}
