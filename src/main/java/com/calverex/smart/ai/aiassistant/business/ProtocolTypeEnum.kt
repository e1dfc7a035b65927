/*
 * Maps the command strings carried in protocol 8257 messages to constants, looked up by exact,
 * case-sensitive match.
 */
package com.calverex.smart.ai.aiassistant.business

enum class ProtocolTypeEnum(val cmd: String) {
    ADD("add"),
    BAT_ADD("bat_add"),
    DEL("del"),
    UPD("update"),

    RESET_FACTORY("reset_factory"),

    ALL("all");

    companion object {

        @JvmStatic
        fun getByValue(cmd: String?): ProtocolTypeEnum? {
            return values().firstOrNull { it.cmd == cmd }
        }
    }
}
