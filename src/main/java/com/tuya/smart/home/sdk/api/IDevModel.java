package com.tuya.smart.home.sdk.api;

import com.calverex.smart.sdk.api.IResultCallback;

/**
 * The older SDK's model of one device, made by the device plugin: the gateway router
 * configuration is started or stopped through it.
 */
public interface IDevModel {

    void gatewayRouterConfigExecute(int type, String devId, String token, long timeout, IResultCallback callback);
}
