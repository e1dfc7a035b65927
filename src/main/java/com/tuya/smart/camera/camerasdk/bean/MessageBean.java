package com.tuya.smart.camera.camerasdk.bean;

/**
 * A message of the user's message list, as the cloud answers it (no field is read here).
 */
public class MessageBean {
}
