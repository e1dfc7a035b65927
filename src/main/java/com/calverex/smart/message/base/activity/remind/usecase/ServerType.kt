/*
 * Names the reminder services by the string keys sent to the repository, with NONE for an unset
 * service.
 */
package com.calverex.smart.message.base.activity.remind.usecase

/**
 * 服务
 */
enum class ServerType(val value: String) {
    /**
     * 未初始化/重置
     */
    NONE(""),

    /**
     * 电话服务
     */
    PHONE("phone_notify_serve"),

    /**
     * 短信服务
     */
    SMS("sms_notification");

    companion object {
        /**
         * Checks each constant for an exact string match. A null or unmatched key such as "email"
         * yields NONE.
         */
        fun fromValue(value: String?): ServerType {
            for (type in values()) {
                if (type.value == value) {
                    return type
                }
            }
            return NONE
        }
    }
}
