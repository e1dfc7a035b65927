package com.calverex.smart.device_detail.group

import com.calverex.smart.archer.anno.ArcherGroup
import com.calverex.smart.archer.api.group.IArcherGroup

@ArcherGroup
class RecommendProductSectionGroup : IArcherGroup {
    /**
     * Whether this group is enabled; always true.
     */
    override suspend fun isEnable(): Boolean {
        // The group is enabled unconditionally, with no device, config or network check.
        return true

    }

}
