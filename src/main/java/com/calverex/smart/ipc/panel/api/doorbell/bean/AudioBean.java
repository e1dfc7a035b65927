package com.calverex.smart.ipc.panel.api.doorbell.bean;

/** A voice reply that a doorbell can play to the caller, by its id on the device. */
public class AudioBean {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
