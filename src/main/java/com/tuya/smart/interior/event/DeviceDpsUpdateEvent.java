package com.tuya.smart.interior.event;

import unnamed.DeviceDpsUpdateEventModel;

/**
 * 设备上报监听.
 *
 */
public interface DeviceDpsUpdateEvent {

    //	需要在对应的生命周期中 注册和注销
    void onEvent(DeviceDpsUpdateEventModel event);
}
