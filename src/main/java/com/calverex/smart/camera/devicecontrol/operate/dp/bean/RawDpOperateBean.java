package com.calverex.smart.camera.devicecontrol.operate.dp.bean;

import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.device.bean.SchemaBean;

/**
 * A raw data point: the device reports hex, read back as text; the app sends none.
 */
public class RawDpOperateBean extends DpOperateBean {

    public RawDpOperateBean(String devId, String dpId, String code, Object curDpValue, SchemaBean schemaBean) {
        super(devId, dpId, code, curDpValue, schemaBean);
    }

    @Override
    public String getDps(Object desValue) {
        return null;
    }

    @Override
    public Object getCurDpValue() {
        if (curDpValue == null) {
            return null;
        }
        return new String(HexUtil.hexStringToBytes(curDpValue.toString()));
    }
}
