/*
 * Holds what an OtaAction needs: mesh and MAC addresses, device key, pid, vendor id, opcode,
 * session key, a data payload, an OtaActionCallback and a response flag. Values arrive through
 * chained setters in any order, and build() hands the whole builder to the OtaAction constructor.
 * Byte arrays are cloned in both directions; the session key tolerates null, while the data
 * payload does not.
 */
package com.tuya.sdk.tuyamesh.blemesh.builder;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.tuyamesh.blemesh.action.OtaAction;

/**
 * @see {@link com.tuya.sdk.tuyamesh.blemesh.action.OtaAction}
 */
public class OtaBuilder {
    private boolean noResponse;
    private byte opcode;
    private int meshAddress;
    private OtaAction.OtaActionCallback mAction;
    private byte[] data;
    private String macAddress;
    private String deviceKey;
    private byte[] sessionKey;
    private int vendorId;
    private String pid;

    public String getDeviceKey() {
        return deviceKey;
    }

    public OtaBuilder setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
        return this;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public OtaBuilder setMacAddress(String macAddress) {
        this.macAddress = macAddress;
        return this;
    }

    /**
     * Returns the callback exactly as stored; it is never copied and may be null if setAction was
     * not called.
     */
    public OtaAction.OtaActionCallback getAction() {
        return mAction;
    }

    public OtaBuilder setAction(OtaAction.OtaActionCallback action) {
        mAction = action;
        return this;
    }

    /**
     * Returns null when no key was set, otherwise a copy the caller may change freely.
     */
    public byte[] getSessionKey() {
        AppMethodBeat.i(31082);
        if (sessionKey != null) {
            byte[] bytes = sessionKey.clone();
            AppMethodBeat.o(31082);

            return bytes;
        }
        AppMethodBeat.o(31082);

        return null;
    }

    public OtaBuilder setSessionKey(byte[] sessionKey) {
        AppMethodBeat.i(31083);
        if (sessionKey != null) {
            this.sessionKey = sessionKey.clone();
        } else {
            this.sessionKey = null;
        }
        AppMethodBeat.o(31083);

        return this;
    }


    public boolean isNoResponse() {
        return noResponse;
    }

    public OtaBuilder setNoResponse(boolean noResponse) {
        this.noResponse = noResponse;
        return this;
    }

    public byte getOpcode() {
        return opcode;
    }

    public OtaBuilder setOpcode(byte opcode) {
        this.opcode = opcode;
        return this;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public OtaBuilder setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
        return this;
    }


    /**
     * Requires a non-null array: data.clone() throws NullPointerException on null, unlike
     * setSessionKey, which accepts null and clears the key.
     */
    public OtaBuilder setData(byte[] data) {
        AppMethodBeat.i(31084);
        this.data = data.clone();
        AppMethodBeat.o(31084);

        return this;
    }

    public OtaAction build() {
        AppMethodBeat.i(31085);
        OtaAction otaAction = new OtaAction(this);
        AppMethodBeat.o(31085);

        return otaAction;
    }

    public int getVendorId() {
        return vendorId;
    }

    public OtaBuilder setVendorId(int vendorId) {
        this.vendorId = vendorId;
        return this;
    }

    /**
     * Like setData, this needs data to have been set; with the field still null, the clone call
     * throws NullPointerException. Each call returns a new copy of the payload.
     */
    public byte[] getData() {
        AppMethodBeat.i(31086);
        byte[] bytes = data.clone();
        AppMethodBeat.o(31086);

        return bytes;
    }

    public String getPid() {
        return pid;
    }

    public OtaBuilder setPid(String pid) {
        this.pid = pid;
        return this;
    }
}
