/*
 * Model contract with one upgrade trigger that takes no arguments and returns nothing.
 */
package com.tuya.smart.panel.ota.api;

import com.calverex.smart.android.mvp.model.IModel;

public interface IFirmwareUpgrade extends IModel {
    void upgrade();
}
