/*
 * Carries Wi-Fi credentials (ssid, password, token) together with the mesh address, MAC, vendor
 * id, session key, response flag and an IAction callback to a WifiInfoAction, which build()
 * constructs from this builder. Setters return this and may run in any order. The session key is
 * cloned in both directions, and getPassword turns an unset password into an empty string.
 */
package com.tuya.sdk.tuyamesh.blemesh.builder;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;
import com.tuya.sdk.tuyamesh.blemesh.action.WifiInfoAction;

/**
 * @see {@link WifiInfoAction}
 */
public class WifiInfoBuilder {
    private boolean noResponse;
    private BlueMeshAction.IAction commandAction;
    private int meshAddress;
    private byte[] sessionKey;
    private String macAddress;
    private String ssid;
    private String password;
    private String token;
    private int vendorId;

    public String getMacAddress() {
        return macAddress;
    }

    public WifiInfoBuilder setMacAddress(String macAddress) {
        this.macAddress = macAddress;
        return this;
    }

    /**
     * Requires that setSessionKey ran first with a non-null array; with the field still null,
     * clone() throws NullPointerException. Callers get a fresh copy each time.
     */
    public byte[] getSessionKey() {
        AppMethodBeat.i(31087);
        byte[] bytes = sessionKey.clone();
        AppMethodBeat.o(31087);
        return bytes;
    }

    /**
     * A null key is not accepted here: sessionKey.clone() throws NullPointerException, whereas the
     * other builders' setSessionKey store null.
     */
    public WifiInfoBuilder setSessionKey(byte[] sessionKey) {
        AppMethodBeat.i(31088);
        this.sessionKey = sessionKey.clone();
        AppMethodBeat.o(31088);
        return this;
    }

    public BlueMeshAction.IAction getCommandAction() {
        return commandAction;
    }

    public WifiInfoBuilder setCommandAction(BlueMeshAction.IAction commandAction) {
        this.commandAction = commandAction;
        return this;
    }

    public boolean isNoResponse() {
        return noResponse;
    }

    public WifiInfoBuilder setNoResponse(boolean noResponse) {
        this.noResponse = noResponse;
        return this;
    }


    public int getMeshAddress() {
        return meshAddress;
    }

    public WifiInfoBuilder setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
        return this;
    }


    /**
     * Each call builds a new WifiInfoAction from this builder.
     */
    public WifiInfoAction build() {
        AppMethodBeat.i(31089);
        WifiInfoAction wifiInfoAction = new WifiInfoAction(this);
        AppMethodBeat.o(31089);
        return wifiInfoAction;
    }

    public int getVendorId() {
        return vendorId;
    }

    public WifiInfoBuilder setVendorId(int vendorId) {
        this.vendorId = vendorId;
        return this;
    }

    public String getSsid() {
        return ssid;
    }

    public WifiInfoBuilder setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    /**
     * Never returns null: after setPassword(null), or with no call at all, it gives "", while
     * getSsid and getToken return null in the same case.
     */
    public String getPassword() {
        return password == null ? "" : password;
    }

    public WifiInfoBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getToken() {
        return token;
    }

    public WifiInfoBuilder setToken(String token) {
        this.token = token;
        return this;
    }
}
