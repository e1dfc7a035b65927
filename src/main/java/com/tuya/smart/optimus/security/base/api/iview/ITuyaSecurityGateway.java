/*
 * Declares the gateway operations: listeners for protocol notices and raw gateway data are added
 * and removed in register/unregister pairs, and arm-mode switching and the gateway list are
 * asynchronous calls.
 */
package com.tuya.smart.optimus.security.base.api.iview;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.armed.ArmModeStatus;

import java.util.ArrayList;

public interface ITuyaSecurityGateway {
    void registerProtocolListener(ITuyaProtocolListener listener);

    void unregisterProtocolListener(ITuyaProtocolListener listener);

    void registerGatewayListener(ITuyaGatewayListener listener);

    void unregisterGatewayListener(ITuyaGatewayListener listener);

    /**
     * The mode is passed both as a String and as an ArmModeStatus constant, and the Boolean
     * callback reports the switch result.
     */
    void switchArmMode(String armModeString, ArmModeStatus modeStr, ITuyaResultCallback<Boolean> callback);

    void getGatewayList(ITuyaResultCallback<ArrayList<String>> callback);
}
