/*
 * Models a Matter Casting Video Player device as a DeviceType holding up to thirteen optional
 * media traits. The private Factory, exposed through the companion object, receives the traits
 * found for a device keyed by trait factory and looks each one up. It builds metadata from the
 * traits present and wraps all thirteen results in a StandardTraits record. The device then
 * derives its trait set, hash and equality from that record, with equality also needing the
 * superclass check and equal metadata.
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

/** Matter Casting Video Player device type together with its standard traits. */
class CastingVideoPlayerDevice
/**
 * Internal, so outside code gets instances through the companion factory; apart from metadata,
 * standardTraits is the only state the overrides below read.
 */
internal constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  // One nullable slot per trait factory listed in Factory; a null slot means the lookup gave no
  // trait for that factory when the device was built.
  data class StandardTraits(
      val onOff: OnOff?,
      val mediaPlayback: MediaPlayback?,
      val keypadInput: KeypadInput?,
      val contentLauncher: ContentLauncher?,
      val messages: Messages?,
      val wakeOnLan: WakeOnLan?,
      val channel: Channel?,
      val targetNavigator: TargetNavigator?,
      val mediaInput: MediaInput?,
      val lowPower: LowPower?,
      val audioOutput: AudioOutput?,
      val applicationLauncher: ApplicationLauncher?,
      val accountLogin: AccountLogin?,
  ) {
    // Sum of the trait hashes plus one.
    override fun hashCode(): Int {
      // Addition makes the result independent of slot order, and Int overflow simply wraps; with
      // every slot null the result is 1, and equal slots always give equal sums, so it agrees with
      // the generated slot-by-slot equals.
      var result = 1
      result += onOff?.hashCode() ?: 0
      result += mediaPlayback?.hashCode() ?: 0
      result += keypadInput?.hashCode() ?: 0
      result += contentLauncher?.hashCode() ?: 0
      result += messages?.hashCode() ?: 0
      result += wakeOnLan?.hashCode() ?: 0
      result += channel?.hashCode() ?: 0
      result += targetNavigator?.hashCode() ?: 0
      result += mediaInput?.hashCode() ?: 0
      result += lowPower?.hashCode() ?: 0
      result += audioOutput?.hashCode() ?: 0
      result += applicationLauncher?.hashCode() ?: 0
      result += accountLogin?.hashCode() ?: 0
      return result
    }

    override fun toString(): String {
      return "StandardTraits(onOff=$onOff,mediaPlayback=$mediaPlayback,keypadInput=$keypadInput,contentLauncher=$contentLauncher,messages=$messages,wakeOnLan=$wakeOnLan,channel=$channel,targetNavigator=$targetNavigator,mediaInput=$mediaInput,lowPower=$lowPower,audioOutput=$audioOutput,applicationLauncher=$applicationLauncher,accountLogin=$accountLogin,)"
    }
  }

  // The private constructor leaves instance below as the only Factory; the Id and list tell the
  // base class which device type and which thirteen trait factories it handles.
  private class Factory private constructor() :
      MatterDeviceTypeFactory<CastingVideoPlayerDevice>(
          Id("home.matter.0000.types.0023"),
          listOf(
                  OnOff,
                  MediaPlayback,
                  KeypadInput,
                  ContentLauncher,
                  Messages,
                  WakeOnLan,
                  Channel,
                  TargetNavigator,
                  MediaInput,
                  LowPower,
                  AudioOutput,
                  ApplicationLauncher,
                  AccountLogin,
              ),
      ) {
    override fun createDeviceType(
        traits: Map<TraitFactory<*>, Trait>,
        metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
        traitProvider: TraitProvider,
        eventProvider: HasEvents,
    ): CastingVideoPlayerDevice {
      // Only traits for which findTrait returned non-null reach metadataBuilder, so a device with
      // just OnOff and Channel yields a two-element list.
      val dependencies =
          listOfNotNull(
              findTrait(traits, OnOff),
              findTrait(traits, MediaPlayback),
              findTrait(traits, KeypadInput),
              findTrait(traits, ContentLauncher),
              findTrait(traits, Messages),
              findTrait(traits, WakeOnLan),
              findTrait(traits, Channel),
              findTrait(traits, TargetNavigator),
              findTrait(traits, MediaInput),
              findTrait(traits, LowPower),
              findTrait(traits, AudioOutput),
              findTrait(traits, ApplicationLauncher),
              findTrait(traits, AccountLogin),
          )
      // Each trait is looked up a second time to fill the named slots, and absent ones stay null.
      val standardTraits =
          StandardTraits(
              onOff = findTrait(traits, OnOff),
              mediaPlayback = findTrait(traits, MediaPlayback),
              keypadInput = findTrait(traits, KeypadInput),
              contentLauncher = findTrait(traits, ContentLauncher),
              messages = findTrait(traits, Messages),
              wakeOnLan = findTrait(traits, WakeOnLan),
              channel = findTrait(traits, Channel),
              targetNavigator = findTrait(traits, TargetNavigator),
              mediaInput = findTrait(traits, MediaInput),
              lowPower = findTrait(traits, LowPower),
              audioOutput = findTrait(traits, AudioOutput),
              applicationLauncher = findTrait(traits, ApplicationLauncher),
              accountLogin = findTrait(traits, AccountLogin),
          )
      return CastingVideoPlayerDevice(
          metadataBuilder(dependencies),
          traitProvider,
          eventProvider,
          standardTraits,
      )
    }

    companion object {
      val instance = Factory()
    }
  }

  // The companion is the public factory for this type; the factory property below returns it, so
  // every instance points back to the same object.
  companion object : DeviceTypeFactory<CastingVideoPlayerDevice>(Factory.instance)

  override val factory: DeviceTypeFactory<CastingVideoPlayerDevice> = Companion

  // Recomputed on each read as a new set of the non-null slots, so a device whose traits were all
  // absent returns an empty set.
  override val traits: Set<Trait>
    get() =
        setOfNotNull(
            standardTraits.onOff,
            standardTraits.mediaPlayback,
            standardTraits.keypadInput,
            standardTraits.contentLauncher,
            standardTraits.messages,
            standardTraits.wakeOnLan,
            standardTraits.channel,
            standardTraits.targetNavigator,
            standardTraits.mediaInput,
            standardTraits.lowPower,
            standardTraits.audioOutput,
            standardTraits.applicationLauncher,
            standardTraits.accountLogin,
        )

  // Returns false first when the superclass check fails, then requires the same concrete type,
  // equal StandardTraits and equal metadata.
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is CastingVideoPlayerDevice) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  // Metadata is left out, which still agrees with equals because equal devices have equal
  // StandardTraits; with every slot null, StandardTraits gives 1 and this returns 2.
  override fun hashCode(): Int {
    var result = 1
    result += standardTraits.hashCode()
    return result
  }

  override fun toString(): String {

    return "CastingVideoPlayerDevice(metadata=$metadata,standardTraits=${standardTraits}" +
        "(onOff=${standardTraits.onOff},mediaPlayback=${standardTraits.mediaPlayback},keypadInput=${standardTraits.keypadInput},contentLauncher=${standardTraits.contentLauncher},messages=${standardTraits.messages},wakeOnLan=${standardTraits.wakeOnLan},channel=${standardTraits.channel},targetNavigator=${standardTraits.targetNavigator},mediaInput=${standardTraits.mediaInput},lowPower=${standardTraits.lowPower},audioOutput=${standardTraits.audioOutput},applicationLauncher=${standardTraits.applicationLauncher},accountLogin=${standardTraits.accountLogin},)" +
        ",)"
  }
}
