package com.calverex.smart.sdk.bean;

/**
 * A Matter device that discovery found: how it was found (over BLE or mDNS), the node id it is to
 * take, and the cloud product it was matched to with the product's access type (0: the maker's own).
 */
public class DiscoveryResult {
    public enum DiscoveryType {
        BLE,
        MDNS
    }

    public DiscoveryType discoveryType;
    public long nodeId;
    public String thingProductId;
    public int accessType;
    public BleDiscoveryResult bleResult;
    public MatterDiscoveryInfo mdnsResult;

    /** A device found over Bluetooth: the open connection and what the PASE session and uuid read gave. */
    public static class BleDiscoveryResult {
        public int connectionId;
        public int discriminator;
        public EstablishResult establishResult;
        public UuidInfo uuidInfo;
    }
}
