/*
 * Adapts a tangram ValueChanged listener to IValueChangeCallback, forwarding the old and new
 * values of the anonymous support setting.
 */
package com.calverex.smart.login.core.impl

import com.calverex.smart.android.tangram.api.ValueChangeEvent
import com.calverex.smart.android.tangram.api.ValueChanged
import com.calverex.smart.login.core.callback.IValueChangeCallback

/**
 * 匿名体验是否支持的变更监听
 */
internal class RegisterSupportAnonymousChangeCallback(
    private val callback: IValueChangeCallback<String>
) : ValueChanged<String>() {
    override fun onChanged(event: ValueChangeEvent<String>?) {
        // Null events are dropped; a null old or new value is reported as "0".
        val newEvent = event ?: return
        val oldValue = newEvent.oldValue ?: "0"
        val newValue = newEvent.newValue ?: "0"
        callback.onValueChanged(oldValue, newValue)
    }
}
