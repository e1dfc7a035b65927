/*
 * Describes a scan screen: its action buttons, tip text, whether action titles are shown, and
 * which code types it accepts.
 */
package com.calverex.smart.multimedia.qrcode

import com.calverex.smart.multimedia.qrcode.api.ScanType
import com.calverex.smart.multimedia.qrcode.api.bean.ScanActionItem
import com.calverex.smart.sdk.ThingBaseSdk

/**
 * The default tip is read from the application's resources each time an instance is created.
 */
data class ScanQRCodeOptions(
    var actionItems: List<ScanActionItem>? = arrayListOf(ScanActionItem.Builder.albumItem(), ScanActionItem.Builder.torchItem()),
    val tips: String? = ThingBaseSdk.getApplication().getString(R.string.scan_qrcode_default_tips),
    var displayActionTitle: Boolean = true,
    val supportType: ScanType = ScanType.Default
)
