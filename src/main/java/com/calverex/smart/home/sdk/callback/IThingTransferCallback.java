package com.calverex.smart.home.sdk.callback;

/** The newer name of the transfer channel's connect callback (onConnectSuccess, onConnectError). */
public interface IThingTransferCallback extends com.tuya.smart.home.sdk.callback.ITuyaTransferCallback {
}
