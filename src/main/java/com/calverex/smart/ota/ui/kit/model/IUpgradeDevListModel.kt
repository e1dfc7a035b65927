package com.calverex.smart.ota.ui.kit.model

import com.calverex.smart.ota.ui.kit.bean.BatchOtaListUIBean
import com.calverex.smart.ota.ui.kit.bean.DevOtaStatusUIBean
import com.calverex.smart.ota.ui.kit.bean.IUpgradeChecker

/**
 * Model for the upgradable-device list. It holds batch upgrade state and per-device upgrade
 * checkers, and accepts status updates that the view later reflects. The device list is the set of
 * device IDs that the batch, upgrade, cancel and remove operations act on, and getUpgradeChecker
 * returns null for an unknown ID.
 */
interface IUpgradeDevListModel {

    /**
     * Get list of devices in batch upgrade
     *
     * @return List of devices in batch upgrade
     */
    fun getBatchOtaList(): List<BatchOtaListUIBean>

    /**
     * Refresh device list
     */
    fun refreshDevices()

    /**
     * Start batch upgrade
     *
     * @param devList List of device IDs to upgrade
     */
    fun startBatchUpgrade(devList: List<String>)

    /**
     * Upgrade device
     *
     * @param devId Upgrade device ID
     * @param keepContinue Whether to continue upgrade after this device
     */
    fun upgradeDevice(devId: String, keepContinue: Boolean)

    /**
     * Cancel device upgrade
     *
     * @param devId Device ID to cancel
     */
    fun cancelDeviceUpgrade(devId: String)

    /**
     * Get upgrade checker for device
     *
     * @param devId Device ID
     * @return Upgrade checker, returns null if not found
     */
    fun getUpgradeChecker(devId: String): IUpgradeChecker?

    /**
     * Update device status
     *
     * @param statusUIBean Device status information
     */
    fun notifyStatusChanged(statusUIBean: DevOtaStatusUIBean)

    /**
     * Remove specified device
     *
     * @param devId Device ID to remove
     */
    fun removeDevice(devId: String)

    /**
     * Update device OTA status
     *
     * @param statusBean OTA status update information
     */
    fun updateDeviceStatus(statusBean: DevOtaStatusUIBean)

    /**
     * Destroy Model
     */
    fun destroy()

}
