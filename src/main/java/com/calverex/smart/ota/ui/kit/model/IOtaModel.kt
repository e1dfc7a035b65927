package com.calverex.smart.ota.ui.kit.model

import com.calverex.sdk.device.bean.UpgradeInfoCheckResult
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.ota.ui.kit.bean.OtaMethod

/**
 * OTA model interface
 *
 * Provides core functionality related to OTA upgrade process
 */
interface IOtaModel {
    /**
     * Get upgrade method for the device
     *
     * @return Upgrade method, or null
     */
    fun getOtaMethod(): OtaMethod?

    /**
     * Load upgrade description
     *
     * @return Upgrade description content
     */
    suspend fun loadUpgradeDescription(): String?

    /**
     * Check upgrade information
     *
     * @param upgradeInfoBeans Upgrade information list
     * @return Upgrade information check result
     */
    fun checkUpgradeInfo(upgradeInfoBeans: List<UpgradeInfoBean>): UpgradeInfoCheckResult

    /**
     * Set auto upgrade state
     *
     * @param isOpen Whether to open auto upgrade
     */
    fun setAutoUpgradeEnabled(isOpen: Boolean)

    /**
     * Set upgrade type
     *
     * @param type Upgrade type
     */
    fun setUpgradeType(type: Int)

    /**
     * Select firmware type
     *
     * @param firmwareType Selected firmware type
     */
    fun selectFirmwareType(firmwareType: Int)

    /**
     * Start device upgrade
     *
     * @param devId Device ID
     */
    fun startUpgrade(devId: String)

    /**
     * Download firmware
     *
     * @param version Firmware version
     * @param channel Channel
     */
    fun downloadFirmware(version: String, channel: Int)

    /**
     * Pause upgrade
     */
    fun pauseUpgrade()

    /**
     * Set whether to continue upgrade
     *
     * @param isContinue Whether to continue upgrade
     */
    fun setContinueUpgrade(isContinue: Boolean)

    /**
     * Cancel upgrade
     */
    fun cancelUpgrade()

    /**
     * Release resources
     */
    fun release()

    /**
     * Destroy model
     */
    fun destroy()
}
