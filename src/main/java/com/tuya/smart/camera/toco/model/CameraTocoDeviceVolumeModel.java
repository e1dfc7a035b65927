/*
 * Backs the device intercom-volume settings screen with one camera session. The constructor finds
 * the device bean, registers for camera events, builds the camera from that bean and then wraps
 * the camera in the function list. getListShowData turns the supported functions into display
 * items. Volume reads and writes go straight to the camera's config. Each result event is
 * forwarded to the handler as a message whose argument is 0 for success or 1 for failure.
 * onDestroy unregisters the listener that the constructor registered.
 */
package com.tuya.smart.camera.toco.model;

import android.content.Context;

import com.tocoPlayer.TOCOPlayer;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.camerasdk.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.tocoding.ITOCOCamera;
import com.tuya.smart.camera.camerasdk.tocoding.TOCOCameraManager;
import com.tuya.smart.camera.func.FuncTocoDeviceVolume;
import com.tuya.smart.camera.func.ICameraFunc;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class CameraTocoDeviceVolumeModel extends BaseModel implements CameraNotifyEvent, ICameraTocoDeviceVolumeModel {

    private ITOCOCamera mTOCOCamera;

    private DeviceBean mDeviceBean;

    private List<IDisplayableItem> mShowData = new ArrayList<>();

    private List<ICameraFunc> mFuncList = new ArrayList<>();

    /**
     * The order matters: the camera needs the device bean, and the function list needs the camera.
     */
    public CameraTocoDeviceVolumeModel(Context ctx, SafeHandler mHandler, String devId) {
        super(ctx, mHandler);
        this.mDeviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        ThingSdk.getEventBus().register(this);
        mTOCOCamera = TOCOCameraManager.generateTOCOCamera(ctx, mDeviceBean);
        initAllFuncList();
    }

    @Override
    public boolean isConnect() {
        return mTOCOCamera.isConnect();
    }

    @Override
    public void connect() {
        mTOCOCamera.connect();
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncTocoDeviceVolume(mTOCOCamera));
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        initShowData();
        return mShowData;
    }

    private void initShowData() {
        // Clearing the list first keeps repeated calls from adding the same items twice. Functions
        // that report themselves unsupported add nothing.
        mShowData.clear();
        for (ICameraFunc cameraFunc : mFuncList) {
            if (cameraFunc.isSupport()) {
                mShowData.addAll(cameraFunc.getDisplayableItemClassType(mContext));
            }
        }
    }

    private static final int VOLUME_RATIO = 10;

    @Override
    public int getVolume() {
        // Reads the config under the intercom-volume device type ordinal, which is the same key
        // that setVolume writes.
        return mTOCOCamera.getConfig(TOCOPlayer.DEVICETYPE.DeviceType_intercom_volume.ordinal());
    }

    @Override
    public void setVolume(int value) {
        // The value is divided by VOLUME_RATIO using integer division before it is sent as a
        // string. For example, 75 becomes "7" and 9 becomes "0".
        mTOCOCamera.setConfig(String.valueOf(value / VOLUME_RATIO), TOCOPlayer.DEVICETYPE.DeviceType_intercom_volume.ordinal());
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        switch (event.getAction()) {
            case TOCO_SET_DEVICE_VOLUME:
                setVolumeEventDeal(event);
                break;
            case TOCO_CONFIG:
                getConfigEventDeal(event);
                break;
            case CONNECT:
                connectEventDeal(event);
                break;
        }
    }

    /**
     * Sub-action START maps to message 1000 and OVER maps to 999. Status 1 gives argument 0 and
     * status 2 gives argument 1. Only a failed START carries the error message, and other
     * sub-actions or statuses send nothing.
     */
    private void connectEventDeal(CameraNotifyModel event) {
        switch (event.getStatus()) {
            case 1:
                if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
                    mHandler.sendMessage(MessageUtil.getMessage(1000, 0));
                } else if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.OVER) {
                    mHandler.sendMessage(MessageUtil.getMessage(999, 0));
                }
                break;
            case 2:
                if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
                    mHandler.sendMessage(MessageUtil.getMessage(1000, 1, event.getErrorMsg()));
                } else if (event.getSubAction() == CameraNotifyModel.SUB_ACTION.OVER) {
                    mHandler.sendMessage(MessageUtil.getMessage(999, 1));
                }
                break;
        }
    }

    private void setVolumeEventDeal(CameraNotifyModel event) {
        switch (event.getStatus()) {
            case 1:
                mHandler.sendMessage(MessageUtil.getMessage(1001, 0));
                break;
            case 2:
                mHandler.sendMessage(MessageUtil.getMessage(1001, 1));
                break;
        }
    }

    private void getConfigEventDeal(CameraNotifyModel event) {
        switch (event.getStatus()) {
            case 1:
                mHandler.sendMessage(MessageUtil.getMessage(1002, 0));
                break;
            case 2:
                mHandler.sendMessage(MessageUtil.getMessage(1002, 1));
                break;
        }
    }

    @Override
    public void disconnect() {
        mTOCOCamera.disconnectOnlyP2P();
    }

    @Override
    public void onDestroy() {
        ThingSdk.getEventBus().unregister(this);
    }
}
