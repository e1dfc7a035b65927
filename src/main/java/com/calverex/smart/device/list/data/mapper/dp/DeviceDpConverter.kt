/*
 * Adapts device beans to the shared data-point conversion in AbstractDpConverter.
 * registerProperties publishes five named properties on the mapper's device property table, each
 * backed by a getter of this converter, so the mapper can read display, operable and switch data
 * by key. getParser and updateParser tell the base class how to find and how to refresh a device's
 * parser.
 */
package com.calverex.smart.device.list.data.mapper.dp

import com.calverex.smart.device.list.data.mapper.BaseDataMapper
import com.calverex.smart.dp.parser.api.IDeviceDpParser
import com.calverex.smart.sdk.bean.DeviceBean

class DeviceDpConverter(
    mapper: BaseDataMapper<DeviceBean>
) : AbstractDpConverter<DeviceBean>(mapper) {

    // Each property key is computed by the matching getter of this converter
    override fun registerProperties() {
        mapper.propertyManager.deviceProperties().register(
            "_display_dp_",
            ::getDisplayDp
        )

        mapper.propertyManager.deviceProperties().register(
            "_operable_dp_",
            ::getOperateDp
        )

        mapper.propertyManager.deviceProperties().register(
            "_switch_status_",
            ::getSwitchStatus
        )

        mapper.propertyManager.deviceProperties().register(
            "_switch_type_",
            ::getSwitchType
        )

        mapper.propertyManager.deviceProperties().register(
            "_switch_ids_",
            ::getSwitchIds
        )
    }

    override fun getParser(data: DeviceBean): IDeviceDpParser? {
        // The parser is looked up by the bean's devId.
        return service.getParser(data.devId)
    }

    /**
     * Unlike getParser, the result is non-null, so a parser exists after every update.
     */
    override fun updateParser(data: DeviceBean): IDeviceDpParser {
        return service.update(data)
    }
}
