/*
 * Builds JSON commands for a numeric data point whose bounds and step come from the schema's
 * property JSON. The no-argument getDps moves the current value up or down by one step and clamps
 * it to [min, max]. isAddFlag picks the direction, and setReduce or setAddFlag switch it between
 * calls. The explicit-target getDps bypasses all of this.
 */
package com.tuya.cameralib.sdk.operate.dp.bean;

import com.tuya.smart.camera.camerasdk.operate.dp.bean.DpOperateBean;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.device.bean.ValueSchemaBean;

import org.json.JSONException;

public class ValueDpOperateBean extends DpOperateBean {
    public ValueDpOperateBean() {
    }

    private int max;
    private int min;
    private int step;
    /**
     * Defaults to increasing and keeps the last setting for every later getDps call.
     */
    private boolean isAddFlag = true;

    public ValueDpOperateBean(String devId, String dpId, Object curDpValue, SchemaBean schemaBean) {
        super(devId, dpId, curDpValue, schemaBean);
        // Parsed with fastjson; max, min and step are read from the resulting bean.
        ValueSchemaBean valueSchemeaBean = JSONObject.parseObject(schemaBean.getProperty(), ValueSchemaBean.class);
        max = valueSchemeaBean.getMax();
        min = valueSchemeaBean.getMin();
        step = valueSchemeaBean.getStep();
    }

    @Override
    public String getDps(Object desValue) {
        // desValue must be an Integer; it is sent without clamping to min or max.
        int tar = (int) desValue;
        org.json.JSONObject object = new org.json.JSONObject();
        try {
            object.put(dpId, tar);
        } catch (JSONException e) {
            return "";
        }
        return object.toString();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public boolean isAddFlag() {
        return isAddFlag;
    }

    public void setAddFlag(boolean addFlag) {
        isAddFlag = addFlag;
    }

    public void setReduce() {
        isAddFlag = false;
    }

    @Override
    public String getDps() {
        // curDpValue must be a non-null Integer, or the cast throws.
        int tar = (int) curDpValue;
        // A zero or negative step falls back to 1 so the value still moves.
        int delta = step > 0 ? step : 1;
        if (isAddFlag) {
            // Example with min 0, max 10, step 3: a current value of 9 gives min(12, 10) = 10.
            tar = Math.min(tar + delta, max);
        } else {
            // Decreasing from 2 with the same schema gives max(-1, 0) = 0.
            tar = Math.max(tar - delta, min);
        }
        org.json.JSONObject object = new org.json.JSONObject();
        try {
            object.put(dpId, tar);
        } catch (JSONException e) {
            return "";
        }
        return object.toString();
    }

    @Override
    public String toString() {
        return "ValueDpOperateBean{" +
                "max=" + max +
                ", min=" + min +
                ", step=" + step +
                ", isAddFlag=" + isAddFlag +
                '}';
    }
}
