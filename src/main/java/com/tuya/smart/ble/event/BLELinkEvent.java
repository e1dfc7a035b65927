/*
 * Single-method callback that receives each BleLinkMessage delivered to it.
 */
package com.tuya.smart.ble.event;

import unnamed.BleLinkMessage;

public interface BLELinkEvent {
    public void onEvent(BleLinkMessage bleLinkMessage);
}
