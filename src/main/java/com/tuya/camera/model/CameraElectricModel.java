/*
 * Builds the settings list for a camera's battery features and manages its low-power alert
 * threshold. The constructor resolves the device into a camera object, wraps it in three feature
 * objects and subscribes to the event bus. getListShowData rebuilds the visible items from the
 * features that report support. A threshold is kept locally until putElectricLowPowerLevelValue
 * writes it to the camera, and low-power-tip events reach the handler as message 1.
 */
package com.tuya.camera.model;

import android.content.Context;

import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.SpaceItem;
import com.tuya.smart.camera.func.FuncElectric;
import com.tuya.camera.func.FuncElectricLowPowerTip;
import com.tuya.camera.func.FuncElectricMode;
import com.tuya.smart.camera.func.ICameraFunc;
import com.tuya.cameralib.sdk.ISyteNoCamera;
import com.tuya.cameralib.sdk.SyteNoCameraFactory;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.cameralib.sdk.event.model.CameraNotifyModel;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class CameraElectricModel extends BaseModel implements ICameraElectricModel, CameraNotifyEvent {
    private ISyteNoCamera mSyteNoCamera;
    /**
     * Default threshold of 20, written by putElectricLowPowerLevelValue if setLowPowerLevelValue
     * was never called.
     */
    private int mLowPowerValue = 20;

    public CameraElectricModel(Context context, SafeHandler handler, String devId) {
        super(context, handler);
        // The lists declared below already exist here, because field initializers run right after
        // super() and before the rest of the constructor body.
        initData(devId);
        ThingSdk.getEventBus().register(this);
    }

    private List<ICameraFunc> mAllFuncList = new ArrayList<>();

    private List<IDisplayableItem> mShowData = new ArrayList<>();

    private void initData(String devId) {
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        mSyteNoCamera = SyteNoCameraFactory.generateSyteNoCamera(deviceBean);
        mAllFuncList.add(new FuncElectric(mSyteNoCamera));
        mAllFuncList.add(new FuncElectricMode(mSyteNoCamera));
        mAllFuncList.add(new FuncElectricLowPowerTip(mSyteNoCamera));
    }

    private void initShowData() {
        // Clearing first keeps repeated calls from duplicating entries; items follow one leading
        // spacer in the order electric, mode, low-power tip.
        mShowData.clear();
        mShowData.add(new SpaceItem());
        for (ICameraFunc iCameraFunc : mAllFuncList) {
            if (iCameraFunc.isSupport()) {
                mShowData.addAll(iCameraFunc.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        // Rebuilt on every call and returned as the same list instance, so earlier holders of the
        // list see the new contents.
        initShowData();
        return mShowData;
    }

    @Override
    public void setLowPowerLevelValue(int value) {
        mLowPowerValue = value;
    }

    @Override
    public int getLowPowerLevelValue() {
        // Reads the camera's current value rather than mLowPowerValue, so a set without a put is
        // not reflected here; the value must be an Integer.
        return (Integer) mSyteNoCamera.getElectricLowPowerTipValue();
    }

    @Override
    public void putElectricLowPowerLevelValue() {
        mSyteNoCamera.setElectricLowPowerTipValue(mLowPowerValue);
    }

    private void operateLowPowerTip(CameraNotifyModel cameraNotifyModel) {
        // The event's payload is not used; only the notification is forwarded.
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        if (cameraNotifyModel.getAction() == CameraNotifyModel.ACTION.ELECTRIC_LOW_POWER_TIP) {
            operateLowPowerTip(cameraNotifyModel);
        }
    }

    @Override
    public void onDestroy() {
        ThingSdk.getEventBus().unregister(this);
    }
}
