package com.tuya.smart.camera.camerasdk.bean;

/**
 * The user's extra info, as the cloud answers it (no field is read here).
 */
public class UserExBean {
}
