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
        fun showEmpty() = showEmptyView()

        /**
         * Show upgradable devices list
         *
         * @param list List of upgradable devices
         */
        fun showUpgradableList(list: List<UpgradeDevUIBean>) = showUpgradeList(list)

        /**
         * Show update list with current status
         *
         * @param status Device status
         * @param updateList List of devices pending update
         */
        fun showUpdateList(status: DevOtaStatusUIBean, updateList: List<UpgradeDevUIBean>) =
            showStatusAndList(status, updateList)

        /**
         * Show batch upgrade list
         *
         * @param dataList Batch upgrade list
         */
        fun showBatchList(dataList:List<BatchOtaListUIBean>) {}

        /**
         * Finish refresh operation
         */
        fun finishRefresh() {}

        /**
         * Check if there are pending devices
         *
         * @return true if there are devices waiting for upgrade
         */
        fun hasPendingDevices(): Boolean = false

        /**
         * Show no upgrade devices available
         */
        fun showNoUpgradeDevices() = showEmptyView()

        /**
         * Show load failed state
         */
        fun showLoadFailed() = refreshList()

        /**
         * Show upgrading device information
         *
         * @param devName Device name
         * @param count Count
         */
        fun showUpgradingDevice(devName: String, count: Int) {}

        /**
         * Show device status
         *
         * @param statusBean Device status
         */
        fun showDeviceStatus(statusBean: DevOtaStatusUIBean)

        // The older copy's members (com.tuya...contract.UpgradeDevListContract), which its list page
        // (DeviceOtaListActivity) implements; the members above hand on to them.

        /** Shows the upgradable devices. */
        fun showUpgradeList(list: List<UpgradeDevUIBean>)

        /** Shows a device's status with the list. */
        fun showStatusAndList(status: DevOtaStatusUIBean, updateList: List<UpgradeDevUIBean>)

        /** Shows that no device is upgradable. */
        fun showEmptyView()

        /** Shows the failure view with its retry button. */
        fun refreshList()

        /** Whether the page uses its custom theme. */
        fun isCustomThemeEnabled(): Boolean
    }
}
