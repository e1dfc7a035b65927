/*
 * A device data source type with no members; DeviceRemoteDataSource implements it.
 */
package com.calverex.smart.scene.source

interface DeviceDataSource
