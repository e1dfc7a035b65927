/*
 * Holds the state of one data point action. An enum-style DpEnumTypeData and a numeric
 * DpValueTypeData sit side by side with type tags such as DatapointType and DeviceDpValueType.
 * Nothing here ties the tags to which of the two holders is filled. The only constructor fills id,
 * name, dpId, editability and the two step properties. Everything else stays null or 0 until its
 * setter is called or its public field is assigned.
 */
package com.calverex.smart.scene.model.device;

import com.calverex.smart.scene.model.constant.DatapointType;
import com.calverex.smart.scene.model.constant.DeviceDpValueType;
import com.calverex.smart.scene.model.constant.LightType;

import java.io.Serializable;

public class DeviceActionData implements Serializable {
    /**
     * Several fields here are public, so they can be changed without going through the setters.
     */
    public DatapointType datapointType;
    public DpEnumTypeData dpEnumTypeData;
    public int dpId;
    public String dpName;
    public DeviceDpValueType dpValueType;
    public DpValueTypeData dpValueTypeData;
    /**
     * Its accessors are getEditable and setEditable, not isEditable, and the boxed value can be
     * null.
     */
    public Boolean isEditable;
    public LightType lightType;
    /**
     * Separate from the step inside DpValueTypeData; setting one does not change the other.
     */
    private int step;
    private StepDpProperty stepHighDpProperty;
    private StepDpProperty stepLowDpProperty;
    private String type;

    public DatapointType getDatapointType() {
        return this.datapointType;
    }

    public DpEnumTypeData getDpEnumTypeData() {
        return this.dpEnumTypeData;
    }

    public int getDpId() {
        return this.dpId;
    }

    public String getDpName() {
        return this.dpName;
    }

    public DeviceDpValueType getDpValueType() {
        return this.dpValueType;
    }

    public DpValueTypeData getDpValueTypeData() {
        return this.dpValueTypeData;
    }

    public Boolean getEditable() {
        return this.isEditable;
    }

    public long getId() {
        return this.id;
    }

    public LightType getLightType() {
        return this.lightType;
    }

    public int getStep() {
        return this.step;
    }

    public StepDpProperty getStepHighDpProperty() {
        return this.stepHighDpProperty;
    }

    public StepDpProperty getStepLowDpProperty() {
        return this.stepLowDpProperty;
    }

    public String getType() {
        return this.type;
    }

    public void setDatapointType(DatapointType datapointType) {
        this.datapointType = datapointType;
    }

    public void setDpEnumTypeData(DpEnumTypeData dpEnumTypeData) {
        this.dpEnumTypeData = dpEnumTypeData;
    }

    public void setDpId(int dpId) {
        this.dpId = dpId;
    }

    public void setDpName(String dpName) {
        this.dpName = dpName;
    }

    public void setDpValueType(DeviceDpValueType deviceDpValueType) {
        this.dpValueType = deviceDpValueType;
    }

    public void setDpValueTypeData(DpValueTypeData dpValueTypeData) {
        this.dpValueTypeData = dpValueTypeData;
    }

    public void setEditable(Boolean editable) {
        this.isEditable = editable;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLightType(LightType lightType) {
        this.lightType = lightType;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setStepHighDpProperty(StepDpProperty stepDpProperty) {
        this.stepHighDpProperty = stepDpProperty;
    }

    public void setStepLowDpProperty(StepDpProperty stepDpProperty) {
        this.stepLowDpProperty = stepDpProperty;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * id comes first in the parameter list but is assigned last. Order does not matter, as none of
     * these assignments reads another field.
     */
    public DeviceActionData(long id, String dpName, int dpId, Boolean isEditable, StepDpProperty stepHighDpProperty, StepDpProperty stepLowDpProperty) {
        this.dpName = dpName;
        this.dpId = dpId;
        this.isEditable = isEditable;
        this.stepHighDpProperty = stepHighDpProperty;
        this.stepLowDpProperty = stepLowDpProperty;
        this.id = id;
    }

    /**
     * Declared after the methods that use it. Java allows this because fields are resolved per
     * class, not by position.
     */
    public long id;
}
