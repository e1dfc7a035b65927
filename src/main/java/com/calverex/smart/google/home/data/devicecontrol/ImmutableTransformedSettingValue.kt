/*
 * Wraps a plain function so that callers can invoke it as a suspend operator.
 */
package com.calverex.smart.google.home.data.devicecontrol

private class ImmutableTransformedSettingValue(
    private val transform: (Any?) -> Any?,
) {
    suspend operator fun invoke(value: Any?): Any? = transform(value)
}
