/*
 * Models a Matter device type with id home.matter.0000.types.0028 that may carry up to ten traits,
 * each nullable. The private Factory sits behind the companion and receives a map of discovered
 * traits. It looks up each trait with findTrait, builds metadata from the ones present and stores
 * all ten slots in StandardTraits. The traits property rebuilds a set from the non-null slots on
 * every read. Equality needs the base DeviceType equality, equal StandardTraits and equal
 * metadata.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

class BasicVideoPlayerDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  /**
   * Returns the companion, so an instance and the class name lead to the same Factory.
   */
  override val factory: DeviceTypeFactory<BasicVideoPlayerDevice> = Companion

  /**
   * Copies the constructor parameter into a private property so that equals, hashCode and toString
   * can read it.
   */
  private val standardTraits = standardTraits
  /**
   * The set is computed on each access, and null slots are dropped. A device with only onOff and
   * lowPower, for example, yields a two-element set.
   */
  override val traits: Set<Trait>
    get() =
      setOfNotNull(
        standardTraits.onOff,
        standardTraits.mediaPlayback,
        standardTraits.keypadInput,
        standardTraits.messages,
        standardTraits.wakeOnLan,
        standardTraits.channel,
        standardTraits.targetNavigator,
        standardTraits.mediaInput,
        standardTraits.lowPower,
        standardTraits.audioOutput,
      )

  override fun equals(other: Any?): Boolean {
    // The base equality runs first, so two devices are equal only if DeviceType.equals also
    // accepts them; the identity check below never short-circuits it.
    if (!super.equals(other)) {
      return false
    }
    if (this === other) {
      return true
    }
    if (other !is BasicVideoPlayerDevice) {
      return false
    }
    if (standardTraits != other.standardTraits) {
      return false
    }
    if (other.metadata != metadata) {
      return false
    }
    return true
  }

  /**
   * Uses only standardTraits plus one and leaves metadata out. This still agrees with equals,
   * because equal devices always have equal standardTraits.
   */
  override fun hashCode(): Int {
    return standardTraits.hashCode() + 1
  }

  override fun toString(): String {
    return "BasicVideoPlayerDevice(metadata=$metadata,standardTraits=$standardTraits(onOff=${standardTraits.onOff},mediaPlayback=${standardTraits.mediaPlayback},keypadInput=${standardTraits.keypadInput},messages=${standardTraits.messages},wakeOnLan=${standardTraits.wakeOnLan},channel=${standardTraits.channel},targetNavigator=${standardTraits.targetNavigator},mediaInput=${standardTraits.mediaInput},lowPower=${standardTraits.lowPower},audioOutput=${standardTraits.audioOutput},),)"
  }

  /**
   * The companion delegates to Factory, so BasicVideoPlayerDevice itself can be passed wherever a
   * DeviceTypeFactory is expected.
   */
  companion object : DeviceTypeFactory<BasicVideoPlayerDevice>(Factory)

  /**
   * Lists the ten trait factories this device type may carry; createDeviceType receives a map
   * keyed by these factories.
   */
  private object Factory :
    MatterDeviceTypeFactory<BasicVideoPlayerDevice>(
      Id.of("home.matter.0000.types.0028"),
      listOf(
        OnOff,
        MediaPlayback,
        KeypadInput,
        Messages,
        WakeOnLan,
        Channel,
        TargetNavigator,
        MediaInput,
        LowPower,
        AudioOutput,
      ),
    ) {
    override fun createDeviceType(
      traits: Map<TraitFactory<out Trait>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): BasicVideoPlayerDevice {
      // Each lookup yields a nullable trait. listOfNotNull below keeps only the present ones, so
      // metadataBuilder sees a map holding just OnOff and AudioOutput as a two-element list.
      val trait0 = traits.findTrait(OnOff)
      val trait1 = traits.findTrait(MediaPlayback)
      val trait2 = traits.findTrait(KeypadInput)
      val trait3 = traits.findTrait(Messages)
      val trait4 = traits.findTrait(WakeOnLan)
      val trait5 = traits.findTrait(Channel)
      val trait6 = traits.findTrait(TargetNavigator)
      val trait7 = traits.findTrait(MediaInput)
      val trait8 = traits.findTrait(LowPower)
      val trait9 = traits.findTrait(AudioOutput)
      return BasicVideoPlayerDevice(
        metadataBuilder(
          listOfNotNull(
            trait0,
            trait1,
            trait2,
            trait3,
            trait4,
            trait5,
            trait6,
            trait7,
            trait8,
            trait9,
          )
        ),
        traitProvider,
        eventProvider,
        StandardTraits(
          onOff = traits.findTrait(OnOff),
          mediaPlayback = traits.findTrait(MediaPlayback),
          keypadInput = traits.findTrait(KeypadInput),
          messages = traits.findTrait(Messages),
          wakeOnLan = traits.findTrait(WakeOnLan),
          channel = traits.findTrait(Channel),
          targetNavigator = traits.findTrait(TargetNavigator),
          mediaInput = traits.findTrait(MediaInput),
          lowPower = traits.findTrait(LowPower),
          audioOutput = traits.findTrait(AudioOutput),
        ),
      )
    }
  }

  /**
   * Holds one nullable slot per supported trait; equals compares every slot, with null equal only
   * to null.
   */
  class StandardTraits(
    val onOff: OnOff?,
    val mediaPlayback: MediaPlayback?,
    val keypadInput: KeypadInput?,
    val messages: Messages?,
    val wakeOnLan: WakeOnLan?,
    val channel: Channel?,
    val targetNavigator: TargetNavigator?,
    val mediaInput: MediaInput?,
    val lowPower: LowPower?,
    val audioOutput: AudioOutput?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is StandardTraits) {
        return false
      }
      if (onOff != other.onOff) {
        return false
      }
      if (mediaPlayback != other.mediaPlayback) {
        return false
      }
      if (keypadInput != other.keypadInput) {
        return false
      }
      if (messages != other.messages) {
        return false
      }
      if (wakeOnLan != other.wakeOnLan) {
        return false
      }
      if (channel != other.channel) {
        return false
      }
      if (targetNavigator != other.targetNavigator) {
        return false
      }
      if (mediaInput != other.mediaInput) {
        return false
      }
      if (lowPower != other.lowPower) {
        return false
      }
      if (audioOutput != other.audioOutput) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      // Sums each slot's hash, using 0 for null, plus a constant 1. With every slot null the
      // result is 1.
      return (onOff?.hashCode() ?: 0) +
        1 +
        (mediaPlayback?.hashCode() ?: 0) +
        (keypadInput?.hashCode() ?: 0) +
        (messages?.hashCode() ?: 0) +
        (wakeOnLan?.hashCode() ?: 0) +
        (channel?.hashCode() ?: 0) +
        (targetNavigator?.hashCode() ?: 0) +
        (mediaInput?.hashCode() ?: 0) +
        (lowPower?.hashCode() ?: 0) +
        (audioOutput?.hashCode() ?: 0)
    }

    override fun toString(): String {
      return "StandardTraits(onOff=${onOff},mediaPlayback=${mediaPlayback},keypadInput=${keypadInput},messages=${messages},wakeOnLan=${wakeOnLan},channel=${channel},targetNavigator=${targetNavigator},mediaInput=${mediaInput},lowPower=${lowPower},audioOutput=${audioOutput},)"
    }
  }
}
