/*
 * Lists the four mode kinds, each paired with a lowercase string code.
 */
package com.calverex.smart.home.adv.api

enum class ModeType(val type: String) {
    DIY_HOME("diy_home"),
    DIY_ROOM("diy_room"),
    ROOM("room"),
    NORMAL("normal")
}
