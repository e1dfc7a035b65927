/*
 * Serializable value object describing one data point of a device trait: its codes, current value,
 * command support flag, value type and an integer range. Instances are compared on all seven
 * fields, so equals and hashCode agree and traits can be matched inside a device's trait list or
 * used as hashed keys. The setters change that identity, so a trait should not be modified while
 * it sits in a hashed collection.
 */
package com.calverex.smart.google.home.api.bean;

import java.io.Serializable;
import java.util.Objects;

public class DeviceTrait implements Serializable {
    private String dpCode;
    private String dpValue;
    private String isSupportCommand;
    /**
     * Both bounds stay 0 unless set by the seven-argument constructor or the setters, so a trait
     * built without a range reports minValue 0 and maxValue 0.
     */
    private int maxValue;
    private int minValue;
    private String traitId;
    private String valType;

    public DeviceTrait() {
    }

    public DeviceTrait(String traitId, String dpCode, String dpValue, String isSupportCommand, String valType, int maxValue, int minValue) {
        this.traitId = traitId;
        this.dpCode = dpCode;
        this.dpValue = dpValue;
        this.isSupportCommand = isSupportCommand;
        this.valType = valType;
        this.maxValue = maxValue;
        this.minValue = minValue;
    }

    /**
     * Leaves maxValue and minValue at 0, so the result is not equal to a trait built with the same
     * strings and a nonzero range.
     */
    public DeviceTrait(String traitId, String dpCode, String dpValue, String isSupportCommand, String valType) {
        this.traitId = traitId;
        this.dpCode = dpCode;
        this.dpValue = dpValue;
        this.isSupportCommand = isSupportCommand;
        this.valType = valType;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DeviceTrait deviceTrait = (DeviceTrait) obj;
        // Compares the ints first, then each String with Objects.equals, so two null fields count
        // as equal; traits that differ only in minValue 0 versus 1 are unequal.
        return this.maxValue == deviceTrait.maxValue && this.minValue == deviceTrait.minValue && Objects.equals(this.traitId, deviceTrait.traitId) && Objects.equals(this.dpCode, deviceTrait.dpCode) && Objects.equals(this.dpValue, deviceTrait.dpValue) && Objects.equals(this.isSupportCommand, deviceTrait.isSupportCommand) && Objects.equals(this.valType, deviceTrait.valType);
    }

    public String getDpCode() {
        return this.dpCode;
    }

    public String getDpValue() {
        return this.dpValue;
    }

    public String getIsSupportCommand() {
        return this.isSupportCommand;
    }

    public int getMaxValue() {
        return this.maxValue;
    }

    public int getMinValue() {
        return this.minValue;
    }

    public String getTraitId() {
        return this.traitId;
    }

    public String getValType() {
        return this.valType;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same seven fields that equals compares, which keeps equal objects at equal
        // hashes; the ints are boxed so they can go through Objects.hash with the strings.
        return Objects.hash(this.traitId, this.dpCode, this.dpValue, this.isSupportCommand, this.valType, Integer.valueOf(this.maxValue), Integer.valueOf(this.minValue));
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

    public void setDpValue(String dpValue) {
        this.dpValue = dpValue;
    }

    public void setIsSupportCommand(String isSupportCommand) {
        this.isSupportCommand = isSupportCommand;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setTraitId(String traitId) {
        this.traitId = traitId;
    }

    public void setValType(String valType) {
        this.valType = valType;
    }

    @Override // java.lang.Object
    public String toString() {
        // Strings are wrapped in single quotes and the ints are not; a null string prints as null,
        // e.g. DeviceTrait{traitId='null', ..., maxValue=0, minValue=0}.
        StringBuilder sb = new StringBuilder();
        sb.append("DeviceTrait{traitId='");
        sb.append(this.traitId);
        sb.append("', dpCode='");
        sb.append(this.dpCode);
        sb.append("', dpValue='");
        sb.append(this.dpValue);
        sb.append("', isSupportCommand='");
        sb.append(this.isSupportCommand);
        sb.append("', valType='");
        sb.append(this.valType);
        sb.append("', maxValue=");
        sb.append(this.maxValue);
        sb.append(", minValue=");
        sb.append(this.minValue);
        sb.append('}');
        return sb.toString();
    }
}
