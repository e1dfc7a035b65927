package com.calverex.smart.homepage.light.room.manage

import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * 调整单个房间内设备行数据模型。
 * 用于展示某个房间内的设备或分组，并携带选中状态、警告提示等额外信息。
 *
 * @param deviceBean 设备对象，设备项时非空。
 * @param groupBean 分组对象，分组项时非空。
 * @param displayOrder 该行的展示序。
 * @param isSelected 当前项是否已被选中。
 * @param warnTip 可选的警告提示。
 */
data class DeviceAdjustSingleRoomEntity(
    val deviceBean: DeviceBean? = null,
    val groupBean: GroupBean? = null,
    val displayOrder: Int,
    var isSelected: Boolean = false,
    var warnTip: String? = null
) {

    /**
     * 返回当前行对应的设备或分组标识。
     * 优先返回设备 ID，不存在时退化到分组 ID。
     */
    val devOrGroupId: String?
        // Device ID wins whenever deviceBean is set; a group ID is only returned when there is no
        // device. Null only if both beans are null or lack an ID.
        get() = deviceBean?.devId ?: groupBean?.id?.toString()

    /**
     * 返回当前行的展示名称。
     * 优先使用设备名，缺失时回退到分组名。
     */
    val name: String?
        // Falls back to the group name also when a device exists but its name is null.
        get() = deviceBean?.name ?: (groupBean?.name)

    /**
     * 返回当前行的图标地址。
     * 优先使用设备图标，缺失时回退到分组图标。
     */
    val iconUrl: String?
        // Same fallback as the name: a device with a null icon shows the group icon.
        get() = deviceBean?.iconUrl ?: (groupBean?.iconUrl)

    /**
     * 判断当前行是否为分组项。
     * 通过设备 Bean 是否为空即可区分设备项和分组项。
     */
    val isGroup: Boolean
        get() = deviceBean == null
}
