package com.tuya.smart.ipc.camera.doorbellpanel.bean;

/**
 * A door lock that a doorbell camera can be bound to and unlock: its device id, its name and the
 * name the user gave it, which the lists show first when there is one.
 */
public class DoorLockBean {

    private String id;

    private String name;

    private String customName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCustomName() {
        return customName;
    }
}
