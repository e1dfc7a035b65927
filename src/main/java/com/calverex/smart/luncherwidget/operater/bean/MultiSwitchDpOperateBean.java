/*
 * Switch state over one or more boolean dps. The device counts as on when any dp in the map is
 * true. Both JSON commands set every dp in the map to a single value.
 */
package com.calverex.smart.luncherwidget.operater.bean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiSwitchDpOperateBean extends MultiDpOperateBean {

    /**
     * Recomputed by updateStatus, which both getCurSwitchValue and getDps() call first.
     */
    private boolean mSwitchValue;

    public MultiSwitchDpOperateBean() {}

    public MultiSwitchDpOperateBean(Map<String, Object> curDpValue) {
        super(curDpValue);
        updateStatus();
    }

    public boolean getCurSwitchValue() {
        updateStatus();
        return mSwitchValue;
    }

    public String getDps() {
        updateStatus();
        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : dpMaps.keySet()) {
                // Every dp gets the inverse of the combined state, so {"1":true,"2":false} gives
                // {"1":false,"2":false}, and all-off gives all-on.
                jsonObject.put(key, !mSwitchValue);
            }
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }

    public String getDps(Object newSwitchStatus) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : dpMaps.keySet()) {
                // The argument must be a Boolean; only JSONException is caught here.
                jsonObject.put(key, ((Boolean) newSwitchStatus).booleanValue());
            }
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }

    @Override
    public void updateStatus() {
        this.mSwitchValue = false;
        try {
            if (dpMaps != null) {
                for (String key : dpMaps.keySet()) {
                    Object value = dpMaps.get(key);
                    // A value that is not a Boolean throws, is logged below, and ends the scan
                    // with mSwitchValue false, since any earlier true value would already have
                    // broken out of the loop.
                    if (value != null && (Boolean)value) {
                        this.mSwitchValue = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
