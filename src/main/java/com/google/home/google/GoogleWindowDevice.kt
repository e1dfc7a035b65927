/*
 * Defines a window device type that combines two optional traits, LockUnlock and OpenClose. The
 * private Factory is reached through the companion object. It looks up both traits in the map it
 * receives, passes the non-null ones to the metadata builder and wraps both in a GoogleTraits
 * holder. The device then reports them through traits. Equality checks the superclass first, then
 * the holder and the metadata, while hashing uses only the holder.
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

/** Window device type built from the Google LockUnlock and OpenClose traits. */
class GoogleWindowDevice(
  metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {

  /**
   * The companion object serves as the factory, so every instance returns the same object that
   * creates the type.
   */
  override val factory: DeviceTypeFactory<GoogleWindowDevice> = GoogleWindowDevice

  override val metadata: Metadata = metadata

  /**
   * This set is rebuilt on each read, and a null trait is left out, so it holds zero to two
   * entries.
   */
  override val traits: Set<Trait>
    get() = setOfNotNull(googleTraits.lockUnlock, googleTraits.openClose)

  /** Traits bound from the Google namespace. */
  class GoogleTraits(val lockUnlock: LockUnlock?, val openClose: OpenClose?) {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (lockUnlock != other.lockUnlock) return false
      if (openClose != other.openClose) return false
      return true
    }

    // The result is the sum of the present hashes plus one, so with both traits null it is 1.
    override fun hashCode(): Int {
      return 1 + (lockUnlock?.hashCode() ?: 0) + (openClose?.hashCode() ?: 0)
    }

    override fun toString(): String {
      return "GoogleTraits(" + "lockUnlock=" + lockUnlock + "," + "openClose=" + openClose + "," +
        ")"
    }
  }

  /**
   * super.equals runs first, so a false result there returns before the identity check is reached.
   */
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleWindowDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  /**
   * Metadata is not hashed, but equal devices still hash alike because equals requires equal
   * holders. With no traits the result is 1 + 1 = 2.
   */
  override fun hashCode(): Int {
    return 1 + googleTraits.hashCode()
  }

  override fun toString(): String {
    return "GoogleWindowDevice(" + "metadata=" + metadata + "," + "googleTraits=" + googleTraits +
      "(lockUnlock=" + googleTraits.lockUnlock + ",openClose=" + googleTraits.openClose + ",)" +
      ",)"
  }

  companion object : DeviceTypeFactory<GoogleWindowDevice>(Factory)

  private object Factory :
    MatterDeviceTypeFactory<GoogleWindowDevice>(
      Id("home.matter.6006.types.014e"),
      listOf(LockUnlock, OpenClose),
    ) {

    /**
     * Each trait is looked up twice, once for the metadata and once for the holder. Null lookups
     * are dropped by listOfNotNull before the metadata is built.
     */
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleWindowDevice {
      return GoogleWindowDevice(
        metadata = metadataBuilder(listOfNotNull(traits.find(LockUnlock), traits.find(OpenClose))),
        traitProvider,
        eventProvider,
        googleTraits = GoogleTraits(traits.find(LockUnlock), traits.find(OpenClose)),
      )
    }
  }
}
