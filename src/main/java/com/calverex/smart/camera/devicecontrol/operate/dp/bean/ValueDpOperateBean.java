/*
 * An integer data point. The constructor reads max, min, step and unit from the schema's JSON
 * property, and the getters report them in place of the base class's zeros and empty unit.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp.bean;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.device.bean.ValueSchemaBean;

/**
 * A value data point: its range, step and unit come from the schema's property.
 */
public class ValueDpOperateBean extends DpOperateBean {
    private int max;
    private int min;
    private int step;
    private String unit;

    public ValueDpOperateBean(String devId, String dpId, String code, Object curDpValue, SchemaBean schemaBean) {
        super(devId, dpId, code, curDpValue, schemaBean);
        // When parsing yields null, the fields keep their defaults: a zero range and step, and a
        // null unit.
        ValueSchemaBean valueSchemaBean = JSONObject.parseObject(schemaBean.getProperty(), ValueSchemaBean.class);
        if (valueSchemaBean != null) {
            max = valueSchemaBean.getMax();
            min = valueSchemaBean.getMin();
            step = valueSchemaBean.getStep();
            unit = valueSchemaBean.getUnit();
        }
    }

    @Override
    public String getDps(Object desValue) {
        // The cast unboxes an Integer, so null or any other type throws.
        return toDps((int) desValue);
    }

    @Override
    public int getMax() {
        return max;
    }

    @Override
    public int getMin() {
        return min;
    }

    @Override
    public int getStep() {
        return step;
    }

    @Override
    public String getUnit() {
        return unit == null ? "" : unit;
    }
}
