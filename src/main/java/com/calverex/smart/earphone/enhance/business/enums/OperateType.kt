/*
 * Maps an on/off operation to a Boolean flag and a text description.
 */
package com.calverex.smart.earphone.enhance.business.enums

enum class OperateType(val value: Boolean, val description: String) {
    ENABLE(true, "enable"),
    DISABLE(false, "disable");

    companion object {
        fun fromDescription(description: String): OperateType {
            // Matching is exact; any other text, including a different letter case, yields
            // DISABLE.
            return when (description) {
                "enable" -> ENABLE
                "disable" -> DISABLE
                else -> DISABLE
            }
        }
    }


}
