/*
 * Worker-thread callbacks that bracket a mapping run, with each result delivered alongside the
 * IDeviceMapper that produced it.
 */
package com.calverex.smart.device.list.api

import androidx.annotation.WorkerThread
import com.calverex.smart.device.list.api.data.IDeviceMapper

interface OnDataMapperListener<T> {

    @WorkerThread
    fun onDataMapped(mapper: IDeviceMapper<T>, data: T)

    @WorkerThread
    fun onMappingStart()

    @WorkerThread
    fun onMappingEnd()

}
