/*
 * Generic single-method callback; the type parameter fixes which result object each implementation
 * receives.
 */
package com.calverex.smart.interior.device;

public interface IDeviceMqttProtocolListener<T> {
    void onResult(T t);
}
