package com.calverex.smart.plugin.tunilocationmanager.bean;

/**
 * The place picked on the map: its address (also its name) and coordinates.
 */
public class ChooseCB {
    public String name;
    public String address;
    public Double latitude;
    public Double longitude;
}
