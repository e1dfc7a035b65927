/*
 * Listener whose one method, onEventMainThread, takes a RomUpdateBean.
 */
package com.tuya.sdk.device.event;

import com.tuya.sdk.device.bean.RomUpdateBean;

public interface RomUpdateEvent {
    void onEventMainThread(RomUpdateBean event);

}
