/*
 * Presenter lifecycle contract with paired start and stop calls for implementers to define.
 */
package com.tuya.smart.deviceconfig.discover.mvp;

public interface ParentPresenter {
    void start();
    void stop();
}
