package unnamed

import android.content.Context
import com.calverex.smart.android.device.bean.UpgradeInfoBean

/**
 * Reads a device's firmware list for the firmware card. A firmware's upgradeStatus is the cloud's:
 * 0 up to date, 1 a new version, 2 upgrading, 5 waiting for the device to wake.
 */
object FirmwareDataHelper {

    /** The firmware whose status is one of the given ones. */
    fun filterPending(list: List<UpgradeInfoBean>, vararg statuses: Int): List<UpgradeInfoBean> =
        list.filter { it.upgradeStatus in statuses }

    /** Whether a firmware offers a new version. */
    fun canUpgrade(list: List<UpgradeInfoBean>): Boolean = list.any { it.upgradeStatus == 1 }

    /** The firmware with a new version (the first), or null. */
    fun getLatestFirmware(list: List<UpgradeInfoBean>): UpgradeInfoBean? = list.firstOrNull { it.upgradeStatus == 1 }

    /** The firmware of the given type, or null. */
    fun getFirmwareFor(list: List<UpgradeInfoBean>, type: Int): UpgradeInfoBean? = list.firstOrNull { it.type == type }

    /** Each firmware and the version it runs, one a line, for an up-to-date device. */
    fun getLatestVersionDesc(list: List<UpgradeInfoBean>): String =
        list.joinToString("\n") { "${label(it)}V${it.currentVersion ?: it.version ?: ""}" }

    /** The notes of the new versions, one a line. */
    fun getUpgradingDesc(list: List<UpgradeInfoBean>): String =
        filterPending(list, 1).mapNotNull { it.desc }.joinToString("\n")

    /** Which firmware a new version is offered for, with its version. */
    fun getBottomRemindText(context: Context, count: Int, list: List<UpgradeInfoBean>): String =
        filterPending(list, 1, 2, 5).take(count.coerceAtLeast(1)).joinToString("\n") { "${label(it)}V${it.version ?: ""}" }

    /** The remind under an upgrading firmware: its label (shown bold) followed by its version. */
    fun buildRemindSpan(context: Context, count: Int, fw: UpgradeInfoBean): Pair<String, String> {
        val bold = label(fw)
        return Pair(bold + "V" + (fw.version ?: ""), bold)
    }

    private fun label(fw: UpgradeInfoBean): String = if (fw.typeDesc.isNullOrEmpty()) "" else fw.typeDesc + ": "
}
