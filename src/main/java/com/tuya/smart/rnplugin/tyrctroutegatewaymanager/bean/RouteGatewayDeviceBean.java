package com.tuya.smart.rnplugin.tyrctroutegatewaymanager.bean;

/**
 * A device that a route gateway reports (its MAC, name and Wi-Fi type), with the home device's
 * id, icon and name when the MAC is one of the home's devices; type "0" is a home device, "1" an
 * unknown one. JavaScript gets it as JSON.
 */
public class RouteGatewayDeviceBean {
    private String id;
    private String mac;
    private String name;
    private String icon;
    private String type;
    private int wifiType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getWifiType() {
        return wifiType;
    }

    public void setWifiType(int wifiType) {
        this.wifiType = wifiType;
    }
}
