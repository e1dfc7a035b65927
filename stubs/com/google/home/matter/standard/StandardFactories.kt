// Stand-in for the home SDK's factories of its standard Matter traits and device types, which the
// first commit lacks (no registry serves the SDK): each trait is named by its cluster's id and each
// device type by its Matter device type id and the traits it is made of, in the SDK's id form
// ("home.matter.0000.clusters.0006", "home.matter.0000.types.0101").
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.InternalDeviceTypeFactory
import com.google.home.InternalTraitFactory
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.matter.serialization.ClusterId

internal class StandardTraitFactory<T : Trait>(clusterId: Int) : InternalTraitFactory<T> {
  // A vendor's cluster (0xFFF1FC05) keeps its vendor prefix: "home.matter.fff1.clusters.fc05".
  override val traitId: String = ClusterId(clusterId.toUInt()).c()

  override fun equals(other: Any?): Boolean = other is StandardTraitFactory<*> && traitId == other.traitId

  override fun hashCode(): Int = traitId.hashCode()

  override fun toString(): String = traitId
}

internal class StandardDeviceTypeFactory<T : DeviceType>(
  deviceTypeId: Int,
  traitList: () -> List<TraitFactory<*>>,
) : InternalDeviceTypeFactory<T> {
  override val typeId: String = "home.matter.0000.types.${deviceTypeId.toString(16).padStart(4, '0')}"

  // Read when first asked for, as the trait factories are companions of other classes.
  override val traits: List<TraitFactory<*>> by lazy(traitList)

  override fun equals(other: Any?): Boolean = other is StandardDeviceTypeFactory<*> && typeId == other.typeId

  override fun hashCode(): Int = typeId.hashCode()

  override fun toString(): String = typeId
}
