package com.google.home

/** Represents a device type. */
public abstract class DeviceType(
  private val traitProvider: TraitProvider,
  private val eventProvider: HasEvents,
) :
  HomeObjectType,
  TraitProvider by traitProvider,
  @Suppress("DEPRECATION")
  HasEvents by eventProvider {

  /** Represents device type metadata. */
  public class Metadata(
    /** Whether this is the primary device type of the device. */
    public val isPrimaryType: Boolean,
    /** The source connectivity information for this device type. */
    public val sourceConnectivity: SourceConnectivity =
      SourceConnectivity(
        connectivityState = ConnectivityState.UNKNOWN,
        dataSourceLocality = LocalityType.UNSPECIFIED,
      ),
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Metadata) return false
      return isPrimaryType == other.isPrimaryType &&
        sourceConnectivity == other.sourceConnectivity
    }

    /**
     * Only isPrimaryType is hashed. That agrees with equals, which also compares
     * sourceConnectivity, because equal objects still hash the same.
     */
    override fun hashCode(): Int {
      return isPrimaryType.hashCode()
    }

    /**
     * The string leaves out sourceConnectivity, so two instances that are not equal can print the
     * same.
     */
    override fun toString(): String {
      return "Metadata(isPrimaryType=${isPrimaryType})"
    }
  }

  /** The metadata for this device type. */
  public abstract val metadata: Metadata

  public abstract val factory: DeviceTypeFactory<out DeviceType>

  /** The short names that the SDK's minified device types override: d metadata, c factory, a traits. */
  public open fun d(): Metadata = metadata

  public open fun c(): DeviceTypeFactory<out DeviceType> = factory

  public open fun a(): Set<Trait> = traits.toSet()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeviceType) return false
    // Equality uses the trait provider, metadata and factory. The event provider is not compared,
    // so types that differ only in events are equal.
    if (traitProvider != other.traitProvider) return false
    if (metadata != other.metadata) return false
    if (factory != other.factory) return false
    return true
  }

  override fun hashCode(): Int {
    var result = traitProvider.hashCode()
    result = 31 * result + metadata.hashCode()
    result = 31 * result + factory.hashCode()
    return result
  }
}
