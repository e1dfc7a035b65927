/*
 * Event subscriber contract with a single handler for a PanelLoadCancelMessage.
 */
package com.tuya.smart.panelcaller.event;

import unnamed.PanelLoadCancelMessage;

public interface PanelLoadCancelEvent {

    void onEventMainThread(PanelLoadCancelMessage message);

}
