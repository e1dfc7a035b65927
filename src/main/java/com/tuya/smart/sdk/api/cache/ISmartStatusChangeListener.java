/*
 * Generic callback that receives the previous and the new value when a watched entry changes.
 */
package com.tuya.smart.sdk.api.cache;

public interface ISmartStatusChangeListener<T> {
    void onChange(T oldValue, T newValue);
}
