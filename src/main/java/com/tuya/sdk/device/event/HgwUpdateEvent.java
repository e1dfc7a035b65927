/*
 * Declares one handler method that receives an HgwUpdateEventModel.
 */
package com.tuya.sdk.device.event;

public interface HgwUpdateEvent {
    void onEventMainThread(HgwUpdateEventModel eventModel);
}
