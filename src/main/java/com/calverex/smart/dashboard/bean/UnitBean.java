/*
 * Plain holder that pairs a title with a string-to-string map; the map reference is stored and
 * returned as is.
 */
package com.calverex.smart.dashboard.bean;

import java.util.Map;

public class UnitBean {

    private Map<String, String> map;

    private String title;


    public Map<String, String> getMap() {
        return map;
    }

    public String getTitle() {
        return title;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
