package com.calverex.smart.ipc.panel.api.playback.bean;

/**
 * The camera's state as the playback screen shows it: online, offline, asleep, or busy (the
 * playback channel is taken by another viewer).
 */
public enum CameraDevOnlineStatus {
    ONLINE,
    OFFLINE,
    SLEEP,
    BUS
}
