/*
 * Serializable bean for one third-level category entry: identity and display fields, a capability
 * bitmask, and the link modes a product supports. Link modes are held twice, as the bean list and
 * as a plain list of mode integers. setLinkModes rebuilds the integer list from the beans, but
 * setLinkModeTypes can overwrite it on its own, so the two lists stay in step only when
 * setLinkModes is called last. getLinkModes never returns null; getLinkModeTypes may.
 */
package com.calverex.smart.activator.network.request.api.bean;

import com.tuya.smart.activator.extra.bean.DeviceTypeConfigBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryLevelThirdBean implements Serializable {
    /**
     * Capability values are powers of two except the gateway ones, which add a low bit to a sub
     * value: 4097 is 4096 plus 1, 2049 is 2048 plus 1, 16385 is 16384 plus 1, 4098 is 4096 plus 2.
     * Bit 12 (CAPABILITY_SUB_ZIGBEE) marks sub-Zigbee support.
     */
    public final static int CAPABILITY_WIFI = 1;
    public final static int CAPABILITY_CABLE = 2;
    public final static int CAPABILITY_GPRS = 4;
    public final static int CAPABILITY_NBIOT = 8;
    public final static int CAPABILITY_MESH = 2048;
    public final static int CAPABILITY_BLE = 1024;
    public final static int CAPABILITY_GATEWAY_ZIGBEE = 4097;
    public static final int CAPABILITY_SUB_ZIGBEE = 1 << 12;
    public final static int CAPABILITY_GATEWAY_MESH = 2049;
    public final static int CAPABILITY_SUB_WIFI = 16384;
    public final static int CAPABILITY_GATEWAY_WIFI = 16385;
    public final static int CAPABILITY_GATEWAY_CABLE = 4098;

    /**
     * Changing this value makes instances serialized with the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 5147280615218122070L;
    private String category;
    private String pid;
    private String name;
    private String icon;
    /**
     * Source list for linkModeTypes; may be null until set, which getLinkModes hides.
     */
    private List<LinkModeBean> linkModes;
    private List<Integer> linkModeTypes;
    /**
     * Bitmask tested against the constants above; for example 4097 has both the CAPABILITY_WIFI
     * bit and bit 12 set, so masking with either one is nonzero.
     */
    private int capability;
    private String sale;
    private String activatorDes;
    private DeviceTypeConfigBean display;
    private boolean enableLead;
    /**
     * Boxed, so it stays null when never set, unlike the int fields, which default to 0.
     */
    private Long attribute;
    private int manualType;
    private String manualUrl;

    public String getActivatorDes() {
        return activatorDes;
    }

    public Long getAttribute() {
        return attribute;
    }

    public int getCapability() {
        return capability;
    }

    public String getCategory() {
        return category;
    }

    public DeviceTypeConfigBean getDisplay() {
        return display;
    }

    public String getIcon() {
        return icon;
    }

    public List<Integer> getLinkModeTypes() {
        // Returns null if neither setLinkModes nor setLinkModeTypes was called.
        return linkModeTypes;
    }

    public List<LinkModeBean> getLinkModes() {
        // Falls back to the shared immutable empty list, so callers can iterate without a null
        // check but cannot add to the result.
        return this.linkModes != null ? this.linkModes : Collections.<LinkModeBean>emptyList();
    }

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }

    public String getSale() {
        return sale;
    }

    public boolean isEnableLead() {
        return enableLead;
    }

    public void setActivatorDes(String activatorDes) {
        this.activatorDes = activatorDes;
    }

    public void setAttribute(Long attribute) {
        this.attribute = attribute;
    }

    public void setCapability(int capability) {
        this.capability = capability;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDisplay(DeviceTypeConfigBean display) {
        this.display = display;
    }

    public void setEnableLead(boolean enableLead) {
        this.enableLead = enableLead;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLinkModeTypes(List<Integer> linkModeTypes) {
        this.linkModeTypes = linkModeTypes;
    }

    public void setLinkModes(List<LinkModeBean> linkModes) {
        this.linkModes = linkModes;
        // A fresh list replaces any earlier linkModeTypes on every call, keeping the order of
        // linkModes: beans with modes 1 and 2 give [1, 2].
        this.linkModeTypes = new ArrayList<>();
        // linkModes must be non-null here, because the loop dereferences it after the field has
        // already been assigned.
        for (LinkModeBean linkModeBean : linkModes) {
            this.linkModeTypes.add(linkModeBean.getLinkMode());
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public int getManualType() {
        return manualType;
    }

    public void setManualType(int manualType) {
        this.manualType = manualType;
    }

    public String getManualUrl() {
        return manualUrl;
    }

    public void setManualUrl(String manualUrl) {
        this.manualUrl = manualUrl;
    }
}
