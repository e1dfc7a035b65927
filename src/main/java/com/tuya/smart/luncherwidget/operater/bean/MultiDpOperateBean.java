/*
 * Abstract holder for a group of data points keyed by id string, with subclasses deriving a status
 * from the current values. The map-taking constructor stores the map and runs updateCurDpMapValue,
 * which merges values and calls updateStatus. A subclass's updateStatus therefore already runs
 * inside this constructor, before the subclass constructor body. The list getters walk the same
 * key set, so their positions line up while the map is unchanged.
 */
package com.tuya.smart.luncherwidget.operater.bean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class MultiDpOperateBean {
    public Map<String, Object> dpMaps;
    public String name;
    public String type;
    public String iconFont;

    public MultiDpOperateBean() {
    }

    public MultiDpOperateBean(Map<String, Object> dpMaps) {
        this.dpMaps = dpMaps;
        updateCurDpMapValue(dpMaps);
    }

    public String getIconFont() {
        return iconFont;
    }

    public void setIconFont(String iconFont) {
        this.iconFont = iconFont;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Only ids already in the map are updated, and null values are skipped; new ids are ignored.
     * Example: held {"1":false}, incoming {"1":true,"2":true} gives {"1":true}. A null argument
     * throws NullPointerException.
     */
    public synchronized void updateCurDpMapValue(Map<String, Object> dpMaps) {
        Iterator iter = dpMaps.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            if (this.dpMaps.containsKey(key) && dpMaps.get(key) != null) {
                this.dpMaps.put(key, dpMaps.get(key));
            }
        }
        setCurDpMapValue(this.dpMaps);
        updateStatus();
    }

    public abstract void updateStatus();

    /**
     * Each key is parsed with Integer.valueOf, so a non-numeric key throws NumberFormatException.
     */
    public List<Integer> getDpIdList() {
        List<Integer> dpIdList = new ArrayList<>();
        Iterator iter = dpMaps.keySet().iterator();
        while (iter.hasNext()) {
            String dpId = (String) iter.next();
            dpIdList.add(Integer.valueOf(dpId));
        }
        return dpIdList;
    }

    public List<Object> getCurDpListValue() {
        List<Object> objectList = new ArrayList<>();
        Iterator iter = dpMaps.keySet().iterator();
        while (iter.hasNext()) {
            String dpId = (String) iter.next();
            objectList.add(dpMaps.get(dpId));
        }
        return objectList;
    }

    public Map<String, Object> getCurDpMapsValue() {
        return dpMaps;
    }

    public void setCurDpMapValue(Map<String, Object> dpsMap) {
        if (dpsMap == null) {
            return;
        }
        this.dpMaps = dpsMap;
    }
}
