/*
 * Channel service response; @Keep stops code shrinking from removing or renaming it.
 */
package com.calverex.smart.personal.setting.plug.cell.channelService

import androidx.annotation.Keep

@Keep
data class ChannelServiceBean(val enabled: Boolean)
