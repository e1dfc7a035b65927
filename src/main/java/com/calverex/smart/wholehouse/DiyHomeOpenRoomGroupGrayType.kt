/*
 * Room-group gray-release states, each carrying the string code it maps to.
 */
package com.calverex.smart.wholehouse

enum class DiyHomeOpenRoomGroupGrayType(val type:String) {
    NO_GRAY("0"),// 未灰度
    GOAL_GRAY("1"),// 目标灰度
    ALL_GRAY("2") // 全灰度
}
