package com.calverex.smart.sdk.bean;

import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

import java.io.Serializable;

/**
 * A Matter device found by a scan: its device type and whether it is one of the platform's own.
 */
public class ThingMatterDiscovery implements Serializable {

    private MatterDeviceTypeEnum deviceType;
    private boolean thingMatter;
    private ThingMatterFeatureInfo featureInfo;

    public MatterDeviceTypeEnum getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(MatterDeviceTypeEnum deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isThingMatter() {
        return thingMatter;
    }

    public void setThingMatter(boolean thingMatter) {
        this.thingMatter = thingMatter;
    }

    public ThingMatterFeatureInfo getFeatureInfo() {
        return featureInfo;
    }

    public void setFeatureInfo(ThingMatterFeatureInfo featureInfo) {
        this.featureInfo = featureInfo;
    }
}
