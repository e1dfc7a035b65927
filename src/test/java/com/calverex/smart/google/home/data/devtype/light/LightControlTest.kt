/*
 * Builds a dimmable light from the home SDK's OnOff and LevelControl trait interfaces and runs it
 * through LightTypeMode's device control. Switch always reports on, while Dimmer reports level 127
 * of 0..254 and records every level it is sent. Light wraps both in a DimmableLightDevice whose
 * trait provider returns exactly these objects and exposes it through devicesOfType. The test
 * registers a listener on the shared DeviceTraitChangeHelper, builds a DeviceControlContext on
 * unconfined dispatchers, reads the trait list, and then sets brightness percents to check the
 * levels sent.
 */
package com.calverex.smart.google.home.data.devtype.light

import com.calverex.smart.google.home.api.GHADeviceStateListener
import com.calverex.smart.google.home.api.bean.DeviceTraitDPCode
import com.calverex.smart.google.home.data.devicecontrol.DeviceControlContext
import com.calverex.smart.google.home.data.listener.DeviceTraitChangeHelper
import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Home
import com.google.home.HomeConfig
import com.google.home.HomeDevice
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.TraitProvider
import com.google.home.matter.standard.DimmableLightDevice
import com.google.home.matter.standard.LevelControl
import com.google.home.matter.standard.LevelControlTrait
import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.OnOffTrait
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A Google Home dimmable light read and dimmed through the app's device control. */
@RunWith(RobolectricTestRunner::class)
class LightControlTest {

    /**
     * Its commands do nothing and update returns the same object, so the light stays on for the
     * whole test.
     */
    private class Switch : OnOff {
        override val metadata = Trait.TraitMetadata()
        override val onOff: Boolean = true
        override val onTime: UShort? = null
        override val globalSceneControl: Boolean? = null
        override val startUpOnOff: OnOffTrait.StartUpOnOffEnum? = null
        override val acceptedCommandList = emptyList<UInt>()
        override val attributeList = emptyList<UInt>()
        override fun supportsAttribute(attribute: OnOff.Attribute) = true
        override fun supportsCommand(command: OnOff.Command) = true
        override suspend fun turnOn() {}
        override suspend fun turnOff() {}
        override suspend fun toggle() {}
        override suspend fun update(optimisticReturn: (OnOff) -> Unit, init: OnOffTrait.MutableAttributes.() -> Unit) = this
    }

    private class Dimmer : LevelControl {
        /**
         * Every level passed to moveToLevelWithOnOff, as unsigned bytes, in call order.
         */
        val moves = mutableListOf<UByte>()
        override val metadata = Trait.TraitMetadata()
        /**
         * With minLevel 0 and maxLevel 254, level 127 is the midpoint: 127 / 254 is one half,
         * which the control reports as 50 percent.
         */
        override val currentLevel: UByte = 127u
        override val minLevel: UByte = 0u
        override val maxLevel: UByte = 254u
        override val onTransitionTime: UShort? = null
        override val offTransitionTime: UShort? = null
        override val acceptedCommandList = emptyList<UInt>()
        override val attributeList = emptyList<UInt>()
        override fun supportsAttribute(attribute: LevelControl.Attribute) = true
        override fun supportsCommand(command: LevelControl.Command) = true
        override suspend fun moveToLevelWithOnOff(
            level: Byte,
            transitionTime: UShort?,
            optionsMask: LevelControlTrait.OptionsBitmap,
            optionsOverride: LevelControlTrait.OptionsBitmap,
        ) {
            // The command takes a signed Byte, so level 254 arrives as -2 and toUByte turns it
            // back into 254 for the comparison.
            moves += level.toUByte()
        }
        override suspend fun update(
            optimisticReturn: (LevelControl) -> Unit,
            init: LevelControlTrait.MutableAttributes.() -> Unit,
        ) = this
    }

    /**
     * The anonymous TraitProvider returns this switch for the OnOff factory, this dimmer for the
     * LevelControl factory, and null for any other factory.
     */
    private class Light(switch: OnOff, dimmer: LevelControl) : HomeDevice {
        private val type = DimmableLightDevice(
            DeviceType.Metadata(isPrimaryType = true),
            listOf(switch, dimmer),
            object : TraitProvider {
                @Suppress("UNCHECKED_CAST")
                override fun <T : Trait> getTrait(traitFactory: TraitFactory<T>): T? = when (traitFactory) {
                    OnOff -> switch as T
                    LevelControl -> dimmer as T
                    else -> null
                }
            },
            object : HasEvents {},
        )
        override val id = Id("light-1")
        override val name = "Desk lamp"
        override val roomName: String? = null
        override val manufacturerName: String? = null
        /**
         * Claims only the two traits given to the constructor, so it matches what the provider can
         * return.
         */
        override fun <T : Trait> hasTrait(trait: TraitFactory<T>) = trait == OnOff || trait == LevelControl
        override fun <T : DeviceType> hasDeviceType(type: DeviceTypeFactory<T>) = type == DimmableLightDevice
        /**
         * A collector receives this light's device type once and then waits until its scope is
         * cancelled; for any other device type, emptyFlow completes with no value.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : DeviceType> devicesOfType(type: DeviceTypeFactory<T>): Flow<T> =
            // The SDK's flows of a device stay open; a trait the device lacks never comes.
            if (type == DimmableLightDevice) flow { emit(this@Light.type as T); awaitCancellation() } else emptyFlow()
        @Deprecated("unused")
        override fun <T : Trait> observeTrait(trait: TraitFactory<T>): Flow<T> = emptyFlow()
    }

    @Test
    fun aDimmableLightReportsItsStateAndMovesToTheLevelOfAPercent() = runBlocking {
        val dimmer = Dimmer()
        val device = Light(Switch(), dimmer)
        val reported = mutableListOf<Pair<String, String>>()
        // The helper is a shared instance, and the listener records only reports for light-1, so
        // reports about other devices are ignored.
        DeviceTraitChangeHelper.getInstance().addAllListener(object : GHADeviceStateListener {
            override fun onConnectStateChange(devId: String, isConnected: Boolean) {}
            override fun onDeviceTraitInfoChange(devId: String, dpCode: String, dpVal: String) {
                if (devId == "light-1") reported += dpCode to dpVal
            }
        })
        // Home.a gets the application and a default HomeConfig, one unconfined dispatcher serves
        // both as the scope's and as the work dispatcher, and LightTypeMode.types() gives the type
        // list the control is made for.
        val context = DeviceControlContext(
            Home.a(RuntimeEnvironment.getApplication(), HomeConfig()),
            device,
            CoroutineScope(Dispatchers.Unconfined),
            Dispatchers.Unconfined,
            LightTypeMode.types(),
        )
        val control = LightTypeMode.createControl(context)

        // Expected back are switch and then bright, in that order, each as a dp code with a string
        // value.
        val traits = control.getDeviceTraitList()

        assertEquals(
            listOf(DeviceTraitDPCode.SWITCH.code to "true", DeviceTraitDPCode.BRIGHT.code to "50"),
            traits.map { it.dpCode to it.dpValue },
        )
        // The device's level 127 of 0..254 is reported as 50 percent.
        assertTrue(reported.toString(), reported.containsAll(listOf("switch" to "true", "bright" to "50")))

        // Percent 100 must map to maxLevel 254 and percent 50 to 127, half of 254; dimmer.moves
        // keeps them in call order.
        control.brightnessPercent.update(100u)
        control.brightnessPercent.update(50u)
        assertEquals(listOf<UByte>(254u, 127u), dimmer.moves)
    }
}
