/*
 * Pairs a code and a coordinate string, both empty by default, with GeofenceInfoBean settings.
 * Unlike the other beans in this package it has no @Keep annotation.
 */
package com.calverex.smart.outdoor.bean;

public class PropertyBean {
    String code = "";
    /**
     * Null until set, so callers must check it before reading any fence field.
     */
    GeofenceInfoBean value = null;
    String coordinate = "";


    public String getCode() {
        return code;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public GeofenceInfoBean getValue() {
        return value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setValue(GeofenceInfoBean value) {
        this.value = value;
    }


}
