/*
 * Holds a pre-condition's expression as seven nullable strings with plain getters and setters.
 * PreCondition.expr() copies each non-null field into a map under a matching key, so any field
 * left null here is missing from that map.
 */
package com.calverex.smart.scene.model.edit;

import java.io.Serializable;

public class PreConditionExpr implements Serializable {
    /**
     * Each field's key in PreCondition.expr() is the field name itself, for every field of this
     * class.
     */
    private String timeInterval;
    private String start;
    private String end;
    private String loops;
    private String timeZoneId;
    private String cityId;
    private String cityName;

    public String getTimeInterval() {
        return timeInterval;
    }

    /**
     * Setting null here drops timeInterval from the map that PreCondition.expr() builds.
     */
    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
