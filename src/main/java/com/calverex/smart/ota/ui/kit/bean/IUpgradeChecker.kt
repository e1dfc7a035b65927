package com.calverex.smart.ota.ui.kit.bean

import com.calverex.smart.android.device.bean.UpgradeInfoBean

/**
 * Checks a device's upgrade before it starts: [check] calls next when the upgrade may go on.
 */
interface IUpgradeChecker {
    fun check(next: (() -> Unit)?)

    fun refreshData(devId: String, upgradeList: List<UpgradeInfoBean>)
}
