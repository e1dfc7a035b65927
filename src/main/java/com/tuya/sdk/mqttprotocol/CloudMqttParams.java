package com.tuya.sdk.mqttprotocol;

import com.tuya.sdk.mqttprotocol.bean.PublishBean;
import com.calverex.smart.android.common.utils.MD5Util;

/**
 * The signature of a device publish (MqttControl2_0): the MD5, as hex, of the bean's fields and
 * the device's local key joined by "||" (the format was chosen here; the code gives none).
 */
public class CloudMqttParams {

    public static String generateSignature(PublishBean bean, String localKey) {
        return MD5Util.md5AsBase64("data=" + bean.getData() + "||gwId=" + bean.getGwId() + "||pv=" + bean.getPv()
                + "||t=" + bean.getT() + "||protocol=" + bean.getProtocol() + "||" + localKey);
    }
}
