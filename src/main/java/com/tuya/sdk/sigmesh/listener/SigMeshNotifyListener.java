package com.tuya.sdk.sigmesh.listener;

/**
 * Receives the notifications that a SIG mesh device sends during provisioning (the raw PDU; byte 1
 * is its type: 1 the device's capabilities, 5 its confirmation).
 */
public interface SigMeshNotifyListener {

    void onNotify(byte[] value);
}
