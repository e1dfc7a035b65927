/*
 * Listens on the SDK event bus for door-bell picture notifications and reports the camera's
 * current door-bell picture to the handler. The constructor registers and builds the camera only
 * when a DeviceBean is given, and onDestroy unregisters under the same condition, which keeps the
 * two calls paired.
 */
package com.tuya.smart.camera.model;

import android.content.Context;

import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.tuya.smart.camera.camerasdk.SyteNoCameraFactory;
import com.tuya.smart.camera.camerasdk.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.bean.DeviceBean;

public class DoorBellModel extends BaseModel implements CameraNotifyEvent, IDoorBellModel {
    private static final String TAG = "DoorBellModel";

    private ISyteNoCamera mSyteNoCamera;
    private DeviceBean mDeviceBean;


    public DoorBellModel(Context context, SafeHandler safeHandler, DeviceBean deviceBean) {
        super(context, safeHandler);

        mDeviceBean = deviceBean;
        // With a null bean nothing is registered and mSyteNoCamera stays null, so no bus events
        // reach this model.
        if (mDeviceBean != null) {
            ThingSdk.getEventBus().register(this);
            mSyteNoCamera = SyteNoCameraFactory.generateSyteNoCamera(mDeviceBean);
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        L.d(TAG, "CameraNotifyModel " + event.toString());

        switch (event.getAction()) {
            case DOOR_BELL_PICTURE:
                doorBellPictureEventDeal(event);
                break;

            default:
                break;
        }
    }

    private void doorBellPictureEventDeal(CameraNotifyModel event) {
        // The picture is read from the camera, not from the event. A non-null result is posted in
        // string form with code 1001; null is reported as error 1002.
        Object pic = mSyteNoCamera.getDoorBellPicture();
        if (pic != null) {
            resultSuccess(1001, String.valueOf(pic));
        } else {
            resultError(1002, "door_bell_picture_error", "null");
        }
    }

    @Override
    public void onDestroy() {
        if (mDeviceBean != null) {
            ThingSdk.getEventBus().unregister(this);
        }
    }

}
