/*
 * Listener contract receiving a DevConfigChangeFragmentModel through its onEventMainThread method.
 */
package com.tuya.smart.deviceconfig.base.eventbus.event;

import unnamed.DevConfigChangeFragmentModel;

public interface DevConfigChangeFragmentEvent {
    void onEventMainThread(DevConfigChangeFragmentModel event);
}
