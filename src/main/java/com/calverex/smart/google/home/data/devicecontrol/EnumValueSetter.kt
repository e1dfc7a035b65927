/*
 * Sets an enum value from its name by finding the matching constant of enumClass and passing it to
 * the setter.
 */
package com.calverex.smart.google.home.data.devicecontrol

import kotlin.reflect.KClass

internal class EnumValueSetter(
    private val setter: (Any?, Enum<*>) -> Unit,
    private val control: BaseDeviceControl,
    private val enumClass: KClass<out Enum<*>>
) : (Any?, String) -> Unit {
    override fun invoke(target: Any?, enumStringValue: String) = invokeWithEnumName(target, enumStringValue)

    // Looks up the enum constant by name; throws NoSuchElementException when none matches.
    fun invokeWithEnumName(target: Any?, enumStringValue: String) {
        // The !! throws NullPointerException when the control returns no constant list for
        // enumClass.
        control.enumConstants(enumClass)!!.first { it.name == enumStringValue }
            .let { setter(target, it) }
    }
}
