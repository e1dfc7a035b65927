/*
 * Gateway service that forwards each request to the BleGatewayManager singleton, passing the
 * device id, parameter map and callback through unchanged.
 */
package com.calverex.smart.bluet.gw;

import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.singleble.gw.api.BleGatewayService;

import java.util.HashMap;

import unnamed.BleGatewayManager;

public class BleGatewayServiceImpl extends BleGatewayService {
    @Override
    public void sendRequest(String devId, HashMap<String, Object> hashMap, IResultCallback iResultCallback) {
        // The plain request dispatches the gateway connect task.
        BleGatewayManager.INSTANCE.sendGatewayConnectTask(devId, hashMap, iResultCallback);
    }

    @Override
    public void sendRequestAsync(String devId, HashMap<String, Object> hashMap, IResultCallback iResultCallback) {
        // The async variant dispatches the gateway disconnect task.
        BleGatewayManager.INSTANCE.sendGatewayDisconnectTask(devId, hashMap, iResultCallback);
    }
}
