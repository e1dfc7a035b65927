/*
 * Pairing parameters that combine the connection credentials with beacon-key data and reconnect
 * and pre-connect flags.
 */
package com.tuya.sdk.ble.core.protocol.entity;

public class PairParam {
    public String uuid;
     public String loginKey;
     public String devId;
    public String beaconKey;
    public boolean needBeaconKey;

    public boolean reconnect = false;

    public boolean preConnect = false;

    /**
     * Prints every field, including loginKey and beaconKey, and wraps even the boolean values in
     * single quotes.
     */
    @Override
    public String toString() {
        return "PairParam{" +
                "uuid='" + uuid + '\'' +
                ", loginKey='" + loginKey + '\'' +
                ", devId='" + devId + '\'' +
                ", beaconKey='" + beaconKey + '\'' +
                ", needBeaconKey='" + needBeaconKey + '\'' +
                ", reconnect='" + reconnect + '\'' +
                ", preConnect='" + preConnect + '\'' +
                '}';
    }
}
