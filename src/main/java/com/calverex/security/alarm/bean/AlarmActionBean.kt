/*
 * Holds one alarm action entry: an integer type and a string action code.
 */
package com.calverex.security.alarm.bean

import androidx.annotation.Keep

@Keep
class AlarmActionBean {
    /**
     * 功能类型
     * 110:告警语音开关
     */
    var type = 0

    /**
     * 动作类型
     * 0:关闭;1:开启;2:播放
     */
    var action = ""
}
