/*
 * Serializable card model that shows one device data point: ids, display name, device icon and
 * name, plus value, unit, validity and online state. The last four are excluded from fastjson
 * serialization, so JSON output keeps only the id and descriptive fields. As a Diff, the card is
 * matched by id in isSameObject. hasSameContent compares toString output, so every field printed
 * there counts toward the content check, including the non-serialized ones.
 */
package com.calverex.smart.home.adv.api.bean.datadashboard;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.calverex.smart.device.list.api.bean.Diff;

import java.io.Serializable;

public class DeviceDpDataCardBean implements Serializable, Diff {

    /**
     * Starts at -1, so any two cards whose id was never set count as the same object in
     * isSameObject.
     */
    private long id = -1L;

    private String deviceId;

    private String dpId;

    private String displayName;

    private String deviceIcon;

    private String deviceName;

    @JSONField(serialize = false)
    private String dpValue;


    @JSONField(serialize = false)
    private boolean dataValidStatus;

    /**
     * Boxed Boolean defaulting to true. setDevIsOnline can store null, which toString prints as
     * "null".
     */
    @JSONField(serialize = false)
    private Boolean devIsOnline = true;

    @JSONField(serialize = false)
    private String dpValueUnit;

    public Boolean getDevIsOnline() {
        return devIsOnline;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDpId() {
        return dpId;
    }

    public String getDpValue() {
        return dpValue;
    }

    public String getDpValueUnit() {
        return dpValueUnit;
    }

    public long getId() {
        return id;
    }

    public boolean isDataValidStatus() {
        return dataValidStatus;
    }

    public void setDataValidStatus(boolean dataValidStatus) {
        this.dataValidStatus = dataValidStatus;
    }

    public void setDevIsOnline(Boolean devIsOnline) {
        this.devIsOnline = devIsOnline;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setDpValue(String dpValue) {
        this.dpValue = dpValue;
    }

    public void setDpValueUnit(String dpValueUnit) {
        this.dpValueUnit = dpValueUnit;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public boolean hasSameContent(Object o) {
        if (o instanceof DeviceDpDataCardBean) {
            // Compares whole string forms, so a change to any printed field makes the content
            // differ. A field left out of toString would be ignored here, so a new field must also
            // be added to toString to take part.
            return TextUtils.equals(((DeviceDpDataCardBean) o).toString(), toString());
        } else {
            return false;
        }
    }

    @Override
    public boolean isSameObject(Object o) {
        // Identity rests on id alone; deviceId and dpId are not compared.
        return o instanceof DeviceDpDataCardBean && ((DeviceDpDataCardBean) o).id == this.id;
    }

    @Override
    public String toString() {
        return "DeviceDpDataCardBean{" +
                "id=" + id +
                ", deviceId='" + deviceId + '\'' +
                ", dpId='" + dpId + '\'' +
                ", displayName='" + displayName + '\'' +
                ", icon='" + deviceIcon + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", dpValue='" + dpValue + '\'' +
                ", dpValueUnit='" + dpValueUnit + '\'' +
                ", isValid=" + dataValidStatus +
                ", devIsOnline=" + devIsOnline +
                '}';
    }

    /**
     * Returns null for any input, so no partial-change payload is produced.
     */
    @Override
    public Object diff(Object o) {
        return null;
    }
}
