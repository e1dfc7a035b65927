package com.tuya.smart.camera.camerasdk.operate.dp.bean;

import com.calverex.smart.android.device.bean.SchemaBean;

/**
 * One data point of a device: its id, its schema and the value last known. Each schema type
 * builds the dps payload (JSON {dpId: value}) in its own way.
 */
public abstract class DpOperateBean {
    protected String devId;
    protected String dpId;
    protected Object curDpValue;
    protected SchemaBean schemaBean;

    public DpOperateBean() {
    }

    public DpOperateBean(String devId, String dpId, Object curDpValue, SchemaBean schemaBean) {
        this.devId = devId;
        this.dpId = dpId;
        this.curDpValue = curDpValue;
        this.schemaBean = schemaBean;
    }

    /**
     * The payload that sets the data point to desValue.
     */
    public abstract String getDps(Object desValue);

    /**
     * The payload that moves the data point on from its current value.
     */
    public abstract String getDps();

    public Object getCurDpValue() {
        return curDpValue;
    }

    public void setCurDpValue(Object curDpValue) {
        this.curDpValue = curDpValue;
    }

    public String getDevId() {
        return devId;
    }

    public String getDpId() {
        return dpId;
    }

    public SchemaBean getSchemaBean() {
        return schemaBean;
    }

    /**
     * Only value data points have a range; the others give 0.
     */
    public int getMax() {
        return 0;
    }

    public int getMin() {
        return 0;
    }
}
