/*
 * Declares a single-method listener that receives a PhoneBuyResultMessage.
 */
package com.tuya.smart.scene.base.event;

import unnamed.PhoneBuyResultMessage;

public interface PhoneBuyResultEvent {
    void onEvent(PhoneBuyResultMessage message);
}
