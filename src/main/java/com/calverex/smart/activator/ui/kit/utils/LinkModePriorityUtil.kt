/*
 * Orders pairing link modes by a fixed priority, BT then AP then EZ, but only when every mode in
 * the list is one of those three.
 */
package com.calverex.smart.activator.ui.kit.utils

import com.calverex.smart.activator.network.request.api.bean.LinkModeBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum

/**
 * 配网模式优先级工具类
 */
object LinkModePriorityUtil {
    /** 配网模式优先级映射：数值越小优先级越高(BT优先级1 > AP优先级2 > EZ优先级3) */
    private val linkModePriorities = mapOf(
        ConfigModeEnum.BT.type to 1,
        ConfigModeEnum.AP.type to 2,
        ConfigModeEnum.EZ.type to 3
    )

    /**
     * 判断LinkModeBean列表是否全部是已知类型
     *
     * @param linkModeTypes 要检查的LinkModeBean列表
     * @return 如果全部是已知类型返回true，否则返回false
     */
    @JvmStatic
    private fun containsOnlyKnownModes(linkModeTypes: List<LinkModeBean>): Boolean {
        return linkModeTypes.all {
            linkModePriorities.containsKey(it.linkMode)
        }
    }

    /**
     * 对LinkModeBean列表按优先级排序，存在未知类型时原样返回
     *
     * @param linkModeTypes 要排序的LinkModeBean列表
     * @return 按优先级排序后的LinkModeBean列表
     */
    @JvmStatic
    fun sortByPriority(linkModeTypes: List<LinkModeBean>?): List<LinkModeBean> {
        // Null and empty input both yield an empty list.
        if (linkModeTypes.isNullOrEmpty()) {
            return emptyList()
        }
        // Any unknown mode returns the caller's own list unchanged, not a copy.
        if (!containsOnlyKnownModes(linkModeTypes)) {
            return linkModeTypes
        }
        // sortedWith is stable and returns a new list, so duplicates keep their relative order;
        // e.g. [EZ, BT, AP, BT] becomes [BT, BT, AP, EZ].
        return linkModeTypes.sortedWith { a, b ->
            (linkModePriorities[a.linkMode] ?: (a.linkMode + 1000))
                .compareTo(linkModePriorities[b.linkMode] ?: (b.linkMode + 1000))
        }
    }
}
