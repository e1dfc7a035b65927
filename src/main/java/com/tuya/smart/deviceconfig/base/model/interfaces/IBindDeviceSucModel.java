/*
 * Model contract with one action, showBindSuccess, taking no arguments.
 */
package com.tuya.smart.deviceconfig.base.model.interfaces;

public interface IBindDeviceSucModel {

    void showBindSuccess();

}
