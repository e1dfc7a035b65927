package com.calverex.smart.ipc.fisheye.sdk;

/** The phone's orientation at one rotation sensor event (azimuth, pitch and roll, in radians). */
public class SensorInfo {
    private float sensorX;
    private float sensorY;
    private float sensorZ;

    public float getSensorX() {
        return sensorX;
    }

    public void setSensorX(float sensorX) {
        this.sensorX = sensorX;
    }

    public float getSensorY() {
        return sensorY;
    }

    public void setSensorY(float sensorY) {
        this.sensorY = sensorY;
    }

    public float getSensorZ() {
        return sensorZ;
    }

    public void setSensorZ(float sensorZ) {
        this.sensorZ = sensorZ;
    }
}
