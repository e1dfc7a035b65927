/*
 * Enum of panel scopes, looked up by position rather than by a stored code.
 */
package com.calverex.smart.scene.model.constant

enum class PanelType {

    NOT_ALL_DEVICES,

    ALL_DEVICES;

    companion object {
        @JvmStatic
        fun getByValue(type: Int?): PanelType? {
            return values().find {
                // Matches on ordinal, so 0 gives NOT_ALL_DEVICES and 1 gives ALL_DEVICES;
                // reordering the entries changes this mapping.
                type!=null && it.ordinal == type
            }
        }
    }
}
