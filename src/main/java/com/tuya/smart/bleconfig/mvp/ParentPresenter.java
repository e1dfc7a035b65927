package com.tuya.smart.bleconfig.mvp;

/**
 * Presenter flow contract interface
 *
 */
public interface ParentPresenter {

    /**
     *  Start Control
     */
    void start();

    /**
     *  Stop Control
     */
    void stop();
}
