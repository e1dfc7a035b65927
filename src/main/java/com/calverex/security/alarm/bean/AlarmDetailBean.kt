/*
 * Pairs an alarm's action result with its message list; both start null.
 */
package com.calverex.security.alarm.bean

import androidx.annotation.Keep

@Keep
class AlarmDetailBean {
    var actionBean: AlarmActionResultBean? = null
    var alarmMessages: List<AlarmMessageBean>? = null
}
