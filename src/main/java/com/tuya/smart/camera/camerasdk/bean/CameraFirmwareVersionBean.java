package com.tuya.smart.camera.camerasdk.bean;

/**
 * A camera firmware upgrade check's answer (no field is read here).
 */
public class CameraFirmwareVersionBean {
}
