/*
 * Appends up to four light attributes to the caller's list, one per supported attribute, in the
 * order switch, brightness, hue, saturation. Each trait flow is read once and is given its first
 * emitted value. Each entry holds the trait id, a DP code, the current value as text, whether the
 * matching command is supported as "true" or "false", a value type and, for numeric entries, a
 * maximum then a minimum. Attributes the device lacks add no entry and leave the list untouched.
 */
package com.calverex.smart.google.home.data.devtype.light

import com.google.home.matter.standard.ColorControl
import com.google.home.matter.standard.LevelControl
import com.google.home.matter.standard.OnOff
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.google.home.api.bean.DeviceTrait
import com.calverex.smart.google.home.api.bean.DeviceTraitDPCode
import com.calverex.smart.google.home.api.bean.DeviceTraitValueType
import kotlinx.coroutines.flow.first

// Reads the on/off, level and color traits and adds the attributes they support to [traits].
internal suspend fun LightControl.collectDeviceTraits(
    traits: ArrayList<DeviceTrait>
) {
    // first() suspends until the flow emits and then stops collecting, so later changes to the
    // trait are not seen here.
    val onOffTrait = onOffFlow.first()
    L.i(
        LightControl.TAG,
        "devName:${context.device.name} onOffTrait is null: ${onOffTrait == null}"
    )
    if (onOffTrait != null && onOffTrait.supports(OnOff.Attribute.onOff)) {
        // The device has the onOff attribute, we can show the current value
        L.i(LightControl.TAG, "  onOffTrait supports onOff state：${onOffTrait.onOff}")
        // Stored as the text "true" or "false" for whether Toggle is supported, not as a Boolean.
        val isPosition =
            onOffTrait.supports(OnOff.Command.Toggle).toString()

        traits.add(
            DeviceTrait(
                onOffTrait.B().c().traitId,
                DeviceTraitDPCode.SWITCH.code,
                onOffTrait.onOff.toString(),
                isPosition,
                DeviceTraitValueType.BOOL.type
            )
        )
    } else {
        // The device does not have the onOff attribute, whenever showing the current
        // state we can indicate that it is a command only state
        L.i(LightControl.TAG, "onOffTrait is for a command only device!")
    }

    val levelControlTrait = levelControlFlow.first()
    if (null != levelControlTrait && levelControlTrait.supports(LevelControl.Attribute.currentLevel)) {
        // The brightness range is fixed at 1 to 100 rather than read from the device's level
        // attributes.
        val maxLevel = 100
        val minLevel = 1
        L.i(
            LightControl.TAG,
            "levelControlTrait supports currentLevel state:${levelControlTrait.currentLevel}"
        )
        val isPosition =
            levelControlTrait.supports(LevelControl.Command.MoveToLevel).toString()
        L.i(
            LightControl.TAG,
            "levelControlTrait supports maxLevel ${maxLevel},minLevel:${minLevel}"
        )
        // The arguments after the value type are the maximum, then the minimum. The value is the
        // level after levelToPercent, cut to a whole number by toInt().
        traits.add(
            DeviceTrait(
                levelControlTrait.B().c().traitId,
                DeviceTraitDPCode.BRIGHT.code,
                "${LightControl.levelToPercent(levelControlTrait)?.toInt()}",
                isPosition,
                DeviceTraitValueType.INT.type,
                maxLevel,
                minLevel
            )
        )
    } else {
        L.i(LightControl.TAG, "levelControlTrait is for a command only device!")
    }

    // This one read of the color flow supplies both the hue entry and the saturation entry below.
    val colorControlTrait = colorControlFlow.first()
    if (null != colorControlTrait && colorControlTrait.supports(ColorControl.Attribute.currentHue)) {
        L.i(
            LightControl.TAG,
            "colorControlTrait supports currentHue state:${colorControlTrait.currentHue}"
        )
        val isPosition =
            colorControlTrait.supports(ColorControl.Command.MoveHue).toString()

        // Hue is sent unconverted, with a range of 0 to 254 passed as maximum 254 and minimum 0.
        traits.add(
            DeviceTrait(
                colorControlTrait.B().c().traitId,
                DeviceTraitDPCode.COLOR_HUE.code,
                colorControlTrait.currentHue.toString(),
                isPosition,
                DeviceTraitValueType.INT.type,
                254,
                0
            )
        )
    } else {
        L.i(LightControl.TAG, "colorControlTrait is for a command only device!")
    }

    // This is checked separately from hue, so a device can produce a saturation entry without a
    // hue entry, or the reverse.
    if (null != colorControlTrait && colorControlTrait.supports(ColorControl.Attribute.currentSaturation)) {
        L.i(
            LightControl.TAG,
            "colorControlTrait supports currentSaturation state:${colorControlTrait.currentSaturation}"
        )
        val isPosition =
            colorControlTrait.supports(ColorControl.Command.MoveSaturation).toString()

        traits.add(
            DeviceTrait(
                colorControlTrait.B().c().traitId,
                DeviceTraitDPCode.COLOR_STAT.code,
                colorControlTrait.currentSaturation.toString(),
                isPosition,
                DeviceTraitValueType.INT.type,
                254,
                0
            )
        )
    } else {
        L.i(LightControl.TAG, "colorControlTrait is for a command only device!")
    }
}
