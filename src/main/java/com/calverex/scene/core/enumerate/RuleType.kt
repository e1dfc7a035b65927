/*
 * Integer codes for who defines a rule, namely system, merchant, user, security rules or service
 * scenes, numbered 1 to 5.
 */
package com.calverex.scene.core.enumerate

enum class RuleType(val type: Int) {

    /**
     * 系统预定义
     */
    SYSTEM_DEF(1),

    /**
     * 商家预定义（工程自动化）
     */
    MERCHANT_DEF(2),

    /**
     * 用户预定义
     */
    USER_DEF(3),

    /**
     * 安全规则类
     */
    SECURITY_RULES(4),

    /**
     * service类场景
     */
    SERVICE_DEF(5)
}
