/*
 * Enum of push notification channels, each keyed by a service name string.
 */
package com.calverex.smart.scene.model.constant

enum class PushType(val type: String) {

    PUSH_TYPE_MESSAGE("personal_push_message_service"),

    PUSH_TYPE_MOBILE("personal_push_call_service"),

    PUSH_TYPE_SMS("personal_push_sms_service");

    companion object {
        @JvmStatic
        fun getByValue(type: String?): PushType? {
            return values().find {
                // Null or an unknown name matches nothing and returns null.
                it.type == type
            }
        }

    }
}
