/*
 * Maps service status codes, carried as numeric strings, to enum constants.
 */
package com.calverex.smart.message.base.activity.remind.usecase

enum class ServerStatus(val value: String) {
    /**
     * 未初始化/重置
     */
    NONE("-1"),

    /**
     * 未购买
     */
    NOT_PURCHASED("0"),

    /**
     * 已购买
     */
    BOUGHT("1"),

    /**
     * 过期
     */
    EXPIRED("2"),

    /**
     * 已用完
     */
    USED_UP("3");

    companion object {
        /**
         * Scans every constant comparing value strings. A null or unknown code such as "4" falls
         * back to NONE ("-1").
         */
        fun fromValue(value: String?): ServerStatus {
            for (state in values()) {
                if (state.value == value) {
                    return state
                }
            }
            return NONE
        }
    }
}
