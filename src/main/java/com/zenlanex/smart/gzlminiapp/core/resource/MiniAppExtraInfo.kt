/*
 * Tags the extra id a mini app is launched with: panel launches carry a device id or a numeric
 * group id, other launches an entry code; extraValue gives each as a string, e.g. GroupExtra(42)
 * gives "42".
 */
package com.zenlanex.smart.gzlminiapp.core.resource

sealed interface MiniAppExtraInfo {
    val extraValue: String?

    sealed interface PanelExtra : MiniAppExtraInfo

    data class DeviceExtra(
        val deviceId: String
    ) : PanelExtra {
        override val extraValue: String get() = deviceId
    }

    data class GroupExtra(
        val groupId: Long
    ) : PanelExtra {
        override val extraValue: String get() = groupId.toString()
    }

    data class EntryCodeExtra(
        val entryCode: String
    ) : MiniAppExtraInfo {
        override val extraValue: String get() = entryCode
    }
}
