package com.calverex.smart.android.device.bean;

import java.io.Serializable;
import java.util.Set;

/**
 * Schema for an enum data point: {"type":"enum","range":[...]}, the values it takes.
 */
public class EnumSchemaBean implements Serializable {
    public static final String type = "enum";

    public Set<String> range;

    public Set<String> getRange() {
        return range;
    }

    public void setRange(Set<String> range) {
        this.range = range;
    }
}
