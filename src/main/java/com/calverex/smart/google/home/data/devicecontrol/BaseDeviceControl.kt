package com.calverex.smart.google.home.data.devicecontrol

import com.google.home.ConnectivityState
import com.google.home.HomeDevice
import com.google.home.LocalityType
import com.google.home.Trait
import com.google.home.Updatable
import com.calverex.smart.google.home.api.bean.DeviceTrait
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * Base of the per-type device controls: holds the device, its connectivity and the attributes and
 * settings that read a trait's value and write back through the trait's commands or mutable
 * attributes.
 */
abstract class BaseDeviceControl(private val controlContext: DeviceControlContext) {

    val device: HomeDevice = controlContext.device

    fun getHomeDevice(): HomeDevice = device

    fun getConnectivityFlow(): Flow<TypeConnectivity>? = connectivityState()

    /** Connectivity of one device type of the device and the localities it is reached through. */
    data class TypeConnectivity(
        val connectivityState: ConnectivityState,
        val localityTypes: Set<LocalityType>,
    ) {
        fun connectivity(): ConnectivityState = connectivityState
    }

    /** The Matter node's basic information. */
    data class MatterNodeInfo(
        val vendorId: UInt,
        val productId: UInt,
        val vendorName: String,
        val productName: String,
        val softwareVersion: UInt,
        val softwareVersionString: String,
        val serialNumber: String?,
    )

    private val connectivity = MutableStateFlow<TypeConnectivity?>(null)

    /** Connectivity of each matched device type as the device reports it. */
    fun connectivityState(): Flow<TypeConnectivity>? {
        if (controlContext.devTypes.isEmpty()) return null
        return merge(*controlContext.devTypes.map { device.devicesOfType(it).toTypeConnectivity() }.toTypedArray())
    }

    /** The connectivity flow under the name its callers read. */
    val connectivityStateFlow: Flow<TypeConnectivity>? get() = connectivityState()

    /** The last reported connectivity; collecting starts on the first call. */
    fun getConnectivity(): StateFlow<TypeConnectivity?> {
        if (connectivityJob == null) {
            connectivityJob = controlContext.coroutineScope.launch {
                connectivityState()?.collect { connectivity.value = it }
            }
        }
        return connectivity
    }

    private var connectivityJob: kotlinx.coroutines.Job? = null

    fun connectivityFlow(): StateFlow<TypeConnectivity?> = getConnectivity()

    /** The traits this control reports; the base type adds none. */
    open suspend fun getDeviceTraitList(): ArrayList<DeviceTrait> = ArrayList()

    suspend fun getTraits(): ArrayList<DeviceTrait> = getDeviceTraitList()

    fun enumConstants(clazz: KClass<out Enum<*>>): Array<out Enum<*>>? = clazz.java.enumConstants

    /** Sends the opposite of the attribute's current value through the command. */
    fun <T : Trait> toggleValue(
        attribute: TraitAttribute<T, Boolean>,
        command: suspend (T) -> Unit,
    ): StateFlow<UpstreamMutableFlow.Companion.Status<Boolean>> =
        UpstreamMutableFlow<Boolean>(controlContext.coroutineScope) { command(attribute.updateFlow.first()) }
            .send(!(attribute.value.value ?: false))

    /** Sends the desired (opposite of the current) value to the command, which picks on or off. */
    fun <T : Trait> sendCommand(
        attribute: TraitAttribute<T, Boolean>,
        command: suspend (T, Boolean) -> Unit,
    ): StateFlow<UpstreamMutableFlow.Companion.Status<Boolean>> =
        UpstreamMutableFlow<Boolean>(controlContext.coroutineScope) { command(attribute.updateFlow.first(), it) }
            .send(!(attribute.value.value ?: false))

    /**
     * A value read from a source flow: the initializer turns each source value into the attribute's
     * value; sources that give none are skipped and repeated values are not emitted again.
     */
    open class DeviceAttribute<S, R>(
        val label: String,
        private val sourceFlow: Flow<S>,
        private val initializer: (S) -> R?,
    ) : Flow<R> {
        /** The last value seen, null until the first one. */
        val value = MutableStateFlow<R?>(null)

        override suspend fun collect(collector: FlowCollector<R>) {
            sourceFlow.mapNotNull(initializer).distinctUntilChanged().collect {
                value.value = it
                collector.emit(it)
            }
        }

        override fun toString(): String = "DeviceAttribute($label=${value.value})"

        companion object {
            /** The source values the attribute is read from. */
            fun <S> valueFlow(attribute: DeviceAttribute<S, *>): Flow<S> = attribute.sourceFlow
        }
    }

    /** An attribute read from a trait, written through the trait's commands. */
    open inner class TraitAttribute<T : Trait, R>(
        label: String,
        val traitFlow: Flow<T?>,
        initializer: (T) -> R?,
    ) : DeviceAttribute<T, R>(label, traitFlow.filterNotNull(), initializer) {
        /** The trait that updates are sent to; a device type without the trait gives none. */
        val updateFlow: Flow<T> get() = traitFlow.filterNotNull()

        fun updateValue(
            newValue: R,
            command: suspend (T) -> Unit,
        ): StateFlow<UpstreamMutableFlow.Companion.Status<R>> =
            UpstreamMutableFlow<R>(controlContext.coroutineScope) { command(updateFlow.first()) }.send(newValue)
    }

    /**
     * A setting read from a trait and written through its mutable attributes: the builder brings a
     * value to one the device can store.
     */
    open inner class MutableTraitSetting<T, M, U : Updatable<T, M>, V>(
        val label: String,
        traitFlow: Flow<U>,
        private val initializer: (U) -> V?,
        private val activeUpdater: M.(V) -> Unit,
        private val builderFlow: (V) -> V? = { it },
    ) {
        val valueFlow: Flow<U> = traitFlow

        val setterOf: (M, V) -> Unit = { attributes, value -> attributes.activeUpdater(value) }

        val value: Flow<V?> get() = valueFlow.map { trait -> initializer(trait)?.let(builderFlow) }
    }

    /** A setting whose values are the constants of an enum. */
    inner class MutableTraitEnumSetting<T, M, U : Updatable<T, M>, E : Enum<E>>(
        label: String,
        traitFlow: Flow<U>,
        initializer: (U) -> E?,
        activeUpdater: M.(E) -> Unit,
        val clazz: KClass<E>,
    ) : MutableTraitSetting<T, M, U, E>(label, traitFlow, initializer, activeUpdater)

    /** A read-only setting: the trait's value passed through the transform. */
    inner class ImmutableTransformedSetting<T, V>(
        val traitFlow: Flow<T>,
        private val transform: (T) -> V,
    ) {
        val value: Flow<V> get() = traitFlow.map(transform)
    }
}
