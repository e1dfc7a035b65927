/*
 * Listener contract receiving an ActivityCloseEventModel through its onEvent method.
 */
package com.tuya.smart.deviceconfig.base.eventbus.event;

import unnamed.ActivityCloseEventModel;

public interface ActivityCloseEvent{

    void onEvent(ActivityCloseEventModel event);
}
