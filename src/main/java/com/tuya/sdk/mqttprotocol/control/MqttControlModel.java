/*
 * Picks the control builder for a message's protocol version and runs it with the caller's
 * callback. The pv string is checked against 2.2, 2.1, 2.0 and 1.1 in that order, and the first
 * check that passes decides the class.
 */
package com.tuya.sdk.mqttprotocol.control;

import com.tuya.sdk.mqttprotocol.api.ITuyaControlParseCallback;
import com.tuya.sdk.mqttprotocol.api.ITuyaServerControlParseManager;
import com.tuya.sdk.mqttprotocol.api.TuyaServerControlParseBuilder;
import com.tuya.sdk.mqttprotocol.config.MqttConfig;
import com.calverex.smart.android.common.utils.ThingUtil;

/**
 * 按协议版本选择控制解析
 */
public class MqttControlModel implements ITuyaServerControlParseManager {
    private final TuyaServerControlParseBuilder mBuilder;

    public MqttControlModel(TuyaServerControlParseBuilder mBuilder) {
        this.mBuilder = mBuilder;
    }

    @Override
    public void parseControl(ITuyaControlParseCallback callback) {
        String pv = mBuilder.getPv();
        // The newest version is tried first; if no check passes, nothing runs and the callback is
        // never called, so the caller gets neither success nor error.
        if (ThingUtil.checkPvVersion(pv, MqttConfig.LAST_PV)) {
            // A new control object is made on each call from the same builder.
            new MqttControl2_2(mBuilder).excute(callback);
        }else if (ThingUtil.checkPvVersion(pv, MqttConfig.PV_2_1)) {
            new MqttControl2_1(mBuilder).excute(callback);
        }else if (ThingUtil.checkPvVersion(pv, MqttConfig.PV)){
            new MqttControl2_0(mBuilder).excute(callback);
        }else if (ThingUtil.checkPvVersion(pv, MqttConfig.PV_1_1)) {
            new MqttControl1_1(mBuilder).excute(callback);
        }
    }
}
