/*
 * Models a scene device type with one optional trait, Scene. The private Factory is tied to a
 * Matter device type id and the Scene trait factory, and it turns a map of resolved traits into an
 * instance. The companion object exposes that factory as this type's factory. The resolved trait
 * is held in a GoogleTraits wrapper, which feeds the traits set, equality, hashing and the string
 * form.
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

public class GoogleSceneDevice(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {
  public override val factory: DeviceTypeFactory<GoogleSceneDevice> = GoogleSceneDevice

  /**
   * This set is empty when no Scene trait was resolved, since setOfNotNull drops the null.
   */
  public override val traits: Set<Trait>
    get() = setOfNotNull(googleTraits.scene)

  public override fun equals(other: Any?): Boolean {
    // DeviceType.equals must pass before the holder and metadata are compared.
    if (!super.equals(other)) return false
    return when {
      this === other -> true
      other !is GoogleSceneDevice -> false
      else -> when {
        googleTraits != other.googleTraits -> false
        other.metadata != metadata -> false
        else -> true
      }
    }
  }

  public override fun hashCode(): Int = 1 + googleTraits.hashCode()

  public override fun toString(): String = "GoogleSceneDevice(metadata=$metadata,googleTraits=$googleTraits(scene=${googleTraits.scene},),)"

  /**
   * Associates the Google Scene DeviceType with a set of Google traits. This DeviceType
   * can be instantiated using this class.
   */
  private object Factory : MatterDeviceTypeFactory<GoogleSceneDevice>(
    Id("home.matter.6006.types.0139"),
    listOf(
      Scene,
    ),
  ) {
    public override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleSceneDevice {
      // The metadata builder gets an empty list if Scene is missing, while the holder below keeps
      // it as null.
      val traitList = listOfNotNull(
        traits.findTrait(Scene),
      )

      val googleTraits = GoogleTraits(
        scene = traits.findTrait(Scene),
      )

      return GoogleSceneDevice(
        metadataBuilder(traitList),
        traitProvider,
        eventProvider,
        googleTraits,
      )
    }
  }

  public class GoogleTraits(public val scene: Scene?) {
    public override fun equals(other: Any?): Boolean = when {
      this === other -> true
      other !is GoogleTraits -> false
      else -> when {
        scene != other.scene -> false
        else -> true
      }
    }

    /**
     * With no scene the hash is 1 + 0 = 1, because hashCode on a null reference yields 0.
     */
    public override fun hashCode(): Int = 1 + scene.hashCode()

    public override fun toString(): String = "GoogleTraits(scene=$scene,)"
  }

  public companion object : DeviceTypeFactory<GoogleSceneDevice>(Factory)
}
