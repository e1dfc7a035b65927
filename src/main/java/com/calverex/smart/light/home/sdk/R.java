package com.calverex.smart.light.home.sdk;

/**
 * dummy class
 */
public final class R {
    private R() {
    }
}
