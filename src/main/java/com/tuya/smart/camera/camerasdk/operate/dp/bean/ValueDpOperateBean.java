/*
 * Handles a numeric data point whose bounds and step come from the schema's property JSON. One
 * builder sends an exact integer; the other moves the stored value one step in the direction given
 * by isAddFlag, clamped to min and max. The direction stays as it was last set, because nothing
 * here flips it back after a step.
 */
package com.tuya.smart.camera.camerasdk.operate.dp.bean;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.device.bean.ValueSchemaBean;

import org.json.JSONException;

public class ValueDpOperateBean extends DpOperateBean {
    private int max;
    private int min;
    private int step;
    //加－标志
    private boolean isAddFlag = true;

    public ValueDpOperateBean() {
    }

    public ValueDpOperateBean(String devId, String dpId, Object curDpValue, SchemaBean schemaBean) {
        super(devId, dpId, curDpValue, schemaBean);
        // Bounds and step are read once here; after that, the setters are the only way to change
        // them.
        ValueSchemaBean valueSchemeaBean = JSONObject.parseObject(schemaBean.getProperty(), ValueSchemaBean.class);
        max = valueSchemeaBean.getMax();
        min = valueSchemeaBean.getMin();
        step = valueSchemeaBean.getStep();
    }

    @Override
    public String getDps(Object desValue) {
        // desValue must be an Integer, and the value is not checked against min or max.
        int value = (int) desValue;
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put(dpId, value);
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }

    @Override
    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    @Override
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

    /**
     * Switches to decreasing; only setAddFlag(true) switches back.
     */
    public void setReduce() {
        isAddFlag = false;
    }

    /**
     * Moves one step up or down according to isAddFlag, kept within min and max, e.g. a current
     * 10 with step 5 gives 15 or 5.
     */
    @Override
    public String getDps() {
        int curValue = (int) curDpValue;
        // A step of 0 or below counts as 1, so every call moves the value unless it already sits
        // at the bound it is heading for.
        int delta = step > 0 ? step : 1;

        if (isAddFlag) {
            // Clamping example: a current 98 with step 5 and max 100 gives min(103, 100) = 100.
            curValue = Math.min(curValue + delta, max);
        } else {
            curValue = Math.max(curValue - delta, min);
        }

        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put(dpId, curValue);
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();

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
