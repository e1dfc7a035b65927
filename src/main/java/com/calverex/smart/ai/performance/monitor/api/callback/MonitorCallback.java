/*
 * Receives each delivered sample of type T through its single onEvent method.
 */
package com.calverex.smart.ai.performance.monitor.api.callback;

public interface MonitorCallback<T> {
    void onEvent(T data);
}
