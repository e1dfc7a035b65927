/*
 * Declares the upgrade actions a firmware model must offer: start an upgrade and cancel one.
 */
package com.tuya.smart.panel.firmware.presenter;

import com.calverex.smart.android.mvp.model.IModel;

/**
 * <p>Firmware upgrade interface.</p>
 */
public interface IFirmwareUpgrade extends IModel {
    /**
     * <p>Start upgrading.</p>
     */
    void startUpgrade();

    void cancelUpgrade();

}
