/*
 * Carries an enum data point's schema as a plain bean: type holds its kind and range the allowed
 * values, each null until set.
 */
package com.tuya.smart.camera.camerasdk.bean;

import java.util.List;

/**
 * The property of an enum data point's schema: {"type":"enum","range":[...]}.
 */
public class EnumSchemaExBean {
    private String type;
    private List<String> range;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getRange() {
        return range;
    }

    public void setRange(List<String> range) {
        this.range = range;
    }
}
