/*
 * Navigation contract with three no-argument entry points: home, device adding and settings.
 */
package com.tuya.smart.homepage.presenter;

public interface IRouterPresenter {

    public void openHome();

    public void openDeviceAdd();

    public void openSettings();
}
