/*
 * A no-op OnDataMapperListener base, so subclasses override only the mapping callbacks they care
 * about.
 */
package com.calverex.smart.device.list.api

import com.calverex.smart.device.list.api.data.IDeviceMapper

open class SimpleDataMapperListener<T> : OnDataMapperListener<T> {
    override fun onDataMapped(mapper: IDeviceMapper<T>, data: T) {}

    override fun onMappingStart() {}

    override fun onMappingEnd() {}
}
