/*
 * Presenter lifecycle contract with a start hook and a destroy hook.
 */
package com.tuya.smart.config.ble.mvp;

public interface ParentPresenter {

    void start();

    void destroy();
}
