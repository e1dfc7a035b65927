/*
 * Mutable list row whose four fields all start null; itemType always returns 2 to mark it as a
 * content row.
 */
package com.tuya.security.ui.bean

import androidx.annotation.Keep
import com.calverex.security.base.adapter.entity.MultiItemEntity

@Keep
class AlarmContentBean():MultiItemEntity {
    var deviceId: String? = null
    var roomId: String? = null
    var deviceName: String? = null
    var roomName: String? = null

    override val itemType: Int
        get() = 2
}
