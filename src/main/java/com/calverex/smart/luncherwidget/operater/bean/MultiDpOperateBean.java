/*
 * Base class for state spread over several dps, kept in one map from dp id string to value. Values
 * are merged in through updateCurDpMapValue, which then calls the subclass's updateStatus so that
 * derived state follows the map.
 */
package com.calverex.smart.luncherwidget.operater.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MultiDpOperateBean {
    /**
     * Keys must be decimal integer strings, because getDpIdList parses them with Integer.valueOf.
     */
    Map<String, Object> dpMaps;
    String type;
    String iconFont;
    String name;

    public MultiDpOperateBean() {}

    public MultiDpOperateBean(Map<String, Object> curDpValue) {
        // The caller's map is kept by reference, so later changes the caller makes to it show up
        // here.
        this.dpMaps = curDpValue;
        // Merging the map into itself changes no values, but it runs updateStatus from this
        // constructor, before any subclass constructor body.
        updateCurDpMapValue(curDpValue);
    }

    public List<Object> getCurDpListValue() {
        List<Object> dpValues = new ArrayList<>();
        // Values come out in the map's key iteration order.
        for (String key : dpMaps.keySet()) {
            Object value = dpMaps.get(key);
            dpValues.add(value);
        }
        return dpValues;
    }

    public Map<String, Object> getCurDpMapsValue() {
        return dpMaps;
    }

    public List<Integer> getDpIdList() {
        List<Integer> dpIds = new ArrayList<>();
        for (String key : dpMaps.keySet()) {
            dpIds.add(Integer.valueOf(key));
        }
        return dpIds;
    }

    protected abstract void updateStatus();

    public String getIconFont() {
        return iconFont;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setCurDpMapValue(Map<String, Object> dpMaps){
        // A null map is ignored and the current one is kept.
        if (dpMaps == null) {
            return;
        }
        this.dpMaps = dpMaps;
    }

    public void setIconFont(String iconFont) {
        this.iconFont = iconFont;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Only keys already in dpMaps with non-null incoming values are taken: with dpMaps
     * {"1":false,"2":true} and input {"1":true,"2":null,"3":true}, the result is
     * {"1":true,"2":true}.
     */
    public synchronized void updateCurDpMapValue(Map<String, Object> curDpMap) {

        for (String dpId : curDpMap.keySet()) {
            if (dpMaps.containsKey(dpId) && curDpMap.get(dpId) != null){
                dpMaps.put(dpId, curDpMap.get(dpId));
            }
        }
        setCurDpMapValue(dpMaps);
        updateStatus();
    }
}
