/*
 * Start and end interrupt types, each mapped to a lowercase string.
 */
package com.calverex.smart.earphone.enhance.manager.bean

enum class InterruptTypeEnum(val type:String) {
    START("start"),
    END("end");
}
