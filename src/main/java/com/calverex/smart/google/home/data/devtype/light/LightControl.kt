/*
 * Wraps one light device: it picks a device type factory that the device supports, builds OnOff,
 * LevelControl and ColorControl trait flows from it, and exposes attribute objects for on state,
 * brightness percent, hue and saturation, plus settings for on time, transition times and start-up
 * behaviour. Companion helpers convert cluster levels to and from a 0..100 percent scale, and
 * tenths of a second to and from milliseconds. getDeviceTraitList waits briefly for the first
 * on/off value, gathers traits, and then starts background collectors that report each live value.
 * Declaration order matters because Kotlin runs property initializers top to bottom: the factory
 * must exist before the flows, and the flows before the attributes and settings built on them.
 */
package com.calverex.smart.google.home.data.devtype.light

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.matter.standard.ColorControl
import com.google.home.matter.standard.LevelControl
import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.OnOffTrait
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.google.home.api.bean.DeviceTrait
import com.calverex.smart.google.home.data.devicecontrol.BaseDeviceControl
import com.calverex.smart.google.home.data.devicecontrol.DeviceControlContext
import com.calverex.smart.google.home.data.devicecontrol.RangeMap
import com.calverex.smart.google.home.data.devicecontrol.UpstreamMutableFlow
import com.calverex.smart.google.home.data.devicecontrol.traitFromType
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.s
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlin.math.roundToInt

class LightControl(context: DeviceControlContext) :
    BaseDeviceControl(context) {

    /**
     * Kept as a property so that the dispatcher and the home device can be read after
     * construction.
     */
    internal val context: DeviceControlContext = context

    fun getContext(): DeviceControlContext = context

    companion object {

        internal val TAG = "LightControl"

        /**
         * Bounds of the percent scale, used as one side of every RangeMap in the conversion
         * helpers.
         */
        private val minLevel: UByte = 0u
        private val maxLevel: UByte = 100u

        fun getTag(): String = TAG

        /**
         * Converts the current cluster level to a percent by mapping min..max onto 0..100 with
         * rounding. It returns null when the cluster is null, the bounds are inverted, the level
         * is missing, or the level lies outside the bounds. For example, min 10 and max 5 give
         * null.
         */
        fun levelToPercent(levelCluster: LevelControl?): UByte? {
            levelCluster ?: return null
            // A missing Xh() defaults to 0, so the default range is 0..254.
            val min = levelCluster.Xh() ?: 0u
            // 254 is the highest valid level when the cluster reports no maximum
            val max = levelCluster.kf() ?: 254u
            if (min > max) return null
            val level = levelCluster.T0() ?: return null
            // An out-of-range level is rejected, not clamped.
            if (level !in min..max) return null
            val map = RangeMap(min.toInt()..max.toInt(), minLevel.toInt()..maxLevel.toInt(), round = true)
            return map.map(level.toInt()).toUByte()
        }

        /**
         * Inverse of levelToPercent: it maps 0..100 onto the cluster's min..max. A percent above
         * 100, such as 150, gives null, so no level is produced.
         */
        fun percentToLevel(levelCluster: LevelControl, percent: UByte): UByte? {
            val min = levelCluster.Xh() ?: 0u
            val max = levelCluster.kf() ?: 254u
            if (min > max) return null
            if (percent !in minLevel..maxLevel) return null
            val map = RangeMap(minLevel.toInt()..maxLevel.toInt(), min.toInt()..max.toInt(), round = true)
            return map.map(percent.toInt()).toUByte()
        }

        /**
         * Multiplies by 100, so 15 tenths becomes 1500 ms. A null input stays null.
         */
        fun tenthsToMillis(tenths: UShort?): Long? {
            return tenths?.let { tenths.toLong() * 100 }
        }

        fun millisToTenths(millis: Long?): UShort? {
            // Rounds to the nearest tenth. 1249 ms gives 12.49, which becomes 12. 1250 ms gives
            // 12.5, which becomes 13, because roundToInt rounds ties up.
            return millis?.div(100.0)?.roundToInt()?.toUShort()
        }

        /**
         * Round trip through tenths that snaps a value to 100 ms steps. 1249 becomes 1200 and 1250
         * becomes 1300.
         */
        fun normalizeMillis(millis: Long?): Long? {
            val tenths = millisToTenths(millis)
            return tenthsToMillis(tenths)
        }

        /**
         * Returns Y2() only when ib(), as a UByte, equals 0. Any other value, including null,
         * gives null. Both mode readings are logged first.
         */
        fun getHue(colorControl: ColorControl?): UByte? {
            colorControl ?: return null
            val mode = colorControl.ib()?.toUByte()
            val m2 = colorControl.Md()
            L.i(getTag(), "colormode:$mode , $m2")
            return when (mode) {
                0u.toUByte() -> {
                    L.i(getTag(), "colorControl.currentHue:${colorControl.Y2()}")
                    colorControl.Y2()
                }
                else -> null
            }
        }

        /**
         * Returns Ud() only when E1(), as a UByte, equals 0. Otherwise it returns null.
         */
        fun getSaturation(colorControl: ColorControl?): UByte? {
            colorControl ?: return null
            val mode = colorControl.E1()?.toUByte()
            val m2 = colorControl.Md()
            L.i(getTag(), "colormode:$mode , $m2")
            return when (mode) {
                0u.toUByte() -> {
                    L.i(getTag(), "colorControl.currentSaturation:${colorControl.Ud()}")
                    colorControl.Ud()
                }
                else -> null
            }
        }

        /**
         * Returns a pair only when ib() is 0 and both Y2() and Ud() are non-null. A missing
         * component makes the whole result null rather than a partial pair.
         */
        @Suppress("UNCHECKED_CAST")
        fun getHueSaturation(colorControl: ColorControl?): Pair<UByte, UByte>? {
            colorControl ?: return null
            val mode = colorControl.ib()?.toUByte()
            return when (mode) {
                0u.toUByte() -> {
                    L.i("TAG", "olorControl.currentHue:${colorControl.Y2()}")
                    val hue = colorControl.Y2() ?: return null
                    val saturation = colorControl.Ud() ?: return null
                    (hue to saturation) as Pair<UByte, UByte>
                }
                else -> null
            }
        }
    }

    /**
     * Parent of all five collector coroutines. A non-null value marks the collectors as started,
     * and cancelling it stops all of them together.
     */
    private var job: Job?= null
    private fun collectDevInfo() {
        // Makes repeated calls, such as from later getDeviceTraitList calls, a no-op, so
        // collectors are never duplicated.
        if(job != null) {
            return
        }
        job = Job()

        // Each collector gets its own scope built on the same dispatcher and shared job, so a
        // failure or cancellation in one does not end the others' loops early.
        CoroutineScope(context.dispatcher() + job!!).launch {
            L.i(getTag(), " launch connectivityState ")
            try {
                // collectLatest abandons an unfinished report when a newer state arrives, so only
                // the most recent state is guaranteed to be reported.
                connectivityState()?.map { it }?.s()?.collectLatest { connectivityState ->
                    reportConnectivity(connectivityState.connectivityState)

                }
            } catch (e: CancellationException) {
                // Cancellation ends the loop. It is caught here only so that it is logged.
                L.e(getTag(), " collectLatest connectivityState is cancel :${e.message}")
            }
        }

        CoroutineScope(context.dispatcher() + job!!).launch {
            try {
                L.i(getTag(), " launch isOn ")
                // Reports every on/off change for the life of the job.
                isOn?.collectLatest { isOn ->
                    reportIsOn(isOn)
                }
            } catch (e: CancellationException) {
                L.e(getTag(), " collectLatest isOn is cancel :${e.message}")
            }
        }

        CoroutineScope(context.dispatcher() + job!!).launch {
            try {
                // Brightness arrives already converted to a percent by levelToPercent.
                brightnessPercent?.collectLatest { brightness ->
                    reportBrightness(brightness)
                }
            } catch (e: CancellationException) {
                L.e(getTag(), " collectLatest brightnessPercent is cancel :${e.message}")
            }
        }

        CoroutineScope(context.dispatcher() + job!!).launch {
            try {
                // Hue is only present while the color mode check in getHue passes.
                colorHue?.collectLatest { colorHue ->
                    reportColorHue(colorHue)
                }
            } catch (e: CancellationException) {
                L.e(getTag(), " collectLatest colorHue is cancel :${e.message}")
            }
        }

        CoroutineScope(context.dispatcher() + job!!).launch {
            try {
                // Saturation follows the same rule, using the E1() mode check.
                colorSaturation?.collectLatest { colorSaturation ->
                    reportColorSaturation(colorSaturation)
                }
            } catch (e: CancellationException) {
                L.e(getTag(), " collectLatest colorSaturation is cancel :${e.message}")
            }
        }
    }

    /**
     * Starts from the base trait list and lets collectDeviceTraits add to it. If the one-second
     * limit expires, the list is returned with whatever was added by then.
     */
    override suspend fun getDeviceTraitList(): ArrayList<DeviceTrait> {
        L.i(TAG, "getDeviceTraitList devName:${context.homeDevice().name}")
        val traits = super.getDeviceTraitList()
        try {
            // The timeout covers both waiting for the first on/off value and trait collection, so
            // a device that never reports on/off yields only the base traits.
            withTimeout(1000) {
                isOn.first()
                collectDeviceTraits(traits)
            }
        } catch (e: TimeoutCancellationException) {
            L.e(TAG, "Timeout: Could not complete the operation within the time limit.")
        }
        // Runs after a timeout too, so live reporting starts even when the first value was slow.
        collectDevInfo()
        L.i(TAG, "last getDeviceTraitList size:  " + traits.size)
        return traits
    }

    /**
     * Sorts the factories by the size of it.a().a(), smallest first, and keeps the first one the
     * device supports. first throws NoSuchElementException when none match, which fails
     * construction.
     */
    private val deviceTypeFactory: DeviceTypeFactory<out DeviceType> = LightTypeMode.instance.getFactories().sortedBy {
        it.a().a().size
    }.first { device.supports(it) }

    /**
     * All three trait flows come from the single chosen factory, so every attribute and setting
     * reads the same device type.
     */
    internal val onOffFlow: Flow<OnOff> = device.traitFromType(OnOff.W4, deviceTypeFactory)
    internal val levelControlFlow: Flow<LevelControl> = device.traitFromType(LevelControl.y4, deviceTypeFactory)
    internal val colorControlFlow: Flow<ColorControl> = device.traitFromType(ColorControl.l3, deviceTypeFactory)
    val isOn = IsOn()

    val colorHueSaturation = ColorHueSaturation()
    val colorHue = ColorHue()
    val colorSaturation = ColorSaturation()
    val brightnessPercent = BrightnessPercent()

    override fun toString(): String {
        return "LightControl(device=$device)"
    }

    /**
     * Seeds its value from the trait's onOff. toggle returns the status flow that toggleValue
     * produces for the toggle command.
     */
    inner class IsOn : TraitAttribute<OnOff, Boolean>(
        label = "light on/off state",
        traitFlow = onOffFlow,
        initializer = { it.onOff }
    ) {
        fun toggle(): StateFlow<UpstreamMutableFlow.Companion.Status<Boolean>> = toggleValue(this) { it.toggle() }
    }

    inner class ColorHueSaturation : TraitAttribute<ColorControl, Pair<UByte, UByte>>(
        label = "light brightness",
        traitFlow = colorControlFlow,
        initializer = { getHueSaturation(it) }
    ) {
        // Sends hue and saturation together in one moveToHueAndSaturation command.
        fun update(hs: Pair<UByte, UByte>): StateFlow<UpstreamMutableFlow.Companion.Status<Pair<UByte, UByte>>> =
            updateValue(hs) { it.moveToHueAndSaturation(hs.first, hs.second) }
    }

    inner class ColorHue : TraitAttribute<ColorControl, UByte>(
        label = "light brightness",
        traitFlow = colorControlFlow,
        initializer = { getHue(it) }
    ){
        // Changes hue alone. Saturation is left to its own attribute.
        fun update(newValue: UByte): StateFlow<UpstreamMutableFlow.Companion.Status<UByte>> =
            updateValue(newValue) { it.moveToHue(newValue) }
    }

    inner class ColorSaturation : TraitAttribute<ColorControl, UByte>(
        label = "light brightness",
        traitFlow = colorControlFlow,
        initializer = { getSaturation(it) }
    ){
        fun update(newValue: UByte): StateFlow<UpstreamMutableFlow.Companion.Status<UByte>> =
            updateValue(newValue) { it.moveToSaturation(newValue) }
    }

    inner class BrightnessPercent : TraitAttribute<LevelControl, UByte>(
        label = "light brightness",
        traitFlow = levelControlFlow,
        initializer = { levelToPercent(it) }
    ) {
        // Converts the percent to a cluster level first. When percentToLevel returns null, for
        // example for 150, the let is skipped and no moveToLevelWithOnOff command is sent.
        fun update(newValue: UByte): StateFlow<UpstreamMutableFlow.Companion.Status<UByte>> =
            updateValue(newValue) { trait ->
                percentToLevel(trait, newValue)?.let { level -> trait.moveToLevelWithOnOff(level) }
            }
    }

    /**
     * Held in milliseconds but written in tenths. builderFlow snaps edited values to 100 ms steps,
     * so the shown value matches what can be stored.
     */
    private val onTimeSetting = MutableTraitSetting(
        label = "light on time",
        traitFlow = onOffFlow,
        initializer = { tenthsToMillis(it.onTime) },
        activeUpdater = { value -> setOnTime(millisToTenths(value)) },
        builderFlow = { normalizeMillis(it) }
    )

    /**
     * Read-only text form of globalSceneControl. A null value reads as the text "null".
     */
    private val globalSceneControlSetting = ImmutableTransformedSetting(
        traitFlow = onOffFlow,
        transform = { it.globalSceneControl.toString() }
    )

    /**
     * Text of Xh(). A missing value shows as "null", even though the conversions treat it as 0.
     */
    private val minLevelSetting = ImmutableTransformedSetting(
        traitFlow = levelControlFlow,
        transform = { it.Xh().toString() }
    )

    /**
     * Text of kf(). A missing value shows as "null", even though the conversions fall back to 254.
     */
    private val maxLevelSetting = ImmutableTransformedSetting(
        traitFlow = levelControlFlow,
        transform = { it.kf().toString() }
    )

    /**
     * Same millisecond and tenths handling as the on time, applied to onTransitionTime.
     */
    private val onTransitionTimeSetting = MutableTraitSetting(
        label = "light on transition time",
        traitFlow = levelControlFlow,
        initializer = { tenthsToMillis(it.onTransitionTime) },
        activeUpdater = { value -> setOnTransitionTime(millisToTenths(value)) },
        builderFlow = { normalizeMillis(it) }
    )

    /**
     * Same handling, applied to offTransitionTime.
     */
    private val offTransitionTimeSetting = MutableTraitSetting(
        label = "light off transition time",
        traitFlow = levelControlFlow,
        initializer = { tenthsToMillis(it.offTransitionTime) },
        activeUpdater = { value -> setOffTransitionTime(millisToTenths(value)) },
        builderFlow = { normalizeMillis(it) }
    )

    /**
     * Enum setting. clazz gives the StartUpOnOffEnum type, since the value type cannot be read
     * from the lambdas alone.
     */
    private val onOffTypeSetting = MutableTraitEnumSetting(
        label = "light on/off type",
        traitFlow = onOffFlow,
        initializer = { it.startUpOnOff },
        activeUpdater = { value -> setStartUpOnOff(value) },
        clazz = OnOffTrait.StartUpOnOffEnum::class
    )

}
