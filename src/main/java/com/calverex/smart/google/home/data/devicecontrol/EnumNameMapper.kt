/*
 * Wraps an enum accessor so it yields the constant's name, or null when absent.
 */
package com.calverex.smart.google.home.data.devicecontrol

import com.google.home.Updatable

internal class EnumNameMapper(
    private val source: (Updatable<*, *>) -> Enum<*>?
) : (Updatable<*, *>) -> String? {
    override fun invoke(updatable: Updatable<*, *>): String? =
        source.invoke(updatable)?.name
}
