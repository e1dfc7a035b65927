/*
 * Serializes a string data point as {dpId: value}, either from a given target or from the current
 * value unchanged.
 */
package com.tuya.cameralib.sdk.operate.dp.bean;

import com.tuya.smart.camera.camerasdk.operate.dp.bean.DpOperateBean;
import com.tuya.smart.camera.camerasdk.util.Lg;
import com.calverex.smart.android.device.bean.SchemaBean;

import org.json.JSONException;
import org.json.JSONObject;

public class StringDpOperateBean extends DpOperateBean {
    public StringDpOperateBean(String devId, String dpId, Object curDpValue, SchemaBean schemaBean) {
        super(devId, dpId, curDpValue, schemaBean);
    }

    @Override
    public String getDps(Object desValue) {
        JSONObject object = new JSONObject();
        try {
            // Non-String input throws ClassCastException; no conversion is attempted.
            object.put(dpId, (String) desValue);
        } catch (JSONException e) {
            Lg.e("BoolDpOperateBean", e.toString());
            return "";
        }
        return object.toString();
    }

    @Override
    public String getDps() {
        JSONObject object = new JSONObject();
        try {
            // Unlike the boolean and enum variants, the no-argument form does not change the
            // value; it resends the current one.
            object.put(dpId, (String) curDpValue);
        } catch (JSONException e) {
            return "";
        }
        return object.toString();
    }
}
