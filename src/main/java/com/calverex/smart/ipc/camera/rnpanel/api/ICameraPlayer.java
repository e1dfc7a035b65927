package com.calverex.smart.ipc.camera.rnpanel.api;

import android.view.View;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * The camera React Native panel's video view player: it makes the view and takes each of the view's
 * properties from the panel's JS; it hears the React context's lifecycle to pause and resume the view.
 */
public interface ICameraPlayer<T extends View> extends LifecycleEventListener {

    void onChange(View view, WritableMap event);

    T createViewInstance(ThemedReactContext context);

    void setAction(T cameraView, int type);

    void setDevId(T cameraView, String devId);

    void setShowBinocularCameraTips(T cameraView, boolean show);

    void setSmallWindowHide(T cameraView, boolean smallWindowHide);

    void setEnableBinocularCameraLinkage(T cameraView, boolean enable);

    void expandVertical(T cameraView, boolean toolbarFolding);

    void setScaleMode(T cameraView, int mode);

    void setScalable(T cameraView, boolean scalable);

    void setScaleMultiple(T cameraView, float scaleNumber);

    void setTrackingStatus(T cameraView, boolean status);

    void setRotateZ(T cameraView, float angle);

    void setSetAvailableRockerDirections(T cameraView, ReadableMap params);

    void setCoverImage(T cameraView, ReadableMap params);

    void setShowCover(T cameraView, boolean showCover);

    void setPTZControllable(T cameraView, boolean controllable);

    void setMaxScaleMultiple(T cameraView, float value);
}
