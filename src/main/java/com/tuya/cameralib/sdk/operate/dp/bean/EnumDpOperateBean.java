/*
 * Builds JSON commands for an enumerated data point. The constructor parses the schema's property
 * JSON with fastjson and copies the allowed values into rangList. The no-argument getDps cycles to
 * the next value in that list. The display name list is not filled here and stays null until
 * setDisplayNameList is called.
 */
package com.tuya.cameralib.sdk.operate.dp.bean;

import com.tuya.smart.camera.camerasdk.operate.dp.bean.DpOperateBean;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.camera.camerasdk.bean.EnumSchemaExBean;
import com.calverex.smart.android.device.bean.SchemaBean;

import java.util.ArrayList;

import org.json.JSONException;

public class EnumDpOperateBean extends DpOperateBean {
    /**
     * Allowed values in schema order; getDps relies on this order when cycling.
     */
    ArrayList<Object> rangList;
    ArrayList<String> displayNameList;

    public EnumDpOperateBean() {
    }

    public EnumDpOperateBean(String devId, String dpId, Object curDpValue, SchemaBean schemaBean) {
        super(devId, dpId, curDpValue, schemaBean);
        // The schema property JSON is expected to hold the range array read by getRange.
        EnumSchemaExBean enumSchemaBean = JSONObject.parseObject(schemaBean.getProperty(),
                EnumSchemaExBean.class);
        rangList = new ArrayList<>();
        rangList.addAll(enumSchemaBean.getRange());
    }

    public ArrayList<Object> getRangList() {
        return rangList;
    }

    public ArrayList<String> getDisplayNameList() {
        return displayNameList;
    }

    @Override
    public String getDps(Object desValue) {
        org.json.JSONObject object = new org.json.JSONObject();
        try {
            // desValue is written as given and is not checked against rangList.
            object.put(dpId, desValue);
        } catch (JSONException e) {
            return "";
        }
        return object.toString();
    }

    @Override
    public String getDps() {
        // Advances one step and wraps. With range [a, b, c] and current c, index 2 becomes 3,
        // which is past the end, so a is chosen. A current value missing from the list gives index
        // -1, so the first value is chosen.
        int curIndex = rangList.indexOf(curDpValue);
        int dexIndex = curIndex + 1;
        if (dexIndex >= rangList.size()) {
            dexIndex = 0;
        }
        org.json.JSONObject object = new org.json.JSONObject();
        try {
            // An empty range makes get(0) throw IndexOutOfBoundsException.
            object.put(dpId, rangList.get(dexIndex));
        } catch (JSONException e) {
            return "";
        }
        return object.toString();
    }

    /**
     * Replaces the list by reference, so later getDps cycling uses the caller's list.
     */
    public void setRangList(ArrayList<Object> rangList) {
        this.rangList = rangList;
    }

    public void setDisplayNameList(ArrayList<String> displayNameList) {
        this.displayNameList = displayNameList;
    }
}
