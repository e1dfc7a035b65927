/*
 * Listener contract receiving a DevConfigSuccessUpdateModel through its onEvent method.
 */
package com.tuya.smart.deviceconfig.base.eventbus.event;

import unnamed.DevConfigSuccessUpdateModel;

public interface DevConfigSuccessUpdateEvent {
    void onEvent(DevConfigSuccessUpdateModel event);
}
