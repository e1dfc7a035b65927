package com.calverex.smart.camera.devicecontrol.operate.dp.bean;

import com.calverex.smart.android.device.bean.SchemaBean;

/**
 * A data point's schema and current value, by the schema's type; makes the dps command that sets
 * a value.
 */
public abstract class DpOperateBean {
    protected String devId;
    protected String dpId;
    protected String code;
    protected Object curDpValue;
    protected SchemaBean schemaBean;

    public DpOperateBean(String devId, String dpId, String code, Object curDpValue, SchemaBean schemaBean) {
        this.devId = devId;
        this.dpId = dpId;
        this.code = code;
        this.curDpValue = curDpValue;
        this.schemaBean = schemaBean;
    }

    public abstract String getDps(Object desValue);

    public Object getCurDpValue() {
        return curDpValue;
    }

    public void setCurDpValue(Object curDpValue) {
        this.curDpValue = curDpValue;
    }

    public String getDpId() {
        return dpId;
    }

    public int getMax() {
        return 0;
    }

    public int getMin() {
        return 0;
    }

    public int getStep() {
        return 0;
    }

    public String getUnit() {
        return "";
    }

    /** The dps command: a JSON object of the dp id and the value. */
    protected String toDps(Object value) {
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put(dpId, value);
        } catch (org.json.JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }
}
