/*
 * Holds one keep-alive check: display texts, a toggle state, a type code and an id that defaults
 * to a random UUID.
 */
package com.tuya.smart.push.keeplive.data

import androidx.annotation.Keep
import java.util.UUID

@Keep
data class CheckItem(
    var title: String = "",
    var operationPath: String = "",
    var toggle: Boolean = false,
    var toggleTxt: String = "",
    var toggleActivatedTxt: String = "",
    val type: Int,
    val id: String = UUID.randomUUID().toString()
) {

    companion object {

        const val TYPE_SELF_STARTING = 0
        const val TYPE_BATTERY_OPTIMIZE = 1

        const val FIELD_TOGGLE = "toggle"

    }

    /**
     * Read-only view of toggle, so it changes whenever toggle is reassigned.
     */
    val activated get() = toggle

}
