/*
 * Generic view contract that is handed the presenter of type T.
 */
package com.tuya.smart.config.ble.mvp;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
