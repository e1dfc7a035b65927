package com.calverex.smart.ota.ui.kit.contract

import com.calverex.smart.android.device.bean.UpgradeInfoBean

/**
 * OTA upgrade contract interface
 *
 * Defines the communication contract between presenter and view for OTA upgrades
 */
interface OtaUpgradeContract {

    /**
     * Upgrade view interface
     *
     * Defines all UI update operations required for upgrade process
     */
    interface IFirmwareUpgradeView {


        /**
         * Show upgrade failure error
         */
        fun showUpgradeError() {}

        /**
         * Show upgrade description
         *
         * @param desc Description content
         */
        fun showUpgradeDesc(desc: String) = setSwitchDesc(desc)

        /**
         * Show warning remind
         * @param remind Warning remind text
         * @param hidden Whether the remind is hidden
         */
        fun showWarningRemind(remind: String, hidden: Boolean = false) = showTopTip(remind, hidden)

        /**
         * Show auto upgrade toggle state
         *
         * @param isOpen Whether auto upgrade is open
         */
        fun showAutoUpgrade(isOpen: Boolean) = setAutoUpgradeEnabled(isOpen)

        /**
         * Show upgrade completion status
         */
        fun showUpgradeComplete() = onUpgradeSuccess()

        /**
         * Show upgrade start
         */
        fun showUpgradeStart() {}


        /**
         * Update firmware information
         *
         * @param otaStatus OTA status
         * @param firmwareType Firmware type
         * @param list Upgrade information list
         */
        fun updateFirmwareInfo(otaStatus: Int, firmwareType: Int, list: List<UpgradeInfoBean>) =
            showFirmwareInfo(otaStatus, firmwareType, list)


        /**
         * Show tip message
         *
         * @param text Tip content
         */
        fun showTip(text: String) = showTopTip(text, false)

        /**
         * Show upgrade type
         *
         * @param type Upgrade type
         */
        fun showUpgradeType(type: Int) {}

        /**
         * Check if upgrade is available
         *
         * @return Whether upgrade is available
         */
        fun isUpgradeAvailable(): Boolean = false

        /**
         * Show upgrade count
         *
         * @param count Upgrade count
         * @param isShow Whether to show it
         */
        fun showUpgradeCount(count: Int?, isShow: Boolean) {}


        /**
         * Dismiss dialog
         */
        fun dismissDialog() {}

        /**
         * Show upgrade completion
         */
        fun showUpgradeCompletion() = onUpgradeSuccess()

        /**
         * Update progress
         *
         * @param progress Progress value
         * @param remainTime Remaining time
         */
        fun updateProgress(progress: Int, remainTime: Int) = setUpgradeProgress(progress)

        // The older copy's members (com.tuya...contract.OtaUpgradeContract), which its upgrade page
        // (FirmwareUpgradeDetailsActivity) implements; the members above hand on to them.

        /** Shows the device's firmware list and its OTA status. */
        fun showFirmwareInfo(otaStatus: Int, firmwareType: Int, list: List<UpgradeInfoBean>)

        /** Shows whether automatic upgrade is on. */
        fun setAutoUpgradeEnabled(isOpen: Boolean)

        /** Tells that the upgrade succeeded. */
        fun onUpgradeSuccess()

        /** Closes the page. */
        fun closePage()

        /** Sets the text under the automatic upgrade switch. */
        fun setSwitchDesc(desc: String)

        /** Hides the automatic upgrade footer. */
        fun hideAutoUpgradeFooter()

        /** Shows or hides the top tip. */
        fun showTopTip(remind: String, hidden: Boolean)

        /** Sets the upgrade progress. */
        fun setUpgradeProgress(progress: Int)

        /** Drops what the firmware card shows. */
        fun clearFirmwareInfo()
    }

    /**
     * OTA presenter interface
     *
     * Defines all business operations required for upgrade process
     */
    interface IOtaPresenter {

        /**
         * Start checking upgrade information
         */
        fun startCheck() = loadFirmwareInfo()


        /**
         * Cancel upgrade
         */
        fun cancelUpgrade() {}

        /**
         * Retry upgrade
         */
        fun retryUpgrade() = startManualUpgrade()

        /**
         * Check if upgrade is running
         *
         * @return Whether upgrade is in progress
         */
        fun isUpgradeRunning(): Boolean = false

        /**
         * Pause upgrade
         */
        fun pauseUpgrade() = stopChecking()

        /**
         * Get current OTA status
         *
         * @return Current OTA status code
         */
        fun getCurrentStatus(): Int

        /**
         * Release resources
         */
        fun release() = destroy()

        /**
         * Resume upgrade
         */
        fun resumeUpgrade() {}

        /**
         * Destroy presenter
         */
        fun destroy()

        /**
         * Load upgrade description (suspend function for coroutine support)
         *
         * @return Upgrade description content
         */
        suspend fun loadUpgradeDesc(): String? = null

        /**
         * Set auto upgrade state
         *
         * @param open Whether to open auto upgrade
         */
        fun setAutoUpgrade(open: Boolean)

        // The older copy's members, which its page calls (FirmwareUpgradePresenter implements them).

        /** Loads the device's firmware list and shows it. */
        fun loadFirmwareInfo()

        /** Asks whether the device's automatic upgrade is on. */
        fun queryAutoUpgradeStatus()

        /** Starts (or, while waiting, cancels) the upgrade from the card's button. */
        fun startUpgrade()

        /** Starts the upgrade that the user asked for. */
        fun startManualUpgrade()

        /** Leaves the page, asking first while an upgrade runs. */
        fun confirmExit()

        /** Stops following the upgrade. */
        fun stopChecking()
    }

}
