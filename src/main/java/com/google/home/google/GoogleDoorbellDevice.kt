/*
 * Models a doorbell as a device type whose five optional traits (DoorbellPress, CameraStream,
 * Clip, Record, ObjectDetection) sit in one GoogleTraits group. The private Factory backs the
 * companion DeviceTypeFactory. Its createDeviceType looks each trait up in the supplied map and
 * hands the ones present to metadataBuilder in a fixed order. It then stores all five lookups,
 * nulls included, in GoogleTraits. The traits property, equals and hashCode are derived from that
 * group, and equals also compares metadata.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

public class GoogleDoorbellDevice
public constructor(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {
  public companion object : DeviceTypeFactory<GoogleDoorbellDevice>(Factory)

  public override val factory: DeviceTypeFactory<GoogleDoorbellDevice>
    get() = GoogleDoorbellDevice

  // Only non-null traits are included, so a doorbell exposing only DoorbellPress and CameraStream
  // yields a two-element set.
  override val traits: Set<Trait>
    get() =
      setOfNotNull(
        googleTraits.doorbellPress,
        googleTraits.cameraStream,
        googleTraits.clip,
        googleTraits.record,
        googleTraits.objectDetection,
      )

  // The trait factories listed here appear in the same order that createDeviceType uses for
  // orderedTraits.
  private object Factory :
    MatterDeviceTypeFactory<GoogleDoorbellDevice>(
      Id("home.matter.6006.types.0113"),
      listOf(
          DoorbellPress,
          CameraStream,
          Clip,
          Record,
          ObjectDetection,
        ),
    ) {
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleDoorbellDevice {
      // Keeps the Factory list's order with the gaps closed: if only Clip and Record are found,
      // metadataBuilder receives [Clip, Record].
      val orderedTraits =
        listOfNotNull(
          traits.findTrait(DoorbellPress),
          traits.findTrait(CameraStream),
          traits.findTrait(Clip),
          traits.findTrait(Record),
          traits.findTrait(ObjectDetection),
        )
      return GoogleDoorbellDevice(
        metadataBuilder(orderedTraits),
        traitProvider,
        eventProvider,
        googleTraits =
          GoogleTraits(
            doorbellPress = traits.findTrait(DoorbellPress),
            cameraStream = traits.findTrait(CameraStream),
            clip = traits.findTrait(Clip),
            record = traits.findTrait(Record),
            objectDetection = traits.findTrait(ObjectDetection),
          ),
      )
    }
  }

  public override fun equals(other: Any?): Boolean {
    // A false result from DeviceType ends the comparison before the identity, type, trait and
    // metadata checks run.
    if (!super<DeviceType>.equals(other)) return false
    if (this === other) return true

    if (other !is GoogleDoorbellDevice) return false

    if (googleTraits != other.googleTraits) return false
    if (metadata != other.metadata) return false

    return true
  }

  // Metadata is left out of the hash. This stays consistent with equals because equal devices also
  // have equal trait groups.
  public override fun hashCode(): Int {
    var result = 1
    result = result + googleTraits.hashCode()
    return result
  }

  public override fun toString(): String =
    "GoogleDoorbellDevice(" +
      "metadata=$metadata," +
      "googleTraits=$googleTraits(" +
      "doorbellPress=${googleTraits.doorbellPress}," +
      "cameraStream=${googleTraits.cameraStream}," +
      "clip=${googleTraits.clip}," +
      "record=${googleTraits.record}," +
      "objectDetection=${googleTraits.objectDetection}," +
      ")," +
      ")"

  public class GoogleTraits(
    public val doorbellPress: DoorbellPress?,
    public val cameraStream: CameraStream?,
    public val clip: Clip?,
    public val record: Record?,
    public val objectDetection: ObjectDetection?,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is GoogleTraits) return false

      if (doorbellPress != other.doorbellPress) return false
      if (cameraStream != other.cameraStream) return false
      if (clip != other.clip) return false
      if (record != other.record) return false
      if (objectDetection != other.objectDetection) return false

      return true
    }

    /**
     * Each null trait adds 0, so a group with all five traits null hashes to 1 and the device to
     * 2.
     */
    public override fun hashCode(): Int {
      var result = 1
      result = result + (doorbellPress?.hashCode() ?: 0)
      result = result + (cameraStream?.hashCode() ?: 0)
      result = result + (clip?.hashCode() ?: 0)
      result = result + (record?.hashCode() ?: 0)
      result = result + (objectDetection?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String =
      "GoogleTraits(" +
        "doorbellPress=$doorbellPress," +
        "cameraStream=$cameraStream," +
        "clip=$clip," +
        "record=$record," +
        "objectDetection=$objectDetection," +
        ")"
  }
}
