/*
 * Kinds of notification content. getType returns the entry whose name matches exactly,
 * case-sensitively, and returns null instead of throwing on no match.
 */
package com.calverex.smart.messagepush.impl

enum class NotifyType {
    TICKER_TEXT, EXTRAS, INVOKE, MUSIC, VOLUME;

    companion object {
        /**
         * 根据name查找
         */
        @JvmStatic
        fun getType(name: String): NotifyType? {
            for (types in entries) {
                if (types.name == name) {
                    return types
                }
            }
            return null
        }
    }
}
