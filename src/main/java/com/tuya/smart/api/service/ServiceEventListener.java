/*
 * Listener that is told a service event's name and nothing more.
 */
package com.tuya.smart.api.service;

public interface ServiceEventListener {

    void onServiceEvent(String eventName);
}
