/*
 * Lazily created singleton wrapping native SBC encode, decode and init routines; the native
 * library is loaded when the class is first initialized.
 */
package com.tuya.smart.sbc.utils;

public class Protocol {
    public static Protocol instance;

    public native int decodeSbcData(byte[] data, byte[] encodeTemp);

    public native int encodeSbcData(byte[] data, byte[] encodeTemp);

    public native void initSbc();

    public synchronized static Protocol getInstance() {
        if (instance == null) {
            instance = new Protocol();
        }
        return instance;
    }

    static {
        System.loadLibrary("sbcutilJni");
    }
}
