/*
 * Event subscriber contract with a single handler for a PanelOpenMessage.
 */
package com.tuya.smart.panelcaller.event;

import unnamed.PanelOpenMessage;

public interface PanelOpenEvent {

    void onEventMainThread(PanelOpenMessage result);
}
