/*
 * Carries the hotspot name, schema id, secKey and factory-reset flag on top of DeviceRespBean.
 * updateMeta copies these into a metadata map supplied by the caller, and the other methods are
 * plain accessors for the same fields.
 */
package com.calverex.sdk.home.bean;

import com.calverex.smart.interior.device.bean.DeviceRespBean;

import java.util.Map;

public class DeviceRespExBean extends DeviceRespBean {

    public String hotspotName;
    public String schemaId;
    public String secKey;

    public boolean resetFactory;

    /**
     * Writes into the caller's map in place and replaces any existing values under these five
     * keys. isSupportDirectlyDevice is always set to true, and any string field that was never set
     * is put in as null.
     */
    public void updateMeta(Map<String, Object> items) {
        items.put("isSupportDirectlyDevice", true);
        items.put("hotspotName", this.hotspotName);
        items.put("schemaId", this.schemaId);
        items.put("secKey", this.secKey);
        items.put("resetFactory", this.resetFactory);
    }

    public String getHotspotName() {
        return hotspotName;
    }

    public String getSchemaId() {
        return schemaId;
    }

    public String getSecKey() {
        return secKey;
    }

    public boolean isResetFactory() {
        return resetFactory;
    }

    public void setHotspotName(String hotspotName) {
        this.hotspotName = hotspotName;
    }

    public void setResetFactory(boolean resetFactory) {
        this.resetFactory = resetFactory;
    }

    public void setSchemaId(String schemaId) {
        this.schemaId = schemaId;
    }

    public void setSecKey(String secKey) {
        this.secKey = secKey;
    }
}
