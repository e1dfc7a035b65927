/*
 * Base for the hub's "more" items. Each item is bound to a named logic block: the click listener
 * and uniqueId both use blockName, and a tap passes that name to the home common logic service's
 * executeBlock. Relation data comes from the device list service's config and is resolved once, on
 * first use.
 */
package com.calverex.smart.device.list.initializer.hub

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.homepage.IHomeHubItem
import com.calverex.smart.homepage.api.BaseLogicBlock

/**
 * <pre>
 *     desc   : 该类是基类
 * </pre>
 */
abstract class MoreHubItem constructor(
    val context: Context,
    lifecycleOwner: LifecycleOwner,
    blockName: String
) : BaseLogicBlock(lifecycleOwner, blockName), IHomeHubItem {
    val relationManager: IRelationManager? by lazy {
        serviceOf<AbsDeviceListService>()?.deviceListConfig?.relationManager
    }

    override fun getClickListener(): View.OnClickListener {
        return ItemClickListener(blockName)
    }

    override fun getTintColor(context: Context): Int {
        return ContextCompat.getColor(
            context,
            com.calverex.smart.theme.R.color.hub_item_tint
        )
    }

    /**
     * Falls back to home id 0 when no relation manager is available.
     */
    fun getHomeId(): Long = relationManager?.getCurrentHomeId() ?: 0

    // 未获取到 relationManager 时返回 -999
    fun getRelationStatus(): Int = relationManager?.getRole() ?: -999

    override fun uniqueId(): String = blockName
}
