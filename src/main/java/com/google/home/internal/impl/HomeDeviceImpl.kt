package com.google.home.internal.impl

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasConnectivityState
import com.google.home.HomeDevice
import com.google.home.HomeError
import com.google.home.HomeException
import com.google.home.Id
import com.google.home.Room
import com.google.home.SourceConnectivity
import com.google.home.Structure
import com.google.home.Trait
import com.google.home.TraitFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.FlowKt
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform

/**
 * Default implementation of [HomeDevice].
 *
 * @property id [Id] for the device.
 * @property name user-friendly device name.
 * @property structureId [Id] for the structure the device belongs to.
 * @property roomId [Id] for the room the device belongs to.
 * @property supportedTraits Traits supported by the device.
 * @property supportedTypes Device types supported by the device.
 * @property isMatterDevice Whether the Device uses matter protocol.
 */
internal class HomeDeviceImpl(
  override val id: Id,
  override val name: String,
  override val structureId: Id?,
  override val roomId: Id?,
  private val supportedTraits: List<Id>,
  private val supportedTypes: List<Id>,
  override val isMatterDevice: Boolean,
  private val components: Collection<ComponentImpl>,
  private val homeManager: HomeManagerImpl,
  private val sourceConnectivityMap: Map<Id, SourceConnectivity>,
) : HomeDevice {

  private val componentsFlow: Flow<Set<ComponentImpl>> =
    FlowKt.s(homeManager.components().map { DeviceController.componentsForDevice(id, it) })

  private val hasStructureId = structureId != null

  private val hasRoomId = roomId != null

  fun getEndpoints(): Collection<ComponentImpl> = components

  override val sourceConnectivity: SourceConnectivity
    get() =
      HasConnectivityState.aggregateSourceConnectivity(components.map { it.connectivity }.toList())

  /** Returns whether any component of this device has the given [DeviceType]. */
  override fun <T : DeviceType> hasType(factory: DeviceTypeFactory<T>): Boolean {
    // False when the device has no components.
    return components.any { it.hasDeviceType(factory) }
  }

  /** Returns whether any component of this device has the given trait. */
  override fun <T : Trait> hasTrait(trait: TraitFactory<T>): Boolean {
    return components.any { it.hasTrait(trait) }
  }

  /** Get a trait flow from the device. */
  @Deprecated(
    "This API is not deterministic and is being removed shortly.",
    ReplaceWith(
      "type(type: DeviceTypeFactory<out DeviceType>).transform {it.trait(trait: TraitFactory<out Trait>)}"
    ),
  )
  override fun <T : Trait> observeTrait(trait: TraitFactory<T>): Flow<T> {
    // Uses only the first component, in collection order, that has the trait; returns an empty
    // flow when none does.
    return components.find { it.hasTrait(trait) }?.observeTrait(trait) ?: emptyFlow()
  }

  /** Observes the given device type, built from the first component of the device that has it. */
  @Suppress("UNCHECKED_CAST")
  override fun <T : DeviceType> typeFlow(factory: DeviceTypeFactory<T>): Flow<T> {
    // Checks the fixed component list first, so a device without this type returns an empty flow
    // and never subscribes to the manager's component stream.
    components.find { it.hasDeviceType(factory) } ?: return emptyFlow()
    // Emits nothing for a component set that lacks the type or when the build returns null, so
    // collectors only see non-null values.
    return componentsFlow.transform { componentSet ->
      val component = componentSet.find { it.hasDeviceType(factory) }
      if (component != null) {
        val type =
          ComponentImpl.buildDeviceType(
            component,
            factory,
            ComponentImpl.isPrimaryComponent(component, componentSet),
          )
        if (type != null) {
          emit(type as T)
        }
      }
    }
  }

  /** Maps each emitted set of components to the device types built from them. */
  class TypesFlow : Flow<Set<DeviceType>> {
    /**
     * Must be assigned before collect is called, or reading it throws.
     */
    lateinit var upstream: Flow<Set<ComponentImpl>>

    override suspend fun collect(collector: FlowCollector<Set<DeviceType>>) {
      upstream.collect(TypesFlowCollector(collector))
    }
  }

  class TypesFlowCollector(
    private val collector: FlowCollector<Set<DeviceType>>,
  ) : FlowCollector<Set<ComponentImpl>> {
    override suspend fun emit(value: Set<ComponentImpl>) {
      val ret =
        value.flatMap {
          ComponentImpl.buildDeviceTypes(it, ComponentImpl.isPrimaryComponent(it, value))
        }
      // Types built by several components collapse to one entry when they are equal.
      collector.emit(ret.toSet())
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HomeDeviceImpl) return false

    if (id != other.id) return false
    if (name != other.name) return false
    if (structureId != other.structureId) return false
    if (roomId != other.roomId) return false
    if (supportedTraits != other.supportedTraits) return false
    if (supportedTypes != other.supportedTypes) return false
    if (isMatterDevice != other.isMatterDevice) return false
    // Components are not compared directly, only their aggregated connectivity, which is
    // recomputed on each read.
    if (sourceConnectivity != other.sourceConnectivity) return false

    return true
  }

  /**
   * Uses the same fields as equals, including the computed connectivity, so equal devices hash
   * alike.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + (structureId?.hashCode() ?: 0)
    result = 31 * result + (roomId?.hashCode() ?: 0)
    result = 31 * result + supportedTraits.hashCode()
    result = 31 * result + supportedTypes.hashCode()
    result = 31 * result + isMatterDevice.hashCode()
    result = 31 * result + sourceConnectivity.hashCode()
    return result
  }

  override suspend fun getRoom(): Room? {
    if (roomId == null) return null
    // A room is returned only when the device also has a structure; a room id alone gives null.
    if (structureId == null) return null
    // A set id that the manager cannot resolve raises error code 5 instead of returning null.
    return homeManager.rooms().getById(roomId)
      ?: throw HomeException(HomeError(5, "Object was fetched but not found : " + roomId!!.id))
  }

  override suspend fun getStructure(): Structure? {
    if (structureId == null) return null
    return homeManager.structures().getById(structureId)
      ?: throw HomeException(HomeError(5, "Object was fetched but not found : " + structureId?.id))
  }

  /** Returns a user-friendly [String] representation of this device. */
  override fun toString(): String {
    return "HomeDevice(" +
      "id=$id, " +
      "name=$name, structureId=$structureId, " +
      "roomId=$roomId, " +
      "supportedTraits=$supportedTraits, " +
      "supportedTypes=$supportedTypes, " +
      "isMatterDevice=$isMatterDevice, " +
      "sourceConnectivity=$sourceConnectivity, " +
      "endpoints=$components" +
      ")"
  }
}
