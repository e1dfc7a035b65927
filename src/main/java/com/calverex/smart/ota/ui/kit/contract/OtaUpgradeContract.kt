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
        fun showUpgradeError()

        /**
         * Show upgrade description
         *
         * @param desc Description content
         */
        fun showUpgradeDesc(desc: String)

        /**
         * Show warning remind
         * @param remind Warning remind text
         * @param hidden Whether the remind is hidden
         */
        fun showWarningRemind(remind: String, hidden: Boolean = true)

        /**
         * Show auto upgrade toggle state
         *
         * @param isOpen Whether auto upgrade is open
         */
        fun showAutoUpgrade(isOpen: Boolean)

        /**
         * Show upgrade completion status
         */
        fun showUpgradeComplete()

        /**
         * Show upgrade start
         */
        fun showUpgradeStart()


        /**
         * Update firmware information
         *
         * @param otaStatus OTA status
         * @param firmwareType Firmware type
         * @param list Upgrade information list
         */
        fun updateFirmwareInfo(otaStatus: Int, firmwareType: Int, list: List<UpgradeInfoBean>)


        /**
         * Show tip message
         *
         * @param text Tip content
         */
        fun showTip(text: String)

        /**
         * Show upgrade type
         *
         * @param type Upgrade type
         */
        fun showUpgradeType(type: Int)

        /**
         * Check if upgrade is available
         *
         * @return Whether upgrade is available
         */
        fun isUpgradeAvailable(): Boolean

        /**
         * Show upgrade count
         *
         * @param count Upgrade count
         * @param isShow Whether to show it
         */
        fun showUpgradeCount(count: Int?, isShow: Boolean)


        /**
         * Dismiss dialog
         */
        fun dismissDialog()

        /**
         * Show upgrade completion
         */
        fun showUpgradeCompletion()

        /**
         * Update progress
         *
         * @param progress Progress value
         * @param remainTime Remaining time
         */
        fun updateProgress(progress: Int, remainTime: Int)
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
        fun startCheck()


        /**
         * Cancel upgrade
         */
        fun cancelUpgrade()

        /**
         * Retry upgrade
         */
        fun retryUpgrade()

        /**
         * Check if upgrade is running
         *
         * @return Whether upgrade is in progress
         */
        fun isUpgradeRunning(): Boolean

        /**
         * Pause upgrade
         */
        fun pauseUpgrade()

        /**
         * Get current OTA status
         *
         * @return Current OTA status code
         */
        fun getCurrentStatus(): Int

        /**
         * Release resources
         */
        fun release()

        /**
         * Resume upgrade
         */
        fun resumeUpgrade()

        /**
         * Destroy presenter
         */
        fun destroy()

        /**
         * Load upgrade description (suspend function for coroutine support)
         *
         * @return Upgrade description content
         */
        suspend fun loadUpgradeDesc(): String?

        /**
         * Set auto upgrade state
         *
         * @param open Whether to open auto upgrade
         */
        fun setAutoUpgrade(open: Boolean)
    }

}
