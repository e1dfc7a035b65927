/*
 * Single-method listener that receives a TimerChangeResultModel through onEvent.
 */
package com.tuya.sdk.device.event;

public interface TimerChangeEvent {
    void onEvent(TimerChangeResultModel event);

}
