/*
 * Turns a boolean data point into the JSON command {dpId: value}, either for an explicit target or
 * by flipping the current value.
 */
package com.tuya.cameralib.sdk.operate.dp.bean;

import com.tuya.smart.camera.camerasdk.operate.dp.bean.DpOperateBean;
import com.tuya.smart.camera.camerasdk.util.Lg;
import com.calverex.smart.android.device.bean.SchemaBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供bool类型转换逻辑
 */
public class BoolDpOperateBean extends DpOperateBean {
    public BoolDpOperateBean(String devId, String dpId, Object curDpValue, SchemaBean schemaBean) {
        super(devId, dpId, curDpValue, schemaBean);
    }

    @Override
    public String getDps(Object desValue) {
        JSONObject object = new JSONObject();
        try {
            // desValue must be a Boolean; any other type throws ClassCastException before the JSON
            // call.
            object.put(dpId, (boolean) desValue);
        } catch (JSONException e) {
            Lg.e("BoolDpOperateBean", e.toString());
            // Failure is reported as an empty string rather than an exception, so callers should
            // check for it.
            return "";
        }
        return object.toString();
    }

    @Override
    public String getDps() {
        JSONObject object = new JSONObject();
        try {
            // Toggles the value: a current true yields {dpId: false}. curDpValue must be a
            // non-null Boolean, or unboxing throws.
            object.put(dpId, !(boolean) curDpValue);
        } catch (JSONException e) {
            return "";
        }
        return object.toString();
    }
}
