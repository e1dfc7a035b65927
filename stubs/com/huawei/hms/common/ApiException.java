// Stand-in for a phone maker's mobile services SDK (no registry serves it): this device has no such services.
package com.huawei.hms.common;

/** A failed call to the phone maker's services, with its status code. */
public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
