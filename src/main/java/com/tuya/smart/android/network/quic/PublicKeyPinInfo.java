/*
 * Holds one host's pins as raw SHA-256 bytes, plus their expiry and a subdomain flag;
 * createPublicKeyPins never sets includeSubdomains, so it stays false.
 */
package com.tuya.smart.android.network.quic;

import java.util.Date;
import java.util.Set;

public class PublicKeyPinInfo {
    public String hostName;
    public Set<byte[]> pinsSha256;
    public Date expirationDate;
    public boolean includeSubdomains;

    public PublicKeyPinInfo(String hostName) {
        this.hostName = hostName;
    }
}
