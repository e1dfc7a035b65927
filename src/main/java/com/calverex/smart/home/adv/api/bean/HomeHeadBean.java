/*
 * Holds the home header's title and network flag; its diff, hasSameContent and isSameObject return
 * null or false every time, so comparisons through that interface never report a match.
 */
package com.calverex.smart.home.adv.api.bean;

import java.io.Serializable;

/**
 * 大卡首页的 Header
 */
public class HomeHeadBean implements Serializable, HomeCardDataDiff {
    private String name;
    /**
     * Defaults to false when the no-argument constructor is used.
     */
    private boolean networkAvailable;

    public HomeHeadBean(String name, boolean networkAvailable) {
        this.name = name;
        this.networkAvailable = networkAvailable;
    }

    public HomeHeadBean() {
    }

    public String getName() {
        return name;
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetworkAvailable(boolean networkAvailable) {
        this.networkAvailable = networkAvailable;
    }

    @Override
    public Object diff(Object oldItem) {
        return null;
    }

    @Override
    public boolean hasSameContent(Object other) {
        return false;
    }

    @Override
    public boolean isSameObject(Object other) {
        return false;
    }
}
