/*
 * Model contract with a single call that starts a firmware upgrade check.
 */
package com.calverex.smart.panel.ota.api;

import com.calverex.smart.android.mvp.model.IModel;

public interface IFirmwareUpgrade extends IModel {

    /**
     * 检测固件升级
     */
    void checkFirmwareUpgrade();
}
