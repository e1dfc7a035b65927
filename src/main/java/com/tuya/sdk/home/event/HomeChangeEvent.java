/*
 * Listener contract: implementers receive each HomeEventMessage through onEventMainThread.
 */
package com.tuya.sdk.home.event;

import unnamed.HomeEventMessage;

public interface HomeChangeEvent {

    void onEventMainThread(HomeEventMessage homeEventMessage);
}
