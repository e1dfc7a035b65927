// Stand-in for a phone maker's push SDK (no registry serves it): this device has no such push service.
package com.vivo.push.util;

public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
