package com.calverex.smart.camera.panelimpl.base.panelbase;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;

import com.calverex.smart.ipc.panel.api.base.basemvp.BasePresenter;
import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera panel's presenter for one device (b, the device id). Once its view is attached it
 * subscribes (onObserver) to the model's live-data channels that it names through observer(key,
 * type); each value a channel takes reaches onObserverChanged under that key. The subscriptions
 * end with the presenter. Every camera presenter hears its camera's session status (onSessionStatusChanged), its frames'
 * times (onFrameTimeChanged) and that its camera is let go (onCameraDestroyed, when the model is destroyed).
 */
public abstract class BaseCameraPresenter<M, V> extends BasePresenter<M, V> {

    protected String b;

    private final List<LiveData<Object>> observed = new ArrayList<>();
    private final List<LiveDataObserver> observers = new ArrayList<>();

    public BaseCameraPresenter(String devId) {
        this.b = devId;
    }

    @Override
    public void attachView(V view, Lifecycle lifecycle) {
        super.attachView(view, lifecycle);
        onObserver();
    }

    /** Names the model's channels that this presenter hears; subclasses add theirs. */
    public void onObserver() {
        observer("session_status", Integer.class);
        observer("frame_time", Long.class);
        observer("camera_destroy", Boolean.class);
    }

    /** The camera's P2P session changed to this status. */
    public void onSessionStatusChanged(int status) {
    }

    /** The camera is let go (true) with the model. */
    public void onCameraDestroyed(boolean destroyed) {
    }

    /** A frame of the camera's video, stamped with this time, was shown. */
    public void onFrameTimeChanged(long currentTimestamp) {
    }

    /** Hears the model's channel key, whose values are of the given type. */
    protected <T> void observer(String key, Class<T> type) {
        if (!(mIModel instanceof BaseCameraModel)) {
            return;
        }
        LiveData<Object> liveData = ((BaseCameraModel) mIModel).getLiveData(key);
        LiveDataObserver observer = new LiveDataObserver(key, this);
        liveData.observeForever(observer);
        observed.add(liveData);
        observers.add(observer);
    }

    @Override
    public void onObserverChanged(String key, Object value, LiveDataObserver observer) {
        if ("session_status".equals(key) && value instanceof Integer) {
            onSessionStatusChanged((Integer) value);
        } else if ("frame_time".equals(key) && value instanceof Long) {
            onFrameTimeChanged((Long) value);
        } else if ("camera_destroy".equals(key) && value instanceof Boolean) {
            onCameraDestroyed((Boolean) value);
        }
    }

    /** The model is destroyed while its channels are still heard, so that onCameraDestroyed hears the camera go. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        for (int i = 0; i < observed.size(); i++) {
            observed.get(i).removeObserver(observers.get(i));
        }
        observed.clear();
        observers.clear();
    }
}
