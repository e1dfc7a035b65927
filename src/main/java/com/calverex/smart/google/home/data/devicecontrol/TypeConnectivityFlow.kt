package com.calverex.smart.google.home.data.devicecontrol

import com.google.home.DeviceType
import com.google.home.a
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Emits one TypeConnectivity per device type emitted upstream; duplicate locality entries collapse
 * in the set.
 */
internal fun Flow<DeviceType>.toTypeConnectivity()=map {
    val connectivityState= it.d().a().b()
    val collectLocalityTypes = a(it)
    val typeConnectivity = BaseDeviceControl.TypeConnectivity(
        connectivityState,
        collectLocalityTypes.toSet()
    )
    typeConnectivity
}
