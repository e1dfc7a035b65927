/*
 * Base camera panel model that looks up a DeviceBean from the ThingHomeSdk data instance and
 * answers device queries from it. Each getter returns null or false while the bean is missing, so
 * callers never touch the bean directly. The onResume and onPause methods toggle the isFont flag,
 * and onPause also releases the audio route.
 */
package com.tuya.smart.ipc.camera.tocopanel.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import unnamed.AudioRouteHelper;
import unnamed.CameraDeviceChecker;

public abstract class BaseCameraModel extends BaseModel implements IPanelModel {

    protected DeviceBean mDeviceBean;
    protected boolean isFont;

    /**
     * The bean is looked up by the uuid argument; if none is found, CameraDeviceChecker is told
     * and mDeviceBean stays null for the model's life.
     */
    public BaseCameraModel(Context context, String uuid, SafeHandler handler) {
        super(context, handler);
        this.mDeviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(uuid);
        if (null == mDeviceBean) {
            CameraDeviceChecker.onDeviceMissing();
        }
    }

    /**
     * This looks the bean up again by its own devId to pick up fresh data, and does nothing while
     * the bean is null. A failed lookup here leaves the field null afterwards.
     */
    protected void reset() {
        if (mDeviceBean != null) {
            mDeviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(mDeviceBean.getDevId());
        }
    }

    @Override
    public String getDeviceName() {
        if (mDeviceBean != null) {
            return mDeviceBean.getName();
        }
        return null;
    }

    public String getProductId() {
        if (mDeviceBean != null) {
            return mDeviceBean.getProductId();
        }
        return null;
    }

    public boolean getIsOnline() {
        return inOnline();
    }

    public boolean inOnline() {
        if (mDeviceBean != null) {
            return mDeviceBean.getIsOnline();
        } else {
            return false;
        }
    }

    @Override
    public String getDevId() {
        if (mDeviceBean != null) {
            return mDeviceBean.getDevId();
        }
        return null;
    }

    @Override
    public String getUUID() {
        if (mDeviceBean != null) {
            return mDeviceBean.getUuid();
        }
        return null;
    }

    public boolean isShare() {
        return mDeviceBean != null && mDeviceBean.getIsShare();
    }

    /**
     * These are subclass defaults: not initialised, provider 0, not connected.
     */
    @Override
    public boolean isInitCamera() {
        return false;
    }

    public int getSdkProvider() {
        return 0;
    }

    public boolean isConnect() {
        return false;
    }

    /**
     * isFont is true only between onResume and the next onPause.
     */
    public void onResume() {
        isFont = true;
    }

    public void onPause() {
        isFont = false;
        // The audio route is released on every pause, not only on destroy.
        AudioRouteHelper.release(mContext);
    }

    @Override
    public void onDestroy() {

    }
}
