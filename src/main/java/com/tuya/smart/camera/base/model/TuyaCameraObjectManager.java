package com.tuya.smart.camera.base.model;

import com.tuya.smart.camera.base.bean.CameraStatusBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The cameras that the older panels hold open, by device id: a panel adds its camera while it is
 * open and removes it when it closes, so a doorbell's ring can tell that its stream is on screen.
 */
public final class TuyaCameraObjectManager {
    private static final TuyaCameraObjectManager INSTANCE = new TuyaCameraObjectManager();

    private final Map<String, CameraStatusBean> cameras = new HashMap<>();

    private TuyaCameraObjectManager() {
    }

    public static TuyaCameraObjectManager getInstance() {
        return INSTANCE;
    }

    /** The open camera of a device, or null when no panel holds it. */
    public synchronized CameraStatusBean getCameraObject(String devId) {
        return cameras.get(devId);
    }

    public synchronized CameraStatusBean addCameraObject(String devId) {
        CameraStatusBean bean = cameras.get(devId);
        if (bean == null) {
            bean = new CameraStatusBean(devId);
            cameras.put(devId, bean);
        }
        return bean;
    }

    public synchronized void removeCameraObject(String devId) {
        cameras.remove(devId);
    }

    /** The RN camera module's names: a panel holds the device's camera (put), plays or stops it, closes (remove). */
    public synchronized void put(String devId, Object camera) {
        addCameraObject(devId);
    }

    public synchronized void updatePlayStatus(String devId, boolean playing) {
        CameraStatusBean bean = cameras.get(devId);
        if (bean != null) {
            bean.setPlaying(playing);
        }
    }

    public synchronized void remove(String devId) {
        removeCameraObject(devId);
    }
}
