/*
 * Callback that receives BLE link events as a BleLinkEventModel.
 */
package com.tuya.smart.interior.event;

import unnamed.BleLinkEventModel;

public interface BLELinkEvent {
    void onEvent(BleLinkEventModel eventModel);

}
