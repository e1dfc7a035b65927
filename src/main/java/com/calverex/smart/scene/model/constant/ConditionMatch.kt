/*
 * Enum of condition match modes, each keyed by an integer code.
 */
package com.calverex.smart.scene.model.constant

enum class ConditionMatch(val type: Int) {

    MATCH_TYPE_OR(1),

    MATCH_TYPE_AND(2);

    companion object {
        @JvmStatic
        fun getByValue(type: Int?): ConditionMatch? {
            return values().find {
                // getByValue(null) and unknown codes such as 3 both return null.
                type != null && it.type == type
            }
        }
    }
}
