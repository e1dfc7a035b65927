/*
 * Flat copy of selected HomeBean fields that serves as the JSON cache form of the home list,
 * written by toSimpleHomeBeanList and read by JSON.parseArray. The copying constructor takes name,
 * status, id, admin flag, background, coordinates, role and management status. Rooms and other
 * HomeBean data are not kept.
 */
package com.calverex.smart.homepage.model.family;

import com.calverex.smart.home.sdk.bean.HomeBean;

public class SimpleHomeBean {
    private String name;
    private String background;
    private int homeStatus;
    private long homeId;
    private boolean admin;
    private double lon;
    private double lat;
    private int role;

    /**
     * Copied from HomeBean.managmentStatus() and exposed as isManagementStatus().
     */
    private boolean managementStatus;

    /**
     * No-argument constructor that lets JSON.parseArray create instances when reading the cache.
     */
    public SimpleHomeBean() {
    }

    public SimpleHomeBean(HomeBean h) {
        name = h.getName();
        homeStatus = h.getHomeStatus();
        homeId = h.getHomeId();
        admin = h.isAdmin();
        background = h.getBackground();
        lon = h.getLon();
        lat = h.getLat();
        role = h.getRole();
        managementStatus = h.managmentStatus();
    }

    public String getBackground() {
        return background;
    }

    public long getHomeId() {
        return homeId;
    }

    public int getHomeStatus() {
        return homeStatus;
    }

    public boolean isAdmin() {
        return admin;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public int getRole() {
        return role;
    }

    public boolean isManagementStatus() {
        return managementStatus;
    }
}
