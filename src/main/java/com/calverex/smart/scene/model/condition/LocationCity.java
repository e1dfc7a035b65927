/*
 * Holds a location's area, province, city, cityId and pinyin strings, with no checks or logic. It
 * can be filled field by field or all at once through the five-argument constructor.
 */
package com.calverex.smart.scene.model.condition;

import java.io.Serializable;

public class LocationCity implements Serializable {
    private String area;
    private String city;
    private String cityId;
    private String pinyin;
    private String province;

    /**
     * Leaves every field null.
     */
    public LocationCity() {
    }

    public String getArea() {
        return this.area;
    }

    public String getCity() {
        return this.city;
    }

    public String getCityId() {
        return this.cityId;
    }

    public String getPinyin() {
        return this.pinyin;
    }

    public String getProvince() {
        return this.province;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Arguments come in the order area, province, city, cityId, pinyin, not the field order. All
     * five are Strings, so the compiler will not catch a swapped pair.
     */
    public LocationCity(String area, String province, String city, String cityId, String pinyin) {
        this.area = area;
        this.province = province;
        this.city = city;
        this.cityId = cityId;
        this.pinyin = pinyin;
    }
}
