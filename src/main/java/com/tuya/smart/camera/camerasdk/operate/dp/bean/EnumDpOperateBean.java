/*
 * Holds the allowed values of an enumerated data point, read from the schema's property JSON.
 * Builds commands that either set a given value or step to the next allowed value in schema order.
 */
package com.tuya.smart.camera.camerasdk.operate.dp.bean;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.tuya.smart.camera.camerasdk.bean.EnumSchemaExBean;

import java.util.ArrayList;

import org.json.JSONException;

public class EnumDpOperateBean extends DpOperateBean {
    /**
     * Allowed values in schema order; null after the no-argument constructor until setRangList is
     * called.
     */
    ArrayList<Object> rangList;
    ArrayList<String> displayNameList;

    public EnumDpOperateBean() {
    }

    public EnumDpOperateBean(String devId, String dpId, Object curDpValue, SchemaBean schemaBean) {
        super(devId, dpId, curDpValue, schemaBean);
        // The property is parsed with fastjson, and its range must be non-null because addAll
        // throws on null.
        EnumSchemaExBean enumSchemaBean = JSONObject.parseObject(schemaBean.getProperty(), EnumSchemaExBean.class);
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
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            // desValue is put as it is, so its runtime type decides the JSON type that is sent.
            jsonObject.put(dpId, desValue);
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }

    @Override
    public String getDps() {
        // Cycle to the next value in the range, wrapping around to the first
        int index = rangList.indexOf(curDpValue);
        // Example with range [low, mid, high]: a current high sits at index 2, becomes 3 and wraps
        // to 0, giving low. A current value missing from the range gives -1, then 0, so the first
        // entry is sent. An empty range throws at get(0).
        if (++index >= rangList.size()) {
            index = 0;
        }

        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put(dpId, rangList.get(index));
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }

    public void setRangList(ArrayList<Object> rangList) {
        this.rangList = rangList;
    }

    public void setDisplayNameList(ArrayList<String> displayNameList) {
        this.displayNameList = displayNameList;
    }
}
