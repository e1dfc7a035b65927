/*
 * Receiver whose secret-key lookup by type is delegated to the ISecretKey it was given.
 */
package com.tuya.sdk.ble.core.packet;

public class PackReceiver extends BaseReceiver {

    private ISecretKey key;

    public PackReceiver(ISecretKey key) {
        this.key = key;
    }

    @Override
    byte[] getSecretKey(int secretType) {
        return key.getSecretKey(secretType);
    }
}
