/*
 * City and area of a place: the answer type that FamilyBusiness.queryLocationCity has the cloud
 * fill from a latitude and longitude.
 */
package com.calverex.smart.family.bean;

import java.io.Serializable;

public class LocationCityBean implements Serializable {
    private String city;
    private String area;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
