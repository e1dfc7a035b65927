/*
 * Builds the JSON command for a true/false data point, either setting a chosen value or flipping
 * the stored one; both builders return an empty string when building the JSON fails.
 */
package com.tuya.smart.camera.camerasdk.operate.dp.bean;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.SchemaBean;

import org.json.JSONException;
import org.json.JSONObject;

public class BoolDpOperateBean extends DpOperateBean {

    public BoolDpOperateBean(String devId, String dpId, Object curDpValue, SchemaBean schemaBean) {
        super(devId, dpId, curDpValue, schemaBean);
    }

    @Override
    public String getDps(Object desValue) {
        JSONObject jsonObject = new JSONObject();
        try {
            // desValue must be a Boolean; any other type throws ClassCastException here, and the
            // catch block does not handle that.
            jsonObject.put(dpId, (boolean) desValue);
        } catch (JSONException e) {
            L.e("BoolDpOperateBean", e.toString());
            return "";
        }
        return jsonObject.toString();
    }

    @Override
    public String getDps() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends the inverse of the stored value, e.g. a current true gives {dpId: false}; a
            // null current value fails on unboxing.
            jsonObject.put(dpId, !(Boolean) curDpValue);
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }

}
