/*
 * Maps each kind of condition source to an integer type code. The codes do not follow declaration
 * order, so match on type rather than on ordinal.
 */
package com.calverex.scene.core.enumerate

enum class ConditionEntityType(val type: Int) {
    /**
     * 手动执行
     */
    MANUAL(99),

    /**
     * 天气
     */
    WEATHER(3),

    /**
     * 日出日落
     */
    SUN_RISE_SET(16),

    /**
     * 定时
     */
    TIMER(6),

    /**
     * 设备条件
     */
    DEVICE(1),


    PIR(7),

    CONDITION_CALCULATE(13),

    LOCK_MEMBER_GO_HOME(11),

    GEOFENCE(10),

    FACE_DETECT(9),

    KAFKA(23),

    ARMED_STATE(12),
}
