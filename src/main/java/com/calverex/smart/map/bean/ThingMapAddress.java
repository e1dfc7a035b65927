package com.calverex.smart.map.bean;

/** The address found for a point on the map: the full address, the place's name and the country's code. */
public class ThingMapAddress {
    private final String address;
    private final String name;
    private final String countryCode;

    public ThingMapAddress(String address, String name, String countryCode) {
        this.address = address;
        this.name = name;
        this.countryCode = countryCode;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
