/*
 * Shared base for the camera models: it looks up a device bean by id and, when one exists,
 * subscribes to the SDK event bus and builds the camera object that subclasses drive. The getters
 * read through the bean and fall back to null or false when there is no bean. Device update events
 * refresh the bean, device removal closes the camera screens, and onDestroy ends the subscription.
 */
package com.tuya.smart.camera.model;

import android.content.Context;

import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.tuya.smart.camera.camerasdk.SyteNoCameraFactory;
import com.tuya.smart.camera.camerasdk.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

public abstract class BaseCameraModel extends BaseModel implements CameraNotifyEvent, IPanelModel {
    /**
     * Null when the id matched no device at construction, or after reset if the lookup no longer
     * finds the device.
     */
    protected DeviceBean mDeviceBean;

    protected ISyteNoCamera mSyteNoCamera;

    /**
     * Records that register ran, so onDestroy unregisters at most once.
     */
    private boolean mRegistered;


    public BaseCameraModel(Context ctx, String id, SafeHandler handler) {
        super(ctx, handler);
        mDeviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(id);
        if (mDeviceBean != null) {
            ThingSdk.getEventBus().register(this);
            mRegistered = true;
            // When the bean lookup returns null, mSyteNoCamera stays null and isInitCamera reports
            // false.
            mSyteNoCamera = SyteNoCameraFactory.generateSyteNoCamera(mDeviceBean);
        }
    }

    /**
     * 主动重置一下bean
     */
    protected void reset() {
        if (mDeviceBean != null) {
            // Looks up by the current bean's own device id and replaces the bean with the result,
            // so once the device can no longer be found every getter returns its null or false
            // default.
            mDeviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(mDeviceBean.getDevId());
        }
    }

    @Override
    public boolean isInitCamera(){
        return mSyteNoCamera != null;
    }

    @Override
    public String getDeviceName() {
        return mDeviceBean != null ? mDeviceBean.getName() : null;
    }

    @Override
    public String getProductId() {
        return mDeviceBean != null ? mDeviceBean.getProductId() : null;
    }

    @Override
    public boolean getIsOnline() {
        return mDeviceBean != null ? mDeviceBean.getIsOnline() : false;
    }

    public boolean isShare() {
        return mDeviceBean != null ? mDeviceBean.getIsShare() : false;
    }

    @Override
    public String getDevId() {
        return mDeviceBean != null ? mDeviceBean.getDevId() : null;
    }

    @Override
    public String getUUID() {
        return mDeviceBean != null ? mDeviceBean.getUuid() : null;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        if (CameraNotifyModel.ACTION.DEVICE_REMOVE == event.getAction()) {
            ActivityUtils.finishCamera();
        } else if (CameraNotifyModel.ACTION.DEVICE_UPDATE == event.getAction()) {
            reset();
        }
    }

    @Override
    public void onDestroy() {
        // Mirrors the constructor: registration happened only when a bean was found, so
        // unregistering is limited to the case recorded there.
        if (mRegistered) {
            ThingSdk.getEventBus().unregister(this);
            mRegistered = false;
        }
    }

}
