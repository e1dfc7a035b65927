package com.tuya.smart.sdk.api;

/**
 * One device's OTA service, made by the OTA service plug-in. Its callers hand it on (the OTA
 * center takes it as a listener) and call none of its members.
 */
public interface ITuyaOTAService {
}
