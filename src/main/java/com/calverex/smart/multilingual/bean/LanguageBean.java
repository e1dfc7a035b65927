/*
 * Plain data holder for one language entry: a display type, a code and a region. Fields can be set
 * one by one through the empty constructor and the setters, or all at once through the
 * three-argument constructor.
 */
package com.calverex.smart.multilingual.bean;

public class LanguageBean {
    /**
     * ChageTermsPresenter uses this as a row title when Constant.getLanguageByCode finds the
     * entry.
     */
    private String type;

    private String code;
    private String region;

    public LanguageBean() {

    }

    public String getCode() {
        return code;
    }

    public String getRegion() {
        return region;
    }

    public String getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "LanguageBean{" +
                "type='" + type + '\'' +
                ", code='" + code + '\'' +
                ", region='" + region + '\'' +
                '}';
    }

    public LanguageBean(String type, String code, String region) {
        this.type = type;
        this.code = code;
        this.region = region;
    }
}
