/*
 * Carries one Play Services commissioning request to the app through
 * IMatterSupportCallback.onRequestAppCommission. Each of the six fields is a plain value that the
 * builder sets, and it stays zero or null until set.
 */
package com.calverex.sdk.matter.bean;

import java.net.InetAddress;

/**
 * The device that Google Play Services asks the app to commission: its pairing passcode, its
 * address on the network and its descriptor (vendor, product, device type).
 */
public class CommissionInfo {

    /**
     * The setup passcode that the commissioning session is opened with.
     */
    private long passcode;
    /**
     * The address and the port together say where the device is reached.
     */
    private InetAddress ipAddress;
    private int port;
    private int vendorId;
    private int productId;
    private int deviceType;

    public long getPasscode() {
        return passcode;
    }

    public void setPasscode(long passcode) {
        this.passcode = passcode;
    }

    public InetAddress getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(InetAddress ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public String toString() {
        // Prints the address, the port and the descriptor, but leaves the passcode out.
        return "CommissionInfo{ipAddress=" + ipAddress + ", port=" + port + ", vendorId=" + vendorId
                + ", productId=" + productId + ", deviceType=" + deviceType + "}";
    }
}
