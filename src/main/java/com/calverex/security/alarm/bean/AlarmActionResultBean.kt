/*
 * Models the result of an alarm-action query: alarm info plus a list of actions. Both start null
 * until the JSON fills them, and the class is open so it can be subclassed.
 */
package com.calverex.security.alarm.bean

import androidx.annotation.Keep

@Keep
open class AlarmActionResultBean {
    /**
     * info : {"alarmId":"226762483","ct":1611563686726,"desc":"","dispatched":1,"voice":1,"deadline":"30","mcState":3}
     * actions : [{"type":110,"action":"1"}]
     */
    var info: InfoDTO? = null
    var actions: List<AlarmActionBean>? = null

    @Keep
    class InfoDTO {
        /**
         * alarmId : 226762483
         * ct : 1611563686726
         * desc :
         * dispatched : 1
         * voice : 1
         * deadline : 30
         * mcState : 3
         */
        var alarmId: String? = null
        /**
         * The sample value 1611563686726 reads as epoch milliseconds.
         */
        var ct: Long = 0
        var desc: String? = null
        var dispatched = 0
        var voice = 0
        var deadline: Long = 0
        /**
         * mcName does not appear in the sample info payload above.
         */
        var mcName: String? = null
        var mcState = 0
    }
}
