/*
 * Receives red-point change events through a single onEvent callback.
 */
package com.tuya.smart.panel.event;

import unnamed.RedPointChangeEvent;

public interface DotChangeEvent {
    void onEvent(RedPointChangeEvent event);
}
