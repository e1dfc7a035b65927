/*
 * Declares one callback that receives a DevConfigChangeFragmentModel.
 */
package com.tuya.smart.activator.ui.kit.eventbus.event;

import unnamed.DevConfigChangeFragmentModel;

public interface DevConfigChangeFragmentEvent {

    void onEventMainThread(DevConfigChangeFragmentModel devConfigChangeFragmentModel);

}
