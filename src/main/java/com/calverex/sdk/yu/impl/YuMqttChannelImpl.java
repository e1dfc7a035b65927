/*
 * Binds the shared channel logic to a YuMqttWorkStation built from the given pk, terminal id and
 * unique id; TAG labels its log lines.
 */
package com.calverex.sdk.yu.impl;

import com.calverex.sdk.yu.api.IYuWorkStation;
import com.calverex.sdk.yu.workstation.YuMqttWorkStation;

/**
 * YU Channel Mqtt implement
 *
 */
public class YuMqttChannelImpl extends AbsYuChannelImpl {

    private final String TAG = "Yu_J_YuMqttChannel_Abs";

    public YuMqttChannelImpl(String pk, String terminalId, String uniqueId) {
        super(pk, terminalId, uniqueId);
    }

    /**
     * Called from the superclass constructor, so it uses only its arguments.
     */
    @Override
    protected IYuWorkStation getWorkStation(String pk, String terminalId, String uniqueId) {
        return new YuMqttWorkStation(pk, terminalId, uniqueId);
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
