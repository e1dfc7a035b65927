/*
 * A string data point whose dps command carries the value as JSON text under the dp id.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp.bean;

import com.calverex.smart.android.device.bean.SchemaBean;

public class StringDpOperateBean extends DpOperateBean {

    public StringDpOperateBean(String devId, String dpId, String code, Object curDpValue, SchemaBean schemaBean) {
        super(devId, dpId, code, curDpValue, schemaBean);
    }

    @Override
    public String getDps(Object desValue) {
        // A non-String value throws ClassCastException here, while null passes the cast.
        return toDps((String) desValue);
    }
}
