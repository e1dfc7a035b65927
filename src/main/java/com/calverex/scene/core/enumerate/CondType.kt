/*
 * Integer codes that tell expression matching (1) apart from customised simple matching (2).
 */
package com.calverex.scene.core.enumerate

enum class CondType(val type: Int) {

    /**
     * 表达式匹配
     */
    EXPR_MATCH(1),

    /**
     * 定制，区别于表达式匹配
     */
    SIMPLE_MATCH(2)

}
