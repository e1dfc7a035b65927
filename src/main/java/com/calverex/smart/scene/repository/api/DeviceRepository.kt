package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.device.StandardSceneInfo

interface DeviceRepository {

    /** The standard (gateway) scene infos of the given devices; empty when the request fails. */
    suspend fun getStandardSceneInfos(deviceIds: List<String>): List<StandardSceneInfo>
}
