package com.calverex.smart.ota.ui.kit.bean

import android.text.TextUtils
import java.util.Objects

/**
 * Upgrade device UI bean
 *
 * Represents the UI data model for a device in OTA upgrade list
 *
 * @param devId Device ID
 * @param devName Device name
 * @param devIcon Device icon
 * @param gwId Gateway ID
 * @param gwName Gateway name
 * @param productId Product ID
 * @param otaVersionInfo OTA version information
 * @param upgradeDesc Upgrade description
 * @param warningRemind Warning remind message
 * @param canUpgrade Whether device can be upgraded
 * @param firmwareType Firmware type (-1 by default)
 * @param otaStatus OTA upgrade status (1 by default)
 * @param isSupportUpdate Whether device supports update
 * @param notSupportedError Reason why update is not supported
 * @param isSelect Selection status (1 by default)
 */
data class UpgradeDevUIBean(
    // devId can not be null
    val devId: String,
    val devName: String,
    val devIcon: String,
    val gwId: String?,
    val gwName: String?,
    val productId: String,
    var otaVersionInfo: String,
    var upgradeDesc: String,
    var warningRemind: String,
    var canUpgrade: Boolean,
    var firmwareType: Int = -1,
    var otaStatus: Int = 1,
    var isSupportUpdate: Boolean,
    var notSupportedError: String?,
    var isSelect: Int = 1
) {

    /**
     * Two beans are equal only when their toString() text matches, so every field listed in
     * toString() takes part in equality, mutable vars included.
     */
    override fun equals(other: Any?): Boolean {
        if (other is UpgradeDevUIBean) {
            return if (this === other) {
                true
            } else {
                TextUtils.equals(this.toString(), other.toString())
            }
        }
        // Any object that is not an UpgradeDevUIBean falls back to identity comparison, which is
        // always false here.
        return super.equals(other)
    }

    /**
     * The hash uses devId alone, so beans that differ only in other fields share a hash; equality
     * still needs the full toString() match.
     */
    override fun hashCode(): Int {
        return Objects.hash(devId)
    }

    /**
     * This text is what equals() compares, so adding a field here changes which beans count as
     * equal.
     */
    override fun toString(): String {
        return "UpgradeDevUIBean(devId='$devId', devName='$devName', devIcon='$devIcon', gwId=$gwId, gwName=$gwName, productId='$productId', otaVersionInfo='$otaVersionInfo', upgradeDesc='$upgradeDesc', warningRemind='$warningRemind', canUpgrade=$canUpgrade, firmwareType=$firmwareType, otaStatus=$otaStatus, isSelect=$isSelect, isSupportUpdate=$isSupportUpdate, notSupportedError=$notSupportedError)"
    }
}
