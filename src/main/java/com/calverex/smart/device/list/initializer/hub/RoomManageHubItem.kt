/*
 * Hub entry that opens room management. isEnabled decides visibility from three sources: the
 * family business micro service, the family service's home list, and the current home's config.
 * run reports page views and routes to room_manage only from inside checkRelation's callback, then
 * reports one more page view.
 */
package com.calverex.smart.device.list.initializer.hub

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.family.api.AbsFamilyBusinessService
import com.calverex.smart.device.list.initializer.R
import com.calverex.smart.homepage.utils.FamilyHomeUtils
import com.calverex.smart.homepage.utils.StatUtil

/**
 * <pre>
 *     desc   : 房间管理
 * </pre>
 */
class RoomManageHubItem(context: Context, lifecycleOwner: LifecycleOwner) :
    MoreHubItem(context, lifecycleOwner, "home_hub_more_room") {
    private val service: AbsFamilyService? by lazy {
        serviceOf<AbsFamilyService>()
    }

    override fun getIcon(): Int = R.drawable.home_hub_room_manage

    override fun getName(): String = context.getString(R.string.sl_homepage_room_manager)

    override fun isEnabled(): Boolean {
        val microService =
            MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService::class.java.name) as AbsFamilyBusinessService?
        return if (microService != null && !microService.hasManagePermission(context)) {
            false
        } else {
            (service?.homeList?.size ?: 1) > 1 || service?.currentHome?.let { family ->
                FamilyConfigUtil.isFamilyConfigEnabled() && FamilyHomeUtils.isFamilyInfoCompleted(
                    context,
                    family,
                    service?.familyExtraInfoMap?.get(family.homeId)
                )
            } == true
        }
    }

    override fun run(bundle: Bundle?) {
        StatUtil.reportPageView("2ec6bf7d398f63b1bab56d5746bf1549")
        StatUtil.reportPageView("thing_6gxs0bhzurz55wm6jp7si74ecu16plol")
        relationManager?.checkRelation(context) {
            UrlRouter.execute(UrlRouter.makeBuilder(context, "room_manage"))
            StatUtil.reportPageView("4rOyhkMP5rJkl9SgraBRw")
        }
    }
}
