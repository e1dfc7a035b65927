/*
 * Integer codes for a rule's match state, from first creation (0) to match exception (5).
 */
package com.calverex.scene.core.enumerate

enum class MatchStatus(val status: Int) {

    /**
     *初次创建
     */
    FIRST_CREATION(0),

    /**
     * 不满足匹配
     */
    UN_MATCH(1),

    /**
     * 首次匹配
     */
    FIRST_MATCH(2),

    /**
     * 持续匹配
     */
    CONTINUOUS_MATCH(3),

    /**
     * 数据缺失
     */
    MISSING_DATA(4),

    /**
     * 不合法异常
     */
    MATCH_EXCEPTION(5)
}
