/*
 * Callback contract for a page that receives a WifiChooseEvent through onEvent.
 */
package com.tuya.smart.tuyaconfig.base.event;

import unnamed.WifiChooseEvent;

public interface WifiChoosePageEvent {
    void onEvent(WifiChooseEvent event);
}
