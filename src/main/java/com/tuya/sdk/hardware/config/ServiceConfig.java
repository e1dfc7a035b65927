/*
 * Holds a single string constant, INTENT_SERVICE_FOREGROUND, shared across the package.
 */
package com.tuya.sdk.hardware.config;

public class ServiceConfig {
    public static final String INTENT_SERVICE_FOREGROUND = "intent_service_foreground";
}
