/*
 * Collects the settings for one mesh command (target MAC and mesh address, opcode, parameter
 * bytes, vendor id, session key, response flag and an action callback) through chained setters,
 * then hands itself to a CommandAction in build(). Byte arrays are cloned on the way in and on the
 * way out, so neither the caller's array nor a returned array shares storage with the builder.
 * Setters may be called in any order and repeatedly, with the last value kept, and unset fields
 * keep Java defaults of false, 0 or null.
 */
package com.tuya.sdk.tuyamesh.blemesh.builder;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;
import com.tuya.sdk.tuyamesh.blemesh.action.CommandAction;

/**
 * @see {@link com.tuya.sdk.tuyamesh.blemesh.action.CommandAction}
 */
public class CommandBuilder {
    private boolean noResponse;
    private byte opcode;
    private int meshAddress;
    private byte[] params;
    private BlueMeshAction.IAction commandAction;
    private String macAddress;
    private byte[] sessionKey;
    private int vendorId;

    public String getMacAddress() {
        return macAddress;
    }

    public CommandBuilder setMacAddress(String macAddress) {
        this.macAddress = macAddress;
        return this;
    }

    /**
     * Returns a fresh copy, or null when no key was set; AppMethodBeat.i and AppMethodBeat.o with
     * the same id bracket both return paths so Matrix tracing sees a matched enter and exit.
     */
    public byte[] getSessionKey() {
        AppMethodBeat.i(31090);
        if (sessionKey != null) {
            byte[] bytes = sessionKey.clone();
            AppMethodBeat.o(31090);

            return bytes;
        }
        AppMethodBeat.o(31090);

        return null;
    }

    /**
     * A null argument clears the key instead of throwing; a non-null one is copied, so editing the
     * caller's array afterwards leaves the stored key unchanged.
     */
    public CommandBuilder setSessionKey(byte[] sessionKey) {
        AppMethodBeat.i(31091);
        if (sessionKey != null) {
            this.sessionKey = sessionKey.clone();
        } else {
            this.sessionKey = null;
        }
        AppMethodBeat.o(31091);

        return this;
    }

    public BlueMeshAction.IAction getCommandAction() {
        return commandAction;
    }

    /**
     * The callback is stored by reference, not copied, and null is accepted.
     */
    public CommandBuilder setCommandAction(BlueMeshAction.IAction commandAction) {
        this.commandAction = commandAction;
        return this;
    }

    public boolean isNoResponse() {
        return noResponse;
    }

    public CommandBuilder setNoResponse(boolean noResponse) {
        this.noResponse = noResponse;
        return this;
    }

    public byte getOpcode() {
        return opcode;
    }

    public CommandBuilder setOpcode(byte opcode) {
        this.opcode = opcode;
        return this;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public CommandBuilder setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
        return this;
    }

    /**
     * Same contract as getSessionKey: null when unset, otherwise a new copy on every call.
     */
    public byte[] getParams() {
        AppMethodBeat.i(31092);
        if (params != null) {
            byte[] bytes = params.clone();
            AppMethodBeat.o(31092);

            return bytes;
        }
        AppMethodBeat.o(31092);

        return null;
    }

    public CommandBuilder setParams(byte[] params) {
        AppMethodBeat.i(31093);
        if (params != null) {
            this.params = params.clone();
        } else {
            this.params = null;
        }
        AppMethodBeat.o(31093);

        return this;
    }

    /**
     * Passes this builder itself to the CommandAction constructor; each call creates a separate
     * action object.
     */
    public CommandAction build() {
        AppMethodBeat.i(31094);
        CommandAction commandAction = new CommandAction(this);
        AppMethodBeat.o(31094);

        return commandAction;
    }

    public int getVendorId() {
        return vendorId;
    }

    public CommandBuilder setVendorId(int vendorId) {
        this.vendorId = vendorId;
        return this;
    }
}
