/*
 * Declares the callbacks a cloud disk screen implements: capacity, service name and expiry,
 * per-device usage with sub-id properties, and loading, empty and error states.
 */
package com.tuya.smart.ipc.camera.clouddisk.view

import com.calverex.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean

interface ICameraCloudDiskView {

    fun onCloudDiskError()

    fun showCloudDiskInfo(usedCapacity: String, capacity: String, serviceName: String, expireData: String)

    fun showDeviceUsage(usedDeviceCount: String, deviceCount: String, propertyList: List<DiskSubIdPropertyBean>)

    fun showEmptyState()

    fun showSubIdProperty(diskSubIdPropertyBean: DiskSubIdPropertyBean)

    fun showLoading2()

}
