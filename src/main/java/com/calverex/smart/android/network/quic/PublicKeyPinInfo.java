package com.calverex.smart.android.network.quic;

import java.util.Date;
import java.util.Set;

/**
 * A host's pinned public keys (SHA-256) for the QUIC engine, as the older
 * {@code com.tuya.smart.android.network.quic.PublicKeyPinInfo} holds them, at the newest name.
 */
public class PublicKeyPinInfo {

    public String hostName;
    public Set<byte[]> pinsSha256;
    public Date expirationDate;
    public boolean includeSubdomains;

    public PublicKeyPinInfo(String hostName) {
        this.hostName = hostName;
    }
}
