package com.calverex.smart.sdk.bean;

/** A Matter device found on the network: its address and what its DNS-SD TXT record says. */
public class MatterDiscoveryInfo {
    /** Commissioning mode 2: the device was put into commissioning by an enhanced method. */
    public static final int ENHANCED_COMMISSIONING_MODE = 2;

    public String ipAddress;
    public int port;
    public int vendorId;
    public int productId;
    public int discriminator;
    public int commissioningMode;
    public String deviceName;
    public UuidInfo uuidInfo;
    public EstablishResult establishResult;

    public boolean isEnhanceCommissioningMethod() {
        return commissioningMode == ENHANCED_COMMISSIONING_MODE;
    }

    @Override
    public String toString() {
        return "MatterDiscoveryInfo{" + ipAddress + ":" + port + ", vendorId=" + vendorId + ", productId=" + productId
                + ", discriminator=" + discriminator + ", commissioningMode=" + commissioningMode + "}";
    }
}
