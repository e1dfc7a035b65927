package com.calverex.scene.core.enumerate

/**
 * type starts at 1; matchType() returns a non-null Int expected to be one of these.
 */
enum class MatchType(val type: Int) {

    /**
     * 任意几项
     */
    ANY(1),

    /**
     * 全部 一起满足
     */
    ALL(2),

    /**
     * 表达式匹配
     */
    BY_EXPR(3),

}
