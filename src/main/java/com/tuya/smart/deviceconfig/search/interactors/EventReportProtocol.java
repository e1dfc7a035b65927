/*
 * Takes a string event id and reports that event.
 */
package com.tuya.smart.deviceconfig.search.interactors;

public  interface EventReportProtocol {
    void reportEvent(String eventId);
}
