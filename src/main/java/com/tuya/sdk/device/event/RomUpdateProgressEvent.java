/*
 * Listener whose onEventMainThread method takes a RomUpdateProgressEventBean.
 */
package com.tuya.sdk.device.event;

import com.tuya.sdk.device.bean.RomUpdateProgressEventBean;

public interface RomUpdateProgressEvent {
    void onEventMainThread(RomUpdateProgressEventBean event);

}
