/*
 * Single-method listener that receives an OtaUpdateEventBean through onEvent.
 */
package com.tuya.sdk.device.event;

import com.tuya.sdk.device.bean.OtaUpdateEventBean;

public interface OtaUpdateEvent {
    void onEvent(OtaUpdateEventBean ob);

}
