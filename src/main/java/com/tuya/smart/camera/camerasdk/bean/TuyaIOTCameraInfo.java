package com.tuya.smart.camera.camerasdk.bean;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorTalkListener;

import java.lang.ref.WeakReference;

/**
 * One camera registered with TuyaCameraSDK: the camera object (its id is that object's identity
 * hash, which the SDK's frame callbacks carry back) and the weakly held listeners for its frames
 * and its talk echo.
 */
public class TuyaIOTCameraInfo {
    private Object objCamera;
    private int id;
    private WeakReference<IRegistorIOTCListener> mIRegistorListener;
    private WeakReference<IRegistorTalkListener> iRegistorTalkListener;

    public void setObjCamera(Object objCamera) {
        this.objCamera = objCamera;
        this.id = System.identityHashCode(objCamera);
    }

    public int getId() {
        return id;
    }

    public WeakReference<IRegistorIOTCListener> getmIRegistorListener() {
        return mIRegistorListener;
    }

    public void setIRegistorListener(WeakReference<IRegistorIOTCListener> listener) {
        this.mIRegistorListener = listener;
    }

    public WeakReference<IRegistorTalkListener> getIRegistorTalkListener() {
        return iRegistorTalkListener;
    }

    public void setIRegistorTalkListener(WeakReference<IRegistorTalkListener> listener) {
        this.iRegistorTalkListener = listener;
    }
}
