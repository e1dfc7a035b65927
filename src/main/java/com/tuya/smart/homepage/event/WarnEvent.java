package com.tuya.smart.homepage.event;

import unnamed.WarnBean;

/**
 * Receives warning beans.
 */
public interface WarnEvent {
    void onEvent(WarnBean bean);
}
