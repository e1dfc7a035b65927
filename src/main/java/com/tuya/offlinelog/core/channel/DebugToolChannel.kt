/*
 * An IEventChannel implementation whose outputLog returns without writing the Event anywhere.
 */
package com.tuya.offlinelog.core.channel

import android.support.annotation.Keep
import com.tuya.offlinelog.core.Event

@Keep
class DebugToolChannel : IEventChannel {
    override fun outputLog(event: Event) {
        //TODO add debugtool log
    }


}
