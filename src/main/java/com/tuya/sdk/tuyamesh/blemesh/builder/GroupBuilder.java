/*
 * Gathers the inputs for a GroupAction (group id, mesh address, device MAC, vendor id, session key
 * and a response flag) with setters that return this for chaining. build() then passes the builder
 * to the GroupAction constructor. The session key is copied on set and on get, with null stored
 * and returned as null, and unset ints stay 0 while the flag stays false.
 */
package com.tuya.sdk.tuyamesh.blemesh.builder;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.tuyamesh.blemesh.action.GroupAction;

/**
 * @see {@link com.tuya.sdk.tuyamesh.blemesh.action.GroupAction}
 */
public class GroupBuilder {
    private boolean noResponse;
    private int meshAddress;
    private String macAddress;
    private byte[] sessionKey;
    private int vendorId;
    private int groupId;

    public String getMacAddress() {
        return macAddress;
    }

    public GroupBuilder setMacAddress(String macAddress) {
        this.macAddress = macAddress;
        return this;
    }

    /**
     * Each call returns a new copy, so a caller writing into the result cannot alter the stored
     * key.
     */
    public byte[] getSessionKey() {
        AppMethodBeat.i(31098);
        if (sessionKey != null) {
            byte[] bytes = sessionKey.clone();
            AppMethodBeat.o(31098);
            return bytes;
        }
        AppMethodBeat.o(31098);
        return null;
    }

    /**
     * Null resets the key to unset; any other array is cloned before storing.
     */
    public GroupBuilder setSessionKey(byte[] sessionKey) {
        AppMethodBeat.i(31099);
        if (sessionKey != null) {
            this.sessionKey = sessionKey.clone();
        } else {
            this.sessionKey = null;
        }
        AppMethodBeat.o(31099);
        return this;
    }

    public boolean isNoResponse() {
        return noResponse;
    }

    public GroupBuilder setNoResponse(boolean noResponse) {
        this.noResponse = noResponse;
        return this;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public GroupBuilder setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
        return this;
    }

    /**
     * Each call makes a separate GroupAction from this builder.
     */
    public GroupAction build() {
        AppMethodBeat.i(31100);
        GroupAction groupAction = new GroupAction(this);
        AppMethodBeat.o(31100);
        return groupAction;
    }

    public int getVendorId() {
        return vendorId;
    }

    public GroupBuilder setVendorId(int vendorId) {
        this.vendorId = vendorId;
        return this;
    }

    public int getGroupId() {
        return groupId;
    }

    public GroupBuilder setGroupId(int groupId) {
        this.groupId = groupId;
        return this;
    }
}
