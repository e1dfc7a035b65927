/*
 * Holds one opcode byte and its parameter bytes, copying the array both when it is set and when it
 * is read.
 */
package com.tuya.smart.android.blemesh.bean;

public class DpsParseBean {
    private byte opCode;
    private byte[] params;

    public byte getOpCode() {
        return opCode;
    }

    public byte[] getParams() {
        return params != null ? params.clone() : null;
    }

    public void setOpCode(byte opCode) {
        this.opCode = opCode;
    }

    public void setParams(byte[] params) {
        // The argument must not be null, since clone is called on it directly.
        this.params = params.clone();
    }
}
