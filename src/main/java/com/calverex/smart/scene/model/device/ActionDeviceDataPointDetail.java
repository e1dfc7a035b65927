/*
 * Holds one data point's settings as plain fields read and written through getters and setters,
 * with no checks or logic. It refers to two StepDpProperty values and keeps its value range only
 * as raw strings.
 */
package com.calverex.smart.scene.model.device;

import java.io.Serializable;
import java.util.Map;

public class ActionDeviceDataPointDetail implements Serializable {
    private int colorType;
    /**
     * Untyped, so the reader must know the data point's value type to cast it.
     */
    private Object defaultValue;
    private String dpCode;
    private int dpId;
    private String dpName;
    private String dpProperty;
    /**
     * Primitive, so an unset value reads as false. DeviceActionData keeps a boxed Boolean for the
     * same idea.
     */
    private boolean editable;
    private long id;
    private String mode;
    /**
     * Paired with stepLowDpProperty below. Both setters take a parameter with the same name, so
     * which field changes depends only on the setter called.
     */
    private StepDpProperty stepHighDpProperty;
    private StepDpProperty stepLowDpProperty;
    /**
     * String-to-String map; null until set.
     */
    private Map<String, String> tasks;
    private String valueRangeDisplay;
    /**
     * Kept as an unparsed String, unlike ConditionItemDetail's list form, so any structure has to
     * be parsed by the caller.
     */
    private String valueRangeJson;
    private String valueType;

    public int getColorType() {
        return this.colorType;
    }

    public Object getDefaultValue() {
        return this.defaultValue;
    }

    public String getDpCode() {
        return this.dpCode;
    }

    public int getDpId() {
        return this.dpId;
    }

    public String getDpName() {
        return this.dpName;
    }

    public String getDpProperty() {
        return this.dpProperty;
    }

    public long getId() {
        return this.id;
    }

    public String getMode() {
        return this.mode;
    }

    public StepDpProperty getStepHighDpProperty() {
        return this.stepHighDpProperty;
    }

    public StepDpProperty getStepLowDpProperty() {
        return this.stepLowDpProperty;
    }

    public Map<String, String> getTasks() {
        return this.tasks;
    }

    public String getValueRangeDisplay() {
        return this.valueRangeDisplay;
    }

    public String getValueRangeJson() {
        return this.valueRangeJson;
    }

    public String getValueType() {
        return this.valueType;
    }

    public boolean isEditable() {
        return this.editable;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

    public void setDpId(int dpId) {
        this.dpId = dpId;
    }

    public void setDpName(String dpName) {
        this.dpName = dpName;
    }

    public void setDpProperty(String dpProperty) {
        this.dpProperty = dpProperty;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setStepHighDpProperty(StepDpProperty stepDpProperty) {
        this.stepHighDpProperty = stepDpProperty;
    }

    public void setStepLowDpProperty(StepDpProperty stepDpProperty) {
        this.stepLowDpProperty = stepDpProperty;
    }

    public void setTasks(Map<String, String> tasks) {
        this.tasks = tasks;
    }

    public void setValueRangeDisplay(String valueRangeDisplay) {
        this.valueRangeDisplay = valueRangeDisplay;
    }

    public void setValueRangeJson(String valueRangeJson) {
        this.valueRangeJson = valueRangeJson;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }
}
