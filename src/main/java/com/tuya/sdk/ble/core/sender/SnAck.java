package com.tuya.sdk.ble.core.sender;

/**
 * The sequence numbers that the requests of one connection are packed with: 1, 2, 3 ... until
 * reset.
 */
public class SnAck {

    private int sn;

    public synchronized int getSn() {
        return ++sn;
    }

    public synchronized void resetSn() {
        sn = 0;
    }
}
