/*
 * Adapts group beans to the shared data-point conversion in AbstractDpConverter.
 * registerProperties publishes the same five keys as the device converter, but on the mapper's
 * group property table, each backed by a getter of this converter. getParser and updateParser tell
 * the base class how to find and how to refresh a group's parser.
 */
package com.calverex.smart.device.list.data.mapper.dp

import com.calverex.smart.device.list.data.mapper.BaseDataMapper
import com.calverex.smart.dp.parser.api.IDeviceDpParser
import com.calverex.smart.sdk.bean.GroupBean

class GroupDpConverter(
    mapper: BaseDataMapper<GroupBean>
) : AbstractDpConverter<GroupBean>(mapper) {

    // Each property key is computed by the matching getter of this converter
    override fun registerProperties() {
        mapper.propertyManager.groupProperties().register(
            "_display_dp_",
            ::getDisplayDp
        )

        mapper.propertyManager.groupProperties().register(
            "_operable_dp_",
            ::getOperateDp
        )

        mapper.propertyManager.groupProperties().register(
            "_switch_status_",
            ::getSwitchStatus
        )

        mapper.propertyManager.groupProperties().register(
            "_switch_type_",
            ::getSwitchType
        )

        mapper.propertyManager.groupProperties().register(
            "_switch_ids_",
            ::getSwitchIds
        )
    }

    override fun getParser(data: GroupBean): IDeviceDpParser? {
        // The group id is turned into a string with toString to serve as the parser lookup key.
        return service.getParser(data.id.toString())
    }

    /**
     * Unlike getParser, the result is non-null, so a parser exists after every update.
     */
    override fun updateParser(data: GroupBean): IDeviceDpParser {
        return service.update(data)
    }
}
