/*
 * Holds five optional extra properties of an action, all stored as strings, with a public key
 * constant for each. Each constant's text is identical to the name of one field: countdown,
 * percent, percent1, functionCode and rgba. The class has no logic beyond its getters and setters,
 * so every field stays null until it is set.
 */
package com.tuya.smart.scene.base.bean;

public class ExtraPropertyBean {
    /**
     * Keep each constant's text in step with its field name when renaming, because the two are
     * meant to match.
     */
    public static final String EXTRA_PROPERY_COUNTDOWN = "countdown";
    public static final String EXTRA_PROPERY_PERCENT = "percent";
    public static final String EXTRA_PROPERY_PERCENT_1 = "percent1";
    public static final String EXTRA_PROPERY_FUNCTION_CODE = "functionCode";
    public static final String EXTRA_PROPERY_RGBA = "rgba";

    private String rgba;
    private String functionCode;

    private String countdown;
    private String percent;
    /**
     * Like percent, this stays a raw string, so any numeric parsing or range check is left to
     * whoever reads it.
     */
    private String percent1;

    public String getRgba() {
        return rgba;
    }

    public void setRgba(String rgba) {
        this.rgba = rgba;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public String getCountdown() {
        return countdown;
    }

    public void setCountdown(String countdown) {
        this.countdown = countdown;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getPercent1() {
        return percent1;
    }

    public void setPercent1(String percent1) {
        this.percent1 = percent1;
    }
}
