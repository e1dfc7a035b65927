/*
 * Declares the abstract service contract for sending Bluetooth gateway requests by method name
 * with a map of arguments, in two variants, one named async, each reporting back through a result
 * callback.
 */
package com.calverex.smart.singleble.gw.api;

import com.calverex.smart.sdk.api.IResultCallback;

import java.util.HashMap;

import com.calverex.smart.api.service.MicroService;

/**
 * 蓝牙网关SDK服务
 */
@Deprecated
public abstract class BleGatewayService extends MicroService {
    public abstract void sendRequest(String method, HashMap<String, Object> args, IResultCallback callback);

    public abstract void sendRequestAsync(String method, HashMap<String, Object> args, IResultCallback callback);

}
