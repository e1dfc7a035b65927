/*
 * One upload event with a fixed tag and name, a timestamp captured at construction, and an
 * attribute map that callers such as LogIndex fill.
 */
package com.tuya.offlinelog.upload.bean

import android.support.annotation.Keep
import com.calverex.smart.android.network.util.TimeStampManager

@Keep
class ReportLog {
    val eventTag :String = EVENT_ID
    val timestamp : String = TimeStampManager.instance().currentTimeStamp.toString()
    val event : String = EVENT_NAME
    val attributes: HashMap<String, Any> = HashMap<String, Any>()

    companion object {
        private const val EVENT_ID = "55bac466bf71ba65710644b76c763c66"
        private const val EVENT_NAME ="Event"
    }
}
