/*
 * Presenter contract with only start and stop entry points.
 */
package com.tuya.smart.activator.auto.ui.discover.mvp;

public interface ParentPresenter {

    public void start();

    public void stop();
}
