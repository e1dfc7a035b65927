package com.tuya.smart.rnplugin.tyrctnavmanager;

/**
 * Marker interface for the navigation module; it declares no methods of its own.
 */
public interface ITYRCTNavManagerSpec {

    // broadcastMessage：发送全局广播, 广播msgKey, 广播内容
    // broadcastReceiverRegister 注册广播 msgKey

}
