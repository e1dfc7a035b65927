/*
 * Maps each DeviceType in a flow to a TypeConnectivity that pairs its source connectivity state
 * with its locality types.
 */
package com.calverex.smart.google.home.data.devicecontrol

import com.google.home.DeviceType
import com.google.home.collectLocalityTypes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<DeviceType>.toTypeConnectivity()=map {
    val connectivityState= it.metadata.sourceConnectivity.connectivityState
    val collectLocalityTypes = it.collectLocalityTypes()
    // toSet drops duplicate locality types.
    val typeConnectivity = BaseDeviceControl.TypeConnectivity(
        connectivityState,
        collectLocalityTypes.toSet()
    )
    typeConnectivity
}
