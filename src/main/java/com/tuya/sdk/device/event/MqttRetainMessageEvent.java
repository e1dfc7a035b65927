/*
 * Declares one handler method that receives an MqttRetainMessageEventModel.
 */
package com.tuya.sdk.device.event;

/**
 * 协议推送回调
 *
 */
public interface MqttRetainMessageEvent {
    void onEventMainThread(MqttRetainMessageEventModel eventModel);
}
