package com.calverex.smart

import com.calverex.smart.device.list.api.data.IDeviceFilter
import com.calverex.smart.sdk.bean.GroupBean

/**
 * Group list filter that keeps every group.
 */
internal class GroupFilter : IDeviceFilter<GroupBean> {
    override fun filter(list: List<GroupBean>): List<GroupBean> {
        // No group is filtered out; the list is returned as it is.
        return list
    }
}
