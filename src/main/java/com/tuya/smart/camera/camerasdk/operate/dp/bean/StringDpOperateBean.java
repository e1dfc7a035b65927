/*
 * Builds JSON commands for a text data point, one from a string the caller gives and one that
 * resends the stored value unchanged; both return an empty string if building the JSON fails.
 */
package com.tuya.smart.camera.camerasdk.operate.dp.bean;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.tuya.smart.camera.camerasdk.util.Lg;

import org.json.JSONException;
import org.json.JSONObject;

public class StringDpOperateBean extends DpOperateBean {

    public StringDpOperateBean(String devId, String dpId, Object curDpValue, SchemaBean schemaBean) {
        super(devId, dpId, curDpValue, schemaBean);
    }

    @Override
    public String getDps(Object desValue) {
        JSONObject jsonObject = new JSONObject();
        try {
            // desValue must be a String; any other type throws ClassCastException, which the catch
            // block does not handle.
            jsonObject.put(dpId, (String) desValue);
        } catch (JSONException e) {
            Lg.e("BoolDpOperateBean", e.toString());
            return "";
        }
        return jsonObject.toString();
    }

    @Override
    public String getDps() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike the boolean variant, nothing is computed here: the current value is echoed
            // back under dpId.
            jsonObject.put(dpId, (String) curDpValue);
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }
}
