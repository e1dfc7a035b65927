package com.calverex.smart.login.core.callback

/**
 * Told the old and the new value when a watched value changes.
 */
interface IValueChangeCallback<T> {
    fun onValueChanged(oldValue: T, newValue: T)
}
