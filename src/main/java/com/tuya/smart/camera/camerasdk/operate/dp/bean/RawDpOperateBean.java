/*
 * Wraps a raw data point whose stored value is hex text; both command builders return null, and
 * reading the current value decodes the hex into a string.
 */
package com.tuya.smart.camera.camerasdk.operate.dp.bean;

import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.device.bean.SchemaBean;

public class RawDpOperateBean extends DpOperateBean {
    public RawDpOperateBean(String devId, String dpId, Object curDpValue, SchemaBean schemaBean) {
        super(devId, dpId, curDpValue, schemaBean);
    }

    @Override
    public String getDps(Object desValue) {
        return null;
    }

    @Override
    public String getDps() {
        return null;
    }

    @Override
    public Object getCurDpValue() {
        // new String(bytes) decodes with the platform default charset.
        byte[] bytes = HexUtil.hexStringToBytes(curDpValue.toString());
        String temp = new String(bytes);
        return temp;
    }
}
