/*
 * Holds one third-level category entry: identifying strings, a display config, an attribute and
 * capability value, and a list of link modes. setLinkModes keeps a second list, linkModeTypes, in
 * step with the modes by copying each mode's getLinkMode value in order. linkModeTypes has no
 * setter of its own, so that setter is the only way it gets filled. getLinkModes substitutes an
 * empty list for an unset field, while getLinkModeTypes returns null until setLinkModes has run.
 */
package com.tuya.smart.deviceconfig.base.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryLevelThirdBean {
    /**
     * Eight of these values are single powers of two; the four gateway values are not (4097 = 4096
     * + 1, 2049 = 2048 + 1, 16385 = 16384 + 1, 4098 = 4096 + 2), so testing capability with == and
     * testing it with a bit mask can give different answers.
     */
    public final static int CAPABILITY_WIFI = 1;
    public final static int CAPABILITY_CABLE = 2;
    public final static int CAPABILITY_GPRS = 4;
    public final static int CAPABILITY_NBIOT = 8;
    public final static int CAPABILITY_MESH = 2048;
    public final static int CAPABILITY_BLE = 1024;
    public final static int CAPABILITY_GATEWAY_ZIGBEE = 4097;
    public final static int CAPABILITY_SUB_ZIGBEE = 4096;
    public final static int CAPABILITY_GATEWAY_MESH = 2049;
    public final static int CAPABILITY_SUB_WIFI = 16384;

    public final static int CAPABILITY_GATEWAY_WIFI = 16385;
    public final static int CAPABILITY_GATEWAY_CABLE = 4098;

    private String category;
    private String pid;
    private String name;
    private String icon;
    private String sale;
    private String activatorDes;
    private DeviceTypeConfigBean display;
    private Long attribute;
    private List<LinkModeBean> linkModes;
    /**
     * Stored as given by setCapability, with no check against the constants above.
     */
    private int capability;
    private boolean enableLead;
    private List<Integer> linkModeTypes;

    public boolean isEnableLead() {
        return enableLead;
    }

    public void setEnableLead(boolean enableLead) {
        this.enableLead = enableLead;
    }

    /**
     * Returns the list built by setLinkModes itself, not a copy; null before that setter is first
     * called.
     */
    public List<Integer> getLinkModeTypes() {
        return linkModeTypes;
    }


    public int getCapability() {
        return capability;
    }

    public void setCapability(int capability) {
        this.capability = capability;
    }

    public String getActivatorDes() {
        return activatorDes;
    }

    public void setActivatorDes(String activatorDes) {
        this.activatorDes = activatorDes;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public Long getAttribute() {
        return attribute;
    }

    public void setAttribute(Long attribute) {
        this.attribute = attribute;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public DeviceTypeConfigBean getDisplay() {
        return display;
    }

    public void setDisplay(DeviceTypeConfigBean display) {
        this.display = display;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<LinkModeBean> getLinkModes() {
        // Falls back to an immutable empty list, so callers can iterate without a null check but
        // cannot add to the result.
        return linkModes != null ? linkModes : Collections.<LinkModeBean>emptyList();
    }

    public void setLinkModes(List<LinkModeBean> linkModes) {
        this.linkModes = linkModes;
        // A fresh list replaces any earlier one, so types from a previous call never linger, and
        // later edits to the passed list are not reflected here. A null argument makes the loop
        // throw NullPointerException after linkModes has already been set to null.
        linkModeTypes = new ArrayList<>();

        for (LinkModeBean linkModeBean: linkModes) {
            linkModeTypes.add(linkModeBean.getLinkMode());
        }
    }
}
