/*
 * Serializable holder for Matter onboarding-payload fields (version, vendor and product ids,
 * discriminator, setup PIN code, an optional info map keyed by integer, discovery capabilities)
 * plus a device id and a Matter-device flag. It is filled either through the full constructor or
 * through the setters, and read back through getters. Serializing it needs the map and set passed
 * in, and their elements, to be serializable at runtime.
 */
package com.calverex.smart.sdk.bean;

import com.calverex.smart.sdk.enums.DiscoveryCapability;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class MatterQRCodeInfoPayload implements Serializable {

    private int version;
    private int vendorId;
    private int productId;
    private int discriminator;
    private long setupPinCode;
    private Map<Integer, MatterQrCodeInfo> optionalQrCodeInfoMap;
    private Set<DiscoveryCapability> discoveryCapabilities;
    private String devId;
    /**
     * Starts true under both constructors; only the isMatterDevice(boolean) overload below changes
     * it.
     */
    private boolean isMatterDevice = true;

    public MatterQRCodeInfoPayload() {
    }

    /**
     * Keeps the map and set references as given, so later changes the caller makes to them show
     * through the getters; isMatterDevice keeps its default true.
     */
    public MatterQRCodeInfoPayload(int version, int vendorId, int productId, int discriminator, long setupPinCode,
                                   Map<Integer, MatterQrCodeInfo> optionalQrCodeInfoMap,
                                   Set<DiscoveryCapability> discoveryCapabilities, String devId) {
        this.version = version;
        this.vendorId = vendorId;
        this.productId = productId;
        this.discriminator = discriminator;
        this.setupPinCode = setupPinCode;
        this.optionalQrCodeInfoMap = optionalQrCodeInfoMap;
        this.discoveryCapabilities = discoveryCapabilities;
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }

    public Set<DiscoveryCapability> getDiscoveryCapabilities() {
        return discoveryCapabilities;
    }

    public int getDiscriminator() {
        return discriminator;
    }

    public Map<Integer, MatterQrCodeInfo> getOptionalQrCodeInfoMap() {
        return optionalQrCodeInfoMap;
    }

    /**
     * Returns the stored int as decimal text, e.g. 4660 becomes "4660", while setProductId takes
     * the int form.
     */
    public String getProductId() {
        return Integer.toString(productId);
    }

    public long getSetupPinCode() {
        return setupPinCode;
    }

    /**
     * Same int-to-decimal-string conversion as getProductId, so callers never get the raw int.
     */
    public String getVendorId() {
        return Integer.toString(vendorId);
    }

    public int getVersion() {
        return version;
    }

    public boolean isMatterDevice() {
        return isMatterDevice;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDiscoveryCapabilities(Set<DiscoveryCapability> discoveryCapabilities) {
        this.discoveryCapabilities = discoveryCapabilities;
    }

    public void setDiscriminator(int discriminator) {
        this.discriminator = discriminator;
    }

    public void setOptionalQrCodeInfoMap(Map<Integer, MatterQrCodeInfo> optionalQrCodeInfoMap) {
        this.optionalQrCodeInfoMap = optionalQrCodeInfoMap;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setSetupPinCode(long setupPinCode) {
        this.setupPinCode = setupPinCode;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Setter for the flag; it shares the getter's name but takes a boolean, and the class has no
     * setIsMatterDevice.
     */
    public void isMatterDevice(boolean matterDevice) {
        isMatterDevice = matterDevice;
    }
}
