/*
 * Receives DpChangeBean and DpUpdateBean events through two overloaded onEvent callbacks.
 */
package com.tuya.smart.homepage.event;

import unnamed.DpChangeBean;
import unnamed.DpUpdateBean;

public interface DpControlEvent {

    void onEvent(DpChangeBean bean);

    void onEvent(DpUpdateBean bean);
}
