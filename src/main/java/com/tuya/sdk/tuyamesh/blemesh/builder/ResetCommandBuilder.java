/*
 * Assembles the target MAC and mesh address, vendor id, session key and an IResetMeshAction
 * callback for a ResetMeshAddressAction, which build() creates from this builder. Setters return
 * this so calls chain in any order. The session key is cloned when stored and when read, so no
 * array is shared with callers.
 */
package com.tuya.sdk.tuyamesh.blemesh.builder;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.tuyamesh.blemesh.action.ResetMeshAddressAction;

/**
 * @see {@link ResetMeshAddressAction}
 */
public class ResetCommandBuilder {
    private String macAddress;
    private byte[] sessionKey;
    private ResetMeshAddressAction.IResetMeshAction resetCommandAction;
    private int meshAddress;
    private int vendorId;

    public String getMacAddress() {
        return macAddress;
    }

    public ResetCommandBuilder setMacAddress(String macAddress) {
        this.macAddress = macAddress;
        return this;
    }

    /**
     * Starts from null and copies only when a key exists, so a single exit serves both cases and
     * AppMethodBeat.o runs once.
     */
    public byte[] getSessionKey() {
        AppMethodBeat.i(31095);
        byte[] bytes = null;
        if (sessionKey != null) {
            bytes = sessionKey.clone();
        }
        AppMethodBeat.o(31095);
        return bytes;
    }

    /**
     * Null clears a previously set key; any other array is copied so later edits by the caller
     * don't reach the builder.
     */
    public ResetCommandBuilder setSessionKey(byte[] sessionKey) {
        AppMethodBeat.i(31096);
        if (sessionKey != null) {
            this.sessionKey = sessionKey.clone();
        } else {
            this.sessionKey = null;
        }
        AppMethodBeat.o(31096);
        return this;
    }

    /**
     * The callback is kept by reference; a null value is stored as given.
     */
    public ResetCommandBuilder setResetCommandAction(ResetMeshAddressAction.IResetMeshAction resetCommandAction) {
        this.resetCommandAction = resetCommandAction;
        return this;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public ResetCommandBuilder setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
        return this;
    }

    public ResetMeshAddressAction build() {
        AppMethodBeat.i(31097);
        ResetMeshAddressAction resetMeshAddressAction = new ResetMeshAddressAction(this);
        AppMethodBeat.o(31097);
        return resetMeshAddressAction;
    }

    public int getVendorId() {
        return vendorId;
    }

    public ResetCommandBuilder setVendorId(int vendorId) {
        this.vendorId = vendorId;
        return this;
    }

    public ResetMeshAddressAction.IResetMeshAction getResetCommandAction() {
        return resetCommandAction;
    }
}
