package com.calverex.sdk.bluetooth;

/**
 * A reply that a beacon device sends back: each kind decodes its own bytes.
 */
public abstract class BaseBeaconResp {

    /**
     * Decodes the reply's bytes.
     *
     * @param data     the reply's bytes
     * @param oldState the state the device was in before the reply
     */
    public abstract void parseData(byte[] data, int oldState);
}
