/*
 * Contract for an output target that receives Event objects to write.
 */
package com.tuya.offlinelog.core.channel

import android.support.annotation.Keep
import com.tuya.offlinelog.core.Event

@Keep
interface IEventChannel {
    fun outputLog(event: Event)
}
