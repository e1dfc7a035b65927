package com.calverex.smart.ota.ui.kit.contract

import com.calverex.smart.ota.ui.kit.bean.BatchOtaListUIBean
import com.calverex.smart.ota.ui.kit.bean.DevOtaStatusUIBean
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean

/**
 * Contract between the upgradable-device list screen and its presenter.
 */
interface UpgradeDevListContract {

    /**
     * The presenter side declares no members in this contract.
     */
    interface IPresenter

    /**
     * View operations for the device list: loading, empty and failed states, the upgradable list,
     * batch upgrade progress and the status of each device.
     */
    interface IDevListView {

        /**
         * Hide loading state
         */
        fun hideLoading()

        /**
         * Show empty state
         */
        fun showEmpty()

        /**
         * Show upgradable devices list
         *
         * @param list List of upgradable devices
         */
        fun showUpgradableList(list: List<UpgradeDevUIBean>)

        /**
         * Show update list with current status
         *
         * @param status Device status
         * @param updateList List of devices pending update
         */
        fun showUpdateList(status: DevOtaStatusUIBean, updateList: List<UpgradeDevUIBean>)

        /**
         * Show batch upgrade list
         *
         * @param dataList Batch upgrade list
         */
        fun showBatchList(dataList:List<BatchOtaListUIBean>)

        /**
         * Finish refresh operation
         */
        fun finishRefresh()

        /**
         * Check if there are pending devices
         *
         * @return true if there are devices waiting for upgrade
         */
        fun hasPendingDevices(): Boolean

        /**
         * Show no upgrade devices available
         */
        fun showNoUpgradeDevices()

        /**
         * Show load failed state
         */
        fun showLoadFailed()

        /**
         * Show upgrading device information
         *
         * @param devName Device name
         * @param count Count
         */
        fun showUpgradingDevice(devName: String, count: Int)

        /**
         * Show device status
         *
         * @param statusBean Device status
         */
        fun showDeviceStatus(statusBean: DevOtaStatusUIBean)
    }
}
