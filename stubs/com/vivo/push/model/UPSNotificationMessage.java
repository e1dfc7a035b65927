// Stand-in for a phone maker's push SDK (no registry serves it): this device has no such push service.
package com.vivo.push.model;

/** A notification that the push service showed. */
public class UPSNotificationMessage {
    private String skipContent;

    public String getSkipContent() {
        return skipContent;
    }

    @Override
    public String toString() {
        return "UPSNotificationMessage{skipContent=" + skipContent + "}";
    }
}
