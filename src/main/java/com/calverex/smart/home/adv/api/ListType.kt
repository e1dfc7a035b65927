/*
 * Card list layouts; each type string is reported as list_type.
 */
package com.calverex.smart.home.adv.api

enum class ListType(val type: String) {
    /**
     * 单列
     */
    LINE("line"),

    /**
     * 宫格
     */
    GIRD("gird"),

    /**
     * IPC
     */
    IPC("ipc");
}
