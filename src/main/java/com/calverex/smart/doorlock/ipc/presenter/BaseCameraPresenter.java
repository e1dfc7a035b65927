package com.calverex.smart.doorlock.ipc.presenter;

/**
 * The door lock calling screens' presenter base: the camera panels' presenter (the model's
 * live-data channels it hears) for one device, named devId here.
 */
public abstract class BaseCameraPresenter<M, V> extends com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraPresenter<M, V> {

    protected String devId;

    public BaseCameraPresenter(String devId) {
        super(devId);
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }
}
