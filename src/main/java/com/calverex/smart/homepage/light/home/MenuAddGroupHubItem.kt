/*
 * Add-group menu entry that replaces the block-based click with its own handler. The handler uses
 * the top activity, or the application when there is none. After the role check, it routes to
 * "add_light_group" with the current room id as "roomId".
 */
package com.calverex.smart.homepage.light.home

import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.ui.light.R
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.utils.ActivityStackUtil

class MenuAddGroupHubItem : MenuHubItem(
    true,
    R.drawable.light_home_ic_add_group,
    R.string.lighting_group_add_group,
    "home_go_to_add_light_group"
) {

    override fun getClickListener(): View.OnClickListener {
        return View.OnClickListener {
            onAddGroupClick(it)
        }
    }

    // The hub's popover runs the click with no view (PopItemClickListener).
    private fun onAddGroupClick(view: View?) {
        // The view parameter is never read. The context comes only from the activity stack, with
        // the application context as fallback.
        val ctx: ContextWrapper = ActivityStackUtil.getTopActivity() ?: MicroContext.getApplication()
        LightHomeUtil.checkRoleThen(ctx) {
            val builder = UrlBuilder(ctx, "add_light_group")
            val bundle = Bundle()
            bundle.putLong("roomId", LightHomeUtil.getCurrentRoomId())
            builder.setExtras(bundle)
            UrlRouter.execute(builder)
        }
    }
}
