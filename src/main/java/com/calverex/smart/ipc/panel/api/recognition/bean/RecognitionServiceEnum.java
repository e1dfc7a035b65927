package com.calverex.smart.ipc.panel.api.recognition.bean;

/**
 * The state of a camera's recognition value-added service (bird identify): never bought, running,
 * expired, or not known yet.
 */
public enum RecognitionServiceEnum {
    DEFAULT,
    RUNNING,
    EXPIRE,
    NEVER
}
