/*
 * Single-method listener called through onSendEnd when sending ends; it receives no result or
 * error value.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.api;

public interface SendEndCallback {
    void onSendEnd();
}
