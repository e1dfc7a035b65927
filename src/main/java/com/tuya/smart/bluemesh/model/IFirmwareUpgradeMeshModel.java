/*
 * Mesh firmware upgrade model that adds nothing of its own to the IFirmwareUpgrade contract.
 */
package com.tuya.smart.bluemesh.model;

import com.tuya.smart.panel.firmware.presenter.IFirmwareUpgrade;

public interface IFirmwareUpgradeMeshModel extends IFirmwareUpgrade{
}
