/*
 * Declares a single-method listener that receives a FragmentUpdateDataMessage.
 */
package com.tuya.smart.scene.base.event;

import unnamed.FragmentUpdateDataMessage;

public interface FragmentUpdateDataEvent {
    void onEvent(FragmentUpdateDataMessage message);
}
