/*
 * Groups the command channels and file channels of a device into two separate lists.
 */
package com.calverex.smart.sdk.device.filetrans

data class DeviceCapabilities(
    val cmdChannels: List<CmdChannel>,
    val fileChannels: List<FileChannel>
)
