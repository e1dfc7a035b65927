package com.calverex.smart.google.home.data.devicecontrol

import com.google.home.Updatable
import kotlinx.coroutines.flow.first

// Takes an updatable from the flow and applies the setter with the given value inside its update block.
internal suspend fun BaseDeviceControl.MutableTraitSetting<Any, Any, Updatable<Any, Any>, Any>.setValue(value: Any) {
    // The setter runs with the update block's receiver as its target, so the value is applied to
    // that updatable.
    valueFlow.first().update({}) { setterOf.invoke(this, value) }
}
