// Stand-in for the Halley network SDK (IP scheduling and downloads; no registry serves it). Its
// access servers cannot be had here, so no access scheduler is ever made and no IP is scheduled.
package com.tencent.halley.common;

/** Thrown when the SDK is used before it was set up. */
public class HalleyInitException extends Exception {
    public HalleyInitException(String message) {
        super(message);
    }
}
