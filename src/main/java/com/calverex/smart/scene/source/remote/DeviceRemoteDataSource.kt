package com.calverex.smart.scene.source.remote

import com.calverex.smart.scene.source.DeviceDataSource

/** The device data source that RepositoryModule binds: the devices as the cloud holds them. */
class DeviceRemoteDataSource : DeviceDataSource
