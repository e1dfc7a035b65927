/*
 * Closed set of list rows: gateway-name headers and upgradeable device rows.
 */
package com.calverex.smart.ota.ui.kit.bean

sealed class DevUIItem {
    data class GwNameItem(val data: GwNameUIBean) : DevUIItem()
    data class UpgradeDevItem(val data: UpgradeDevUIBean) : DevUIItem()
}
