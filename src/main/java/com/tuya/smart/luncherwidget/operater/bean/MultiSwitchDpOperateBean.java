/*
 * Treats a group of boolean data points as one switch that is on when any point is true; getDps
 * builds the JSON payload that sets every point to one value.
 */
package com.tuya.smart.luncherwidget.operater.bean;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiSwitchDpOperateBean extends MultiDpOperateBean {
    private boolean mSwitchValue;

    public MultiSwitchDpOperateBean() {
    }

    public MultiSwitchDpOperateBean(Map<String, Object> dpMaps) {
        super(dpMaps);
        updateStatus();
    }

    /**
     * Starts from false and stops at the first true value. Nulls are skipped, and a non-Boolean
     * value throws ClassCastException. Example: {"1":false,"2":true} gives true; an empty or null
     * map gives false.
     */
    @Override
    public void updateStatus() {
        Map<String, Object> dpMaps = getCurDpMapsValue();
        mSwitchValue = false;
        if (dpMaps != null) {
            Iterator iter = dpMaps.keySet().iterator();
            while (iter.hasNext()) {
                String dpId = (String) iter.next();
                Object val = dpMaps.get(dpId);
                if (val != null && (boolean) val) {
                    mSwitchValue = true;
                    return;
                }
            }
        }
    }

    public boolean getCurSwitchValue() {
        updateStatus();
        return mSwitchValue;
    }

    public String getDps(Object value) {
        JSONObject jsonObject = new JSONObject();
        try {
            Iterator iter = getCurDpMapsValue().keySet().iterator();
            while (iter.hasNext()) {
                String dpId = (String) iter.next();
                jsonObject.put(dpId, ((boolean) value) ? true : false);
            }
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * Uses the cached state without recomputing it and writes its inverse to every id, acting as a
     * toggle: after updateStatus on {"1":true,"2":false} it gives {"1":false,"2":false}. A
     * JSONException yields an empty string.
     */
    public String getDps() {
        JSONObject jsonObject = new JSONObject();
        try {
            Iterator iter = getCurDpMapsValue().keySet().iterator();
            while (iter.hasNext()) {
                String dpId = (String) iter.next();
                jsonObject.put(dpId, !mSwitchValue);
            }
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }
}
