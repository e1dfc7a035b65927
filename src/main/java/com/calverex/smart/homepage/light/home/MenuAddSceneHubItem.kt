/*
 * Add-scene menu entry whose click runs the role check and then opens a mini-app URL. The current
 * home id is attached when it is known.
 */
package com.calverex.smart.homepage.light.home

import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.ui.light.R
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.utils.ActivityStackUtil

class MenuAddSceneHubItem : MenuHubItem(
    true,
    R.drawable.light_home_ic_scene_add_new,
    R.string.thing_light_scene_add,
    "home_go_to_add_light_scene"
) {

    override fun getClickListener(): View.OnClickListener {
        return View.OnClickListener { onAddSceneClick(it) }
    }

    // The hub's popover runs the click with no view (PopItemClickListener).
    private fun onAddSceneClick(view: View?) {
        // Prefers the top activity and falls back to the application context; the view argument is
        // ignored.
        val ctx: ContextWrapper = ActivityStackUtil.getTopActivity() ?: MicroContext.getApplication()
        LightHomeUtil.checkRoleThen(ctx) {
            // The family service is looked up by class name. If it is missing or the cast fails,
            // homeId is null.
            val familyService =
                MicroContext.getService(AbsFamilyService::class.java.name) as? AbsFamilyService
            val homeId = familyService?.getCurrentHomeId()
            val bundle = Bundle()
            // The "homeId" key is set only for a known, nonzero id. For example, both null and 0L
            // send an empty bundle.
            if (homeId != null && homeId != 0L) {
                bundle.putLong("homeId", homeId)
            }
            UrlRouter.openUrlWithBundle(
                ctx,
                "FenriRa://miniApp?uniqueCode=entryttaohb2l9agxa",
                bundle
            )
        }
    }
}
