/*
 * Models one device component: it holds the component's supported trait and type ids, its raw
 * object data and per-trait source connectivity, and builds Trait and DeviceType objects from
 * them. trait() watches this component in the home manager's component cache and rebuilds the
 * trait through its factory on every update. type() and types() take a flow of component sets,
 * find this component by id, decide whether it is primary among components with the same parent,
 * and delegate to the companion's typeSnapshot and typesSnapshot. Device-type connectivity is
 * merged from trait connectivity by buildConnectivity, and all instance fields are read-only vals.
 */
package com.google.home.internal.impl

import com.google.android.gms.internal.home.zzlp
import com.google.home.ConnectivityState
import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasConnectivityState
import com.google.home.Id
import com.google.home.LocalityType
import com.google.home.SourceConnectivity
import com.google.home.Trait
import com.google.home.TraitFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.s
import kotlinx.coroutines.flow.transform

/** Very basic implementation of a Component. */
public open class ComponentImpl(
  id: Id,
  homeManager: HomeManagerImpl,
  private val supportedTraits: List<Id>,
  private val supportedTypes: List<Id>,
  public val parentDeviceId: Id?,
  private val objectData: zzlp,
  private val sourceConnectivityMap: Map<Id, SourceConnectivity>,
) : Component {

  /**
   * Builds a component from the field values of another one; the lists, map and object data are
   * passed by reference rather than copied.
   */
  constructor(
    component: ComponentImpl
  ) : this(
    component.id,
    component.homeManager,
    component.supportedTraits,
    component.supportedTypes,
    component.parentDeviceId,
    component.objectData,
    component.sourceConnectivityMap,
  )

  override val id: Id = id
  public val homeManager: HomeManagerImpl = homeManager

  /**
   * Checks only the declared supportedTraits list, not whether the object data currently holds
   * that trait.
   */
  override fun <T : Trait> hasTrait(trait: TraitFactory<T>): Boolean =
    hasTraitId(trait.internalFactory.traitId)

  /** Observe trait to update on modification */
  public fun <T : Trait> trait(trait: TraitFactory<T>): Flow<T> {
    // A trait not in supportedTraits yields a flow that completes without emitting anything.
    if (!hasTrait(trait)) {
      return emptyFlow()
    }
    val factoryId = trait.internalFactory.traitId
    // Each emission is a fresh component from the cache, so object data and connectivity are read
    // from it rather than from this instance.
    return homeManager.componentCache.observeComponent(id).transform { component ->
      component.objectData.zzb()[factoryId] ?: return@transform
      val metadata = Trait.TraitMetadata(component.getTraitConnectivity(trait))
      // Updates are also skipped when the home client is not yet available, and a null result from
      // the factory emits nothing.
      val result =
        trait.internalFactory.createTrait(
          component.objectData,
          metadata,
          homeManager.homeClient.value ?: return@transform,
        )
      if (result != null) emit(result as T)
    }.s()
  }

  /**
   * Compares every field, including the derived connectivity, but never homeManager.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ComponentImpl) return false

    if (id != other.id) return false
    if (supportedTraits != other.supportedTraits) return false
    if (supportedTypes != other.supportedTypes) return false
    if (parentDeviceId != other.parentDeviceId) return false
    if (objectData != other.objectData) return false
    if (connectivity != other.connectivity) return false
    if (sourceConnectivityMap != other.sourceConnectivityMap) return false

    return true
  }

  /**
   * homeManager is left out here as well, which keeps this in step with equals.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + (supportedTraits.hashCode())
    result = 31 * result + (supportedTypes.hashCode())
    result = 31 * result + (parentDeviceId?.hashCode() ?: 0)
    result = 31 * result + objectData.hashCode()
    result = 31 * result + (parentDeviceId?.hashCode() ?: 0)
    result = 31 * result + sourceConnectivityMap.hashCode()
    result = 31 * result + connectivity.hashCode()
    return result
  }

  /**
   * Recomputed on each read; connectivity entries whose trait id starts with
   * "home.internal.traits" do not count toward the aggregate.
   */
  public open val connectivity: SourceConnectivity
    get() = HasConnectivityState.aggregateSourceConnectivity(
      sourceConnectivityMap.filterKeys { !it.value.startsWith("home.internal.traits") }.values.toList()
    )

  /**
   * Returns null when the map has no entry for the trait.
   */
  public open fun <T : Trait> getTraitConnectivity(trait: TraitFactory<T>): SourceConnectivity? {
    val traitId: Id = Id(trait.internalFactory.traitId)
    return sourceConnectivityMap[traitId]
  }

  public fun getSupportedTraits(): List<Id> = supportedTraits

  public fun getSupportedTypes(): List<Id> = supportedTypes

  /**
   * The string is wrapped in an Id first, so matching relies on Id equality.
   */
  public fun hasTraitId(traitId: String): Boolean {
    return supportedTraits.contains(Id(traitId))
  }

  override fun toString(): String {
    return "ComponentImpl(id=$id, parentDeviceId=$parentDeviceId, supportedTraits=$supportedTraits, supportedTypes=$supportedTypes, connectivity=$connectivity, sourceConnectivityMap=$sourceConnectivityMap"
  }

  override fun <T : DeviceType> hasDeviceType(type: DeviceTypeFactory<T>): Boolean {
    return supportedTypes.contains(type.internalFactory.typeId)
  }

  /** Emits the given device type of this component for every update of the components sharing its parent. */
  public fun <T : DeviceType> type(components: Flow<Set<ComponentImpl>>, type: DeviceTypeFactory<T>): Flow<T> =
    components.transform { siblings ->
      val component = siblings.firstOrNull { it.id == id } ?: return@transform
      // Primary status is judged only among components with the same parentDeviceId, this one
      // included.
      val isPrimary =
        isPrimaryComponent(component, siblings.filter { it.parentDeviceId == component.parentDeviceId }.toSet())
      val deviceType = typeSnapshot(component, type, isPrimary)
      if (deviceType != null) emit(deviceType)
    }

  /** Emits all device types of this component for every update of the components sharing its parent. */
  public fun types(components: Flow<Set<ComponentImpl>>): Flow<Set<DeviceType>> =
    components.transform { siblings ->
      val component = siblings.firstOrNull { it.id == id } ?: return@transform
      val isPrimary =
        isPrimaryComponent(component, siblings.filter { it.parentDeviceId == component.parentDeviceId }.toSet())
      emit(typesSnapshot(component, isPrimary))
    }

  public companion object {
    /**
     * A null list means ONLINE and an empty list means UNKNOWN; otherwise traits without source
     * connectivity are ignored.
     */
    private fun combineOnlineState(traits: List<Trait>?): ConnectivityState {
      if (traits == null) return ConnectivityState.ONLINE

      if (traits.isEmpty()) return ConnectivityState.UNKNOWN

      val onlineStates =
        traits.mapNotNull { defaultTrait ->
          defaultTrait.metadata.sourceConnectivity?.connectivityState
        }

      // If every reporting trait shares one state, that state wins; if none report, the list is
      // empty and the result falls through to UNKNOWN.
      if (onlineStates.distinct().size == 1) return onlineStates.first()

      // Example: one ONLINE trait and one trait in another state give two distinct states, one of
      // them ONLINE, so PARTIALLY_ONLINE.
      if (
        onlineStates.isNotEmpty() && onlineStates.any { onlineState: ConnectivityState ->
          onlineState == ConnectivityState.ONLINE }
      ) {
        return ConnectivityState.PARTIALLY_ONLINE
      }
      return ConnectivityState.UNKNOWN
    }

    /**
     * Example: two traits that both report the same locality return that locality, while two
     * different localities return MIXED.
     */
    private fun combineLocality(traits: List<Trait>?): LocalityType {
      if (traits == null) return LocalityType.UNSPECIFIED

      val localities =
        traits.mapNotNull { defaultTrait ->
          defaultTrait.metadata.sourceConnectivity?.dataSourceLocality
        }

      if (localities.isEmpty()) return LocalityType.UNSPECIFIED
      if (localities.distinct().size == 1) return localities.first()
      return LocalityType.MIXED
    }

    /**
     * Union of every trait's backing hubs, with duplicates collapsed by the set.
     */
    private fun combineTraitIds(traits: List<Trait>?): Set<Id> {
      if (traits.isNullOrEmpty()) return emptySet()
      return traits
        .flatMap { trait ->
          trait.metadata.sourceConnectivity?.backingHubs ?: emptySet()
        }
        .toSet()
    }

    public fun buildConnectivity(traits: List<Trait>?): SourceConnectivity {
      return SourceConnectivity(
        connectivityState = combineOnlineState(traits),
        dataSourceLocality = combineLocality(traits),
        backingHubs = combineTraitIds(traits),
      )
    }

    /**
     * An empty set never has a primary component.
     */
    public fun isPrimaryComponent(component: ComponentImpl, components: Set<Component>): Boolean {
      if (components.isEmpty()) return false
      if (component !is MatterEndpoint) {
        // The component with the lowest id is primary, unless there are Matter endpoints.
        return if (component.id == components.minBy { it.id.value }.id) {
          return components.filterIsInstance<MatterEndpoint>().isEmpty()
        } else false
      }
      else {
        // Endpoint 0 is never primary; otherwise the lowest non-zero endpoint is.
        if (component.endpointId == 0u) return false
        // Example: endpoints 0, 1 and 2 give children 1 and 2, so only endpoint 1 is primary.
        val childEndpoints = components.filterIsInstance<MatterEndpoint>().filter { it.endpointId != 0u }
        val minEndpoint = childEndpoints.sortedBy { it.endpointId }.first()
        return (component.endpointId == minEndpoint.endpointId)
      }
    }

    public fun <T : DeviceType> typeSnapshot(
      component: ComponentImpl,
      type: DeviceTypeFactory<T>,
      isPrimary: Boolean,
    ): T? {
      // Returns null when the component does not list this device type.
      if (!component.hasDeviceType(type)) return null
      // Trait ids that the device type declares.
      val aSupportedTraits: Set<String> = type.internalFactory.traits.map { it.internalFactory.traitId }.toSet()
      // Trait ids present in the object data, without internal traits; ids the registry cannot
      // resolve are dropped below.
      val traitIds = component.objectData.zzb().keys.filter { !it.startsWith("home.internal.traits") }
      val traitFactories =
        traitIds.mapNotNull { uid -> component.homeManager.factoryConfig.registry.findTraitFactory(uid) }.toSet()
      // Maps each resolved trait's Id to metadata that carries that trait's source connectivity,
      // or null when it has none.
      val factoryTraitConnectivity = traitFactories.map { Pair(Id(it.internalFactory.traitId), Trait.TraitMetadata(component.getTraitConnectivity(it))) }.toMap()

      // Takes the first branch when the object data holds at least one of the type's declared
      // traits.
      if (!component.objectData.zzb().keys.intersect(aSupportedTraits).isEmpty()) {
        // Connectivity is derived from the traits present on the component.
        val metadataBuilder = { componentTraits: List<Trait> ->
          DeviceType.Metadata(
            isPrimary = isPrimary,
            sourceConnectivity = buildConnectivity(componentTraits),
          )
        }
        // A NullPointerException during creation yields null, which typesSnapshot then drops.
        return try {
          type.internalFactory.createDeviceType(
            component.objectData,
            factoryTraitConnectivity,
            metadataBuilder,
            component.homeManager,
          ) as T
        } catch (e: NullPointerException) {
          null
        }
      }
      else {     // None of the type's traits are present: use a fixed connectivity
        // Connectivity is fixed here: ONLINE if the type declares no traits, otherwise UNKNOWN,
        // with unspecified locality.
        val emptyTypeMetadataBuilder = { _: List<Trait> ->
          DeviceType.Metadata(
            isPrimary = isPrimary,
            sourceConnectivity = SourceConnectivity(
              connectivityState = if (aSupportedTraits.isEmpty()) ConnectivityState.ONLINE else ConnectivityState.UNKNOWN,
              dataSourceLocality = LocalityType.UNSPECIFIED
            ))
        }
        return type.internalFactory.createDeviceType(
          component.objectData,
          factoryTraitConnectivity,
          emptyTypeMetadataBuilder,
          component.homeManager,
        ) as T
      }
    }

    public fun typesSnapshot(component: ComponentImpl, isPrimary: Boolean): Set<DeviceType> {
      // Internal type ids are skipped, ids with no registered factory are dropped, and types whose
      // snapshot is null are left out of the result.
      val supportedDeviceTypes = component.getSupportedTypes().filter { !it.value.startsWith("home.internal.types") }
      val factoryModels =
        supportedDeviceTypes.mapNotNull { component.homeManager.factoryConfig.registry.findDeviceTypeFactory(it.value) }

      val output = factoryModels.mapNotNull { typeSnapshot(component, it, isPrimary) }

      return output.toSet()
    }
  }
}
