/*
 * Holds an alarm payload: a protocol number plus optional gid, alarmId, type and state.
 */
package com.tuya.smart.homearmed.protection.bean

class AlarmResult {

    class DataBean {
        var gid: String? = null
        var alarmId: String? = null
        var type: String? = null
        var state = 0
    }
    var data: DataBean? = null
    var protocol = 0
}
