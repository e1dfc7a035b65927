/*
 * Picks one device type factory the home device matches and builds OnOff, LevelControl and
 * ColorControl trait flows from it, with four attribute wrappers on top of those flows.
 * getDeviceTraitList adds a DeviceTrait entry for switch, brightness, hue and saturation when each
 * is present, waiting at most one second for the trait reads. It then starts five coroutines under
 * one shared Job. They forward connectivity changes and each attribute's values to
 * DeviceTraitChangeHelper, keyed by device id and DP code. startCollecting is private and only
 * getDeviceTraitList calls it, so no change notifications are sent before that method has run
 * once.
 */
package com.calverex.smart.google.home.data.devtype.switchtype

import com.google.home.ConnectivityState
import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.matter.standard.ColorControl
import com.google.home.matter.standard.LevelControl
import com.google.home.matter.standard.OnOff
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.google.home.api.bean.DeviceTrait
import com.calverex.smart.google.home.api.bean.DeviceTraitDPCode
import com.calverex.smart.google.home.api.bean.DeviceTraitValueType
import com.calverex.smart.google.home.data.devicecontrol.BaseDeviceControl
import com.calverex.smart.google.home.data.devicecontrol.DeviceControlContext
import com.calverex.smart.google.home.data.devicecontrol.traitFromType
import com.calverex.smart.google.home.data.devtype.light.LightControl
import com.calverex.smart.google.home.data.devtype.outlet.OutletControl
import com.calverex.smart.google.home.data.devtype.outlet.OutletTypeMode
import com.calverex.smart.google.home.data.listener.DeviceTraitChangeHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import java.util.concurrent.CancellationException

class SwitchControl(
    val context: DeviceControlContext,
) : BaseDeviceControl(context) {

    companion object {
        /**
         * The update extension functions use this tag for their log lines too.
         */
        val TAG = "SwitchControl"
    }

    // First device type the device supports, trying the smaller factories first
    private val deviceTypeFactory: DeviceTypeFactory<out DeviceType> = OutletTypeMode.deviceTypeFactories
        .sortedBy { it.a().a().size }
        .first { getHomeDevice().a(it) }

    /**
     * All three trait flows are built from the same chosen factory, so deviceTypeFactory must be
     * initialized above them. If no factory matches the device, first throws
     * NoSuchElementException while the object is being constructed.
     */
    private val onOffFlow =
        traitFromType(getHomeDevice(), OnOff, deviceTypeFactory)

    private val levelControlFlow =
        traitFromType(getHomeDevice(), LevelControl, deviceTypeFactory)

    private val colorControlFlow =
        traitFromType(getHomeDevice(), ColorControl, deviceTypeFactory)

    private fun startCollecting() {
        // Only the first call starts collectors. Later getDeviceTraitList calls return here, so
        // duplicate notifications are never sent.
        if (collectJob != null) return
        collectJob = Job()
        // Every launch below is a child of collectJob, so cancelling that single Job stops all
        // five collectors together.
        val switchScopeJob = CoroutineScope(context.getCoroutineContextElement().plus(collectJob!!))
        switchScopeJob.launch {
            L.i(TAG, "switchScopeJob connectivityStateFlow launch")
            try {
                // If getConnectivityFlow returns null, nothing is collected. distinctUntilChanged
                // suppresses a repeated state, and any state other than ONLINE is reported as
                // disconnected.
                getConnectivityFlow()?.map {
                    it.connectivityState
                }
                    ?.distinctUntilChanged()
                    ?.collectLatest {
                        L.i(OutletControl.TAG, " collectLatest connectivityState :$it")
                        DeviceTraitChangeHelper.getInstance().notifyDeviceConnectStatusChange(
                            context.deviceInfo.devId,
                            it == ConnectivityState.ONLINE
                        )
                    }
            } catch (it: CancellationException) {
                // A cancellation of collectJob lands here and is only logged. It is not rethrown,
                // so the coroutine then finishes normally.
                L.e(TAG, " collectLatest connectivityState is cancel :${it.message}")
            }
        }

        switchScopeJob.launch {
            L.i(TAG, "switchScopeJob isOn launch")
            try {
                // Each value is sent as its string form; for example, true becomes "true" under
                // the SWITCH code.
                isOn?.collectLatest {
                    DeviceTraitChangeHelper.getInstance().notifyDeviceTraitChange(
                        context.deviceInfo.devId,
                        DeviceTraitDPCode.SWITCH.code,
                        "${it}"
                    )
                }
            } catch (it: CancellationException) {
                L.e(TAG, " collectLatest isOn is cancel :${it.message}")
            }
        }

        switchScopeJob.launch {
            try {
                brightnessPercent?.collectLatest {

                    // toInt turns the UByte into decimal text, so 200u is sent as "200". A null
                    // value is sent as the text "null".
                    DeviceTraitChangeHelper.getInstance().notifyDeviceTraitChange(
                        context.deviceInfo.devId,
                        DeviceTraitDPCode.BRIGHT.code,
                        "${it?.toInt()}"
                    )
                }
            } catch (it: CancellationException) {
                L.e(TAG, " collectLatest brightnessPercent is cancel :${it.message}")
            }
        }

        switchScopeJob.launch {
            try {
                // Hue and saturation both read from colorControlFlow, each through its own mapper.
                colorHue?.collectLatest {
                    DeviceTraitChangeHelper.getInstance().notifyDeviceTraitChange(
                        context.deviceInfo.devId,
                        DeviceTraitDPCode.COLOR_HUE.code,
                        "${it?.toInt()}"
                    )
                }
            } catch (it: CancellationException) {
                L.e(TAG, " collectLatest colorHue is cancel :${it.message}")
            }
        }

        switchScopeJob.launch {
            try {
                colorSaturation?.collectLatest {
                    DeviceTraitChangeHelper.getInstance().notifyDeviceTraitChange(
                        context.deviceInfo.devId,
                        DeviceTraitDPCode.COLOR_STAT.code,
                        "${it?.toInt()}"
                    )
                }
            } catch (it: CancellationException) {
                L.e(TAG, " collectLatest colorSaturation is cancel :${it.message}")
            }
        }
    }

    /**
     * These instances receive onOffFlow, colorControlFlow and levelControlFlow when they are
     * constructed. They must therefore stay declared after those flows, or they would be handed
     * null.
     */
    val isOn = IsOn()

    val colorHue = ColorHue()

    val colorSaturation = ColorSaturation()

    val brightnessPercent = BrightnessPercent()


    /**
     * Builds on the base list by reading each trait's current value, then starts collectors
     * whether or not the reads finished.
     */
    override suspend fun getDeviceTraitList(): ArrayList<DeviceTrait> {
        val traitList = super.getDeviceTraitList()
        try {
            // The one-second limit covers all three firstOrNull waits together. On timeout, the
            // entries already added stay in traitList and the rest are skipped.
            withTimeout(1000L) {
                // firstOrNull suspends until the flow emits or completes, so a flow that never
                // emits runs into the timeout here.
                val onOffTrait = onOffFlow.firstOrNull()
                if (onOffTrait != null && onOffTrait.wi(OnOff.Attribute.onOff)) {
                    L.i(TAG, "onOffTrait supports onOff state")
                    val description =
                        onOffTrait.Ug(OnOff.Command.Toggle).toString()
                    // The current value is the text of H0(), and the result of Ug for the Toggle
                    // command becomes the description.
                    traitList.add(
                        DeviceTrait(
                            onOffTrait.B().c().traitId,
                            DeviceTraitDPCode.SWITCH.code,
                            onOffTrait.H0().toString(),
                            description,
                            DeviceTraitValueType.BOOL.type,
                        )
                    )
                } else {
                    L.i(TAG, "onOffTrait is for a command only device!")
                }
                val brightnessTrait = levelControlFlow.firstOrNull()
                // Brightness is stored as a percent from levelToPercent, not as the raw level. A
                // null percent becomes the text "null".
                if (brightnessTrait != null && brightnessTrait.si(LevelControl.Attribute.currentLevel)) {
                    L.i(TAG, "onOffTrait supports onOff state")
                    val description =
                        brightnessTrait.Qe(LevelControl.Command.MoveToLevel).toString()
                    traitList.add(
                        DeviceTrait(
                            brightnessTrait.B().c().traitId,
                            DeviceTraitDPCode.BRIGHT.code,
                            "${LightControl.levelToPercent(brightnessTrait)?.toInt()}",
                            description,
                            DeviceTraitValueType.INT.type,
                            100,
                            1
                        )
                    )
                } else {
                    L.i(TAG, "onOffTrait is for a command only device!")
                }
                // One ColorControl trait serves both the hue and the saturation entries. When it
                // is null, both are skipped; when it lacks one attribute, only that entry is
                // skipped.
                val colorHueTrait = colorControlFlow.firstOrNull()
                if (colorHueTrait != null && colorHueTrait.Q1(ColorControl.Attribute.currentHue)) {
                    L.i(TAG, "onOffTrait supports onOff state")
                    val description =
                        colorHueTrait.xa(ColorControl.Command.MoveHue).toString()
                    traitList.add(
                        DeviceTrait(
                            colorHueTrait.B().c().traitId,
                            DeviceTraitDPCode.COLOR_HUE.code,
                            colorHueTrait.Y2().toString(),
                            description,
                            DeviceTraitValueType.INT.type,
                            254,
                            0
                        )
                    )
                } else {
                    L.i(TAG, "onOffTrait is for a command only device!")
                }
                if (colorHueTrait != null && colorHueTrait.Q1(ColorControl.Attribute.currentSaturation)) {
                    L.i(TAG, "onOffTrait supports onOff state")
                    val description =
                        colorHueTrait.xa(ColorControl.Command.MoveSaturation).toString()
                    traitList.add(
                        DeviceTrait(
                            colorHueTrait.B().c().traitId,
                            DeviceTraitDPCode.COLOR_STAT.code,
                            colorHueTrait.Ud().toString(),
                            description,
                            DeviceTraitValueType.INT.type,
                            254,
                            0
                        )
                    )
                } else {
                    L.i(TAG, "onOffTrait is for a command only device!")
                }
            }
        } catch (e: TimeoutCancellationException) {
            L.e(TAG, "Timeout: Could not complete the operation within the time limit.")
        }
        // This runs after a timeout as well, so collection starts even when no entries were added.
        startCollecting()
        return traitList
    }

    /**
     * Stays null until the first startCollecting call and is never reset in this class, so
     * collectors start at most once per instance.
     */
    private var collectJob: Job? = null

    /**
     * A null reading from H0 is reported as false rather than passed on as null.
     */
    inner class IsOn : TraitAttribute<OnOff, Boolean>(
        "Switch on/off state",
        onOffFlow,
        { it.H0() ?: false }
    )

    /**
     * The hue reading comes from LightControl.getHue applied to the trait, not from a raw
     * attribute here.
     */
    inner class ColorHue : TraitAttribute<ColorControl, UByte>(
        "light brightness",
        colorControlFlow,
        { LightControl.getHue(it) }
    )

    /**
     * The saturation reading comes from LightControl.getSaturation applied to the same
     * ColorControl flow used for hue.
     */
    inner class ColorSaturation : TraitAttribute<ColorControl, UByte>(
        "light brightness",
        colorControlFlow,
        { LightControl.getSaturation(it) }
    )

    /**
     * Brightness is exposed as a percentage that LightControl.levelToPercent computes from the
     * LevelControl trait.
     */
    inner class BrightnessPercent : TraitAttribute<LevelControl, UByte>(
        "light brightness",
        levelControlFlow,
        { LightControl.levelToPercent(it) }
    )

}
