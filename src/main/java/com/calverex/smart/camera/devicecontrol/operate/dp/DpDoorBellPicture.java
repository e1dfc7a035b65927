/*
 * Handles doorbell_pic, whose stored value is hex text; the base constructor lets it through with
 * a null value, and reads decode the hex into a string.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

public class DpDoorBellPicture extends BaseDpOperator {

    public DpDoorBellPicture(CameraDeviceBean schemaMap) {
        super(schemaMap);
    }

    @Override
    protected String getSchemaCode() {
        return "doorbell_pic";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.DOOR_BELL_PICTURE;
    }

    @Override
    public Object getCurDpValue() {
        // A null value, allowed for this operator alone, becomes an empty string.
        Object obj = super.getCurDpValue();
        if (null == obj) {
            return "";
        }
        // The value is read as a hex string, and its bytes are decoded with the platform default
        // charset.
        byte[] bytes = HexUtil.hexStringToBytes(String.valueOf(obj));

        if (bytes != null) {
            return new String(bytes);
        }

        // A hex conversion that returns null also gives an empty string.
        return "";
    }
}
